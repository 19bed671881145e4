/*
 * Pads a view below the status bar: on each insets pass, the top padding becomes the base top plus
 * the status-bar inset, and the height is recomputed from the bases plus that inset.
 */
package org.schabi.newpipe.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class WindowInsetsPaddingListener(
    private val left: Int,
    private val topPadding: Int,
    private val right: Int,
    private val bottom: Int,
    private val heightBase: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = topPadding + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        v.setPadding(left, top, right, bottom)
        val layoutParams = v.layoutParams
        layoutParams.height = heightBase + topPadding + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top + bottom
        v.layoutParams = layoutParams
        // The insets are returned unchanged rather than consumed.
        return insets
    }
}
