/* Stand-in for AndroidX Preference's Preference: only the members this app calls; persists to the default shared preferences. */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public interface SummaryProvider<T extends Preference> {
        CharSequence provideSummary(T preference);
    }

    private final Context context;
    private String key;
    private CharSequence summary;
    private boolean visible = true;
    private boolean enabled = true;
    private OnPreferenceChangeListener changeListener;
    private OnPreferenceClickListener clickListener;
    private SummaryProvider<? extends Preference> summaryProvider;

    public Preference(Context context) {
        this.context = context;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CharSequence getSummary() {
        if (summaryProvider != null) {
            return ((SummaryProvider) summaryProvider).provideSummary(this);
        }
        return summary;
    }

    /**
     * The library throws IllegalStateException here when a SummaryProvider is set; this stub
     * stores the text, which getSummary ignores while a provider exists.
     */
    public void setSummary(CharSequence summary) {
        this.summary = summary;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Context getContext() {
        return context;
    }

    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        this.changeListener = listener;
    }

    public OnPreferenceChangeListener getOnPreferenceChangeListener() {
        return changeListener;
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        this.clickListener = listener;
    }

    public void setSummaryProvider(SummaryProvider<? extends Preference> provider) {
        this.summaryProvider = provider;
    }

    public boolean callChangeListener(Object newValue) {
        return changeListener == null || changeListener.onPreferenceChange(this, newValue);
    }

    public boolean performClick() {
        // As in the library, a disabled preference ignores clicks
        return enabled && clickListener != null && clickListener.onPreferenceClick(this);
    }

    /**
     * This writes whenever a key is set; the library also requires an attached manager and a
     * persistent preference, and it skips values already stored.
     */
    protected void persistBoolean(boolean value) {
        if (key != null) {
            getSharedPreferences().edit().putBoolean(key, value).apply();
        }
    }

    protected boolean getPersistedBoolean(boolean defaultReturnValue) {
        if (key == null) {
            return defaultReturnValue;
        }
        return getSharedPreferences().getBoolean(key, defaultReturnValue);
    }

    protected void persistString(String value) {
        if (key != null) {
            getSharedPreferences().edit().putString(key, value).apply();
        }
    }

    protected String getPersistedString(String defaultReturnValue) {
        if (key == null) {
            return defaultReturnValue;
        }
        return getSharedPreferences().getString(key, defaultReturnValue);
    }
}
