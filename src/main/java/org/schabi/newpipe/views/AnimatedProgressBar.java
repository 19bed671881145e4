/*
 * A ProgressBar that uses the platform's horizontal progress bar style as its default style
 * attribute. This holds whether it is built in code or inflated from XML with attributes.
 */
package org.schabi.newpipe.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The horizontal progress bar of the video detail screen.
 */
public class AnimatedProgressBar extends ProgressBar {
    public AnimatedProgressBar(final Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public AnimatedProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
