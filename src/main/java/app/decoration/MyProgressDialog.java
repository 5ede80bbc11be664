package app.decoration;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's progress dialog, in the given theme.
 */
public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
    }
}
