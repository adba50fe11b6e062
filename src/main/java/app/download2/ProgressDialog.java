/*
 * Wraps an AlertDialog that shows a 0 to 100 progress bar with a percentage text and a Cancel
 * button that runs the given callback. The dialog cannot be closed with back or an outside touch.
 * The fields are package-private so that DownloadTask can read progressBar when it records a
 * cancel.
 */
package app.download2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewRes;

public class ProgressDialog {
    ProgressBar progressBar;
    TextView progressText;
    AlertDialog dialog;

    public ProgressDialog(Activity activity,  Runnable onCancel) {
        View root = LayoutInflater.from(activity).inflate(LayoutRes.downloadProgress, null);
        progressBar = root.findViewById(ViewRes.progressBar);
        progressText = root.findViewById(ViewRes.progressText);
        progressBar.setMax(100);

        // With setCancelable(false) the negative button is the only way the user can close it. The
        // button runs onCancel only when one was supplied.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(StringRes.downloadTitle)
                .setView(root)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCancel != null) {
                            onCancel.run();
                        }
                    }
                })
                .create();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Updates both views together; for example, 42 shows "42 %" and sets the bar to 42 of 100.
     */
    public void setProgress(int progress) {
        progressText.setText(progress + " %");
        progressBar.setProgress(progress);
    }

    public void show() {
        dialog.show();
    }
}
