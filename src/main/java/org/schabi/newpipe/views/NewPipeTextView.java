/*
 * A TextView with no behaviour of its own. Both constructors pass straight to TextView, so it acts
 * as a plain one in code and in XML.
 */
package org.schabi.newpipe.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view.
 */
public class NewPipeTextView extends TextView {
    public NewPipeTextView(final Context context) {
        super(context);
    }

    public NewPipeTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
