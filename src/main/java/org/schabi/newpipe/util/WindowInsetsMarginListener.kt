/*
 * Pushes a view below the status bar and moves a second view's margin by the same amount. The
 * view's top padding becomes the base top plus the status-bar inset, and its height grows by that
 * inset. The callback's `first` margin params get `topMargin` set to its `number` plus the inset
 * and are assigned to the view in `second`.
 */
package org.schabi.newpipe.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class WindowInsetsMarginListener(
    private val left: Int,
    private val topPadding: Int,
    private val right: Int,
    private val bottom: Int,
    private val heightBase: Int,
    private val callback: WindowInsetsHelperCallback
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = topPadding + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        v.setPadding(left, top, right, bottom)
        val layoutParams = v.layoutParams
        // For example, heightBase 100, topPadding 8, an inset of 24 and bottom 8 give a height of
        // 140.
        layoutParams.height = heightBase + topPadding + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top + bottom
        v.layoutParams = layoutParams

        (callback.first as ViewGroup.MarginLayoutParams)
            .apply {
                topMargin = callback.number + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            }
            .also {
                (callback.second as View).layoutParams = it
            }

        return insets
    }
}
