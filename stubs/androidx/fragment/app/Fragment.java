/* Stand-in for AndroidX Fragment's Fragment: only the members this app calls; holds its host Context. */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

public class Fragment {
    private Context host;
    String tag;

    /**
     * The context is stored here, whereas the library's getContext reads its host, which onAttach
     * does not set.
     */
    public void onAttach(Context context) {
        host = context;
    }

    @Nullable
    public Context getContext() {
        return host;
    }

    public Context requireContext() {
        Context context = host;
        if (context == null) {
            throw new IllegalStateException("Fragment not attached to a context.");
        }
        return context;
    }

    public Activity getActivity() {
        return host instanceof Activity ? (Activity) host : null;
    }

    public String getString(int resId) {
        return requireContext().getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return requireContext().getString(resId, formatArgs);
    }

    public Resources getResources() {
        return requireContext().getResources();
    }
}
