/* Stand-in for Material's Snackbar: only the members this app calls; shows the text as a TextView in the nearest FrameLayout. */
package com.google.android.material.snackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class Snackbar {
    public static final int LENGTH_LONG = 0;
    public static final int LENGTH_SHORT = -1;

    private final FrameLayout parent;
    private final CharSequence text;

    private Snackbar(FrameLayout parent, CharSequence text) {
        this.parent = parent;
        this.text = text;
    }

    /**
     * The duration is ignored; the library dismisses the bar after it.
     */
    public static Snackbar make(View view, CharSequence text, int duration) {
        FrameLayout parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        return new Snackbar(parent, text);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    public void show() {
        TextView textView = new TextView(parent.getContext());
        textView.setText(text);
        parent.addView(textView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    /**
     * This takes the nearest FrameLayout; the library prefers a CoordinatorLayout or the window's
     * content frame.
     */
    private static FrameLayout findSuitableParent(View view) {
        if (view instanceof FrameLayout) {
            return (FrameLayout) view;
        }
        ViewParent current = view == null ? null : view.getParent();
        while (current != null) {
            if (current instanceof FrameLayout) {
                return (FrameLayout) current;
            }
            current = current.getParent();
        }
        return null;
    }
}
