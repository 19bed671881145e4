/* Stand-in for AndroidX Core's WindowInsetsCompat: only the members this app calls; wraps the framework WindowInsets. */
package androidx.core.view;

import android.graphics.Insets;
import android.view.WindowInsets;

public class WindowInsetsCompat {
    private final WindowInsets insets;

    private WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets) {
        if (insets == null) {
            throw new NullPointerException("insets == null");
        }
        return new WindowInsetsCompat(insets);
    }

    public Insets getInsets(int typeMask) {
        return insets.getInsets(typeMask);
    }

    public static final class Type {
        private Type() {
        }

        public static int statusBars() {
            return WindowInsets.Type.statusBars();
        }
    }
}
