/* Stand-in for AndroidX Preference's PreferenceFragmentCompat: only the members this app calls; keeps an ordered list of preferences. */
package androidx.preference;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PreferenceFragmentCompat extends Fragment {
    private final List<Preference> preferences = new ArrayList<>();

    public void addPreference(Preference preference) {
        preferences.add(preference);
    }

    public void removeAllPreferences() {
        preferences.clear();
    }

    /**
     * This searches the flat list only; the library also looks inside nested preference groups.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Preference> T findPreference(CharSequence key) {
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null");
        }
        String wanted = key.toString();
        for (Preference preference : preferences) {
            if (wanted.equals(preference.getKey())) {
                return (T) preference;
            }
        }
        return null;
    }

    public List<Preference> getPreferences() {
        return Collections.unmodifiableList(preferences);
    }
}
