/* Stand-in for AndroidX Core's OnApplyWindowInsetsListener: only the member this app calls. */
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
