/*
 * Shows simple alert dialogs that have a single OK button, either with a title and message or with
 * a message alone. Pressing OK dismisses the dialog through a private handler. Exceptions from
 * building or showing a dialog are printed and recorded through CrashLog, so they do not reach the
 * caller.
 */
package app.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
    public static void showAlert(Context context, String title, String message) {
        // Showing a dialog can throw, for example when context is not an Activity that can host a
        // window. This is why the whole build-and-show sequence is guarded.
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton("OK", (dialog, id) -> {
                dismissTitleDialog(dialog, id);
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is reported to Crashlytics as a non-fatal exception rather than crashing
            // the screen.
            CrashLog.logException(e);
        }
    }

    public static void showMessage(Context context, String message) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton("OK", (dialog, id) -> {
                dismissMessageDialog(dialog, id);
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashLog.logException(e);
        }
    }

    /**
     * The id argument is not used; every press of OK only dismisses the dialog.
     */
    private static void dismissTitleDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private static void dismissMessageDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
