/*
 * Shows a non-cancelable progress dialog with the given message before the background work starts,
 * and hides it when the result arrives. Subclasses supply doInBackground, and any override of
 * these hooks calls super to keep the dialog shown and dismissed.
 */
package cn.org.bjca.anysign.android.api.plugin.PUI;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * A background task that shows a progress dialog with message while it runs.
 */
public abstract class DialogProgressAsyncTask extends AsyncTask<Object, Object, Object> {
    public final ProgressDialog dialog;

    public DialogProgressAsyncTask(Context context, String message) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
    }

    @Override
    public void onPreExecute() {
        dialog.show();
    }

    @Override
    public void onPostExecute(Object result) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
