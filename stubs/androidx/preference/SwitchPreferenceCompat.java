/* Stand-in for AndroidX Preference's SwitchPreferenceCompat: only the members this app calls. */
package androidx.preference;

import android.content.Context;

public class SwitchPreferenceCompat extends Preference {
    private Boolean checked;

    public SwitchPreferenceCompat(Context context) {
        super(context);
    }

    public boolean isChecked() {
        if (checked != null) {
            return checked;
        }
        return getPersistedBoolean(false);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        persistBoolean(checked);
    }
}
