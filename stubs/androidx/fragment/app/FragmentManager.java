/* Stand-in for AndroidX Fragment's FragmentManager: only the members this app calls; records fragments by tag. */
package androidx.fragment.app;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class FragmentManager {
    private final Context host;
    private final Map<String, Fragment> fragmentsByTag = new HashMap<>();

    public FragmentManager(Context host) {
        this.host = host;
    }

    public void add(Fragment fragment, String tag) {
        fragmentsByTag.put(tag, fragment);
        fragment.tag = tag;
        fragment.onAttach(host);
    }

    @Nullable
    public Fragment findFragmentByTag(String tag) {
        return fragmentsByTag.get(tag);
    }
}
