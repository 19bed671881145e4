/* Stand-in for AndroidX Preference's EditTextPreference: only the members this app calls. */
package androidx.preference;

import android.content.Context;

public class EditTextPreference extends Preference {
    private String text;

    public EditTextPreference(Context context) {
        super(context);
    }

    public String getText() {
        // As in the library, a value stored earlier is the text until one is set
        return text != null ? text : getPersistedString(null);
    }

    public void setText(String text) {
        this.text = text;
        persistString(text);
    }
}
