/* Stand-in for AndroidX Fragment's DialogFragment: only the members this app calls. */
package androidx.fragment.app;

import androidx.annotation.Nullable;

public class DialogFragment extends Fragment {

    public void show(FragmentManager manager, String tag) {
        manager.add(this, tag);
    }

    @Nullable
    public String getTag() {
        return tag;
    }
}
