/* Stand-in for Material's TabLayout: only the member this app calls. */
package com.google.android.material.tabs;

import android.content.Context;
import android.widget.HorizontalScrollView;

public class TabLayout extends HorizontalScrollView {
    public TabLayout(Context context) {
        super(context);
    }
}
