package com.example.jlzg.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog that the requests share: showing again replaces the message (or the
 * dialog, on another screen), and the first answer dismisses it. It needs a screen: with any
 * other context nothing is shown.
 */
public class ProgressDialogUtil {

    private static ProgressDialog sDialog;

    public static void showProgressDialog(Context context, String message) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (sDialog != null && sDialog.isShowing() && sDialog.getOwnerActivity() == context) {
            sDialog.setMessage(message);
            return;
        }
        dismissProgressDialog();
        sDialog = new ProgressDialog(context);
        sDialog.setOwnerActivity((Activity) context);
        sDialog.setMessage(message);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
    }

    public static void dismissProgressDialog() {
        if (sDialog != null) {
            try {
                sDialog.dismiss();
            } catch (RuntimeException e) {
                LogUtils.e("ProgressDialogUtil", e.getMessage());
            }
            sDialog = null;
        }
    }
}
