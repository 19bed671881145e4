/* Stand-in for AndroidX Fragment's FragmentContainerView: only the member this app calls. */
package androidx.fragment.app;

import android.content.Context;
import android.widget.FrameLayout;

public class FragmentContainerView extends FrameLayout {
    public FragmentContainerView(Context context) {
        super(context);
    }
}
