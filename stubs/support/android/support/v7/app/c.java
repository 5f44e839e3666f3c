package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's v7 alert dialog, under the short names that the app calls
 * (no registry here serves that version). Built on android.app.AlertDialog.
 */
public class c extends AlertDialog {

    c(Context context) {
        super(context);
    }

    /** The dialog's builder. */
    public static class a {

        private final c dialog;

        public a(Context context) {
            dialog = new c(context);
        }

        /** Sets the message. */
        public a b(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        /** Sets the positive button's listener. */
        public a a(DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getText(android.R.string.ok), listener);
            return this;
        }

        /** Sets the negative button's listener. */
        public a b(DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getText(android.R.string.cancel), listener);
            return this;
        }

        /** Creates the dialog. */
        public c a() {
            return dialog;
        }
    }
}
