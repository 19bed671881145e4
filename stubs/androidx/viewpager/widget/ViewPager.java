/* Stand-in for AndroidX ViewPager's ViewPager: only the member this app calls. */
package androidx.viewpager.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    public ViewPager(Context context) {
        super(context);
    }
}
