/* Stand-in for AndroidX AppCompat's AlertDialog: only the members this app calls; wraps the framework dialog builder. */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    public static class Builder {
        private final android.app.AlertDialog.Builder delegate;

        public Builder(Context context) {
            delegate = new android.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(int titleId) {
            delegate.setTitle(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            delegate.setMessage(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            delegate.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            delegate.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            delegate.setNegativeButton(textId, listener);
            return this;
        }

        /**
         * This returns the framework dialog, whereas the library's Builder.show() returns an
         * AppCompat AlertDialog.
         */
        public android.app.AlertDialog show() {
            android.app.AlertDialog dialog = delegate.create();
            dialog.show();
            return dialog;
        }
    }
}
