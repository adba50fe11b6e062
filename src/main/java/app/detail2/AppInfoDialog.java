/*
 * Keeps one emulator app record in a shared instance and shows a dialog leading to its detail
 * screen. fetchAppInfo loads the record from AppPreferences. If that record is absent or has id 0,
 * it requests the record through AppApi and saves a parsed record with a positive id. showDialog
 * offers buttons to open AppDetailActivity or dismiss. With no usable record, it refetches and
 * shows a toast instead.
 */
package app.detail2;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.bribevex.games.AppDetailActivity;
import com.bribevex.games.model.AppInfo;
import com.bribevex.games.util.AppPreferences;
import com.bribevex.games.util.GSONUtil;

import app.api.AppApi;
import app.pkg.AppInfo2;
import http.AppInfoRequest;
import app.res.StringRes;
import app.toast.ToastUtil;

public class AppInfoDialog {
    public static AppInfoDialog instance = new AppInfoDialog();

    private AppInfo appInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void fetchAppInfo() {
        // The stored record replaces whatever was loaded before, even when it is null.
        appInfo = AppPreferences.getEmulatorInfo();

        // A cached record with id 0 counts as missing, so the emulator info is requested again.
        if (appInfo == null || appInfo.getId() == 0) {
            AppApi.fetchEmulatorInfo(new AppInfoRequest.DefaultCallback() {
                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);

                    // The parsed result replaces appInfo even if null or with id 0; only a record
                    // with a positive id is saved for later calls.
                    appInfo = (AppInfo) GSONUtil.parseJson(json, AppInfo.class);

                    if (appInfo != null && appInfo.getId() > 0) {
                        AppPreferences.saveEmulatorInfo(appInfo);
                    }
                }
            });
        }
    }

    public boolean isPackageReady() {
        // Nothing loaded means not ready; this check never starts a fetch.
        if (appInfo == null) return false;

        return AppInfo2.isInstalled(appInfo.getPackageName())
                && AppInfo2.isEnabled(appInfo.getPackageName());
    }

    private static void openDetail(final Activity activity, final AppInfo info,
                                   final DialogInterface dialog, final int which) {
        AppDetailActivity.start(activity, info.getId(), info.name);
    }

    private static void dismissDialog(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

    public void showDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) return;

        // Local copy so the button lambdas keep the record checked here even if a later fetch
        // replaces the field.
        final AppInfo info = appInfo;
        if (info != null && info.getId() > 0) {
            new AlertDialog.Builder(activity)
                    .setTitle(info.getName())
                    .setMessage(activity.getString(StringRes.dialogMessage) + '\n' + info.getName())
                    .setCancelable(true)
                    .setPositiveButton(StringRes.openDetailButton, (dialog, which) -> openDetail(activity, info, dialog, which))
                    .setNegativeButton(StringRes.cancelButton, (dialog, which) -> dismissDialog(dialog, which))
                    .create().show();
        } else {
            // Info not loaded yet: request it again and tell the user
            fetchAppInfo();
            // fetchAppInfo rereads preferences first, so a record saved by an earlier request is
            // picked up and the next showDialog can succeed.
            ToastUtil.show(activity.getString(StringRes.notReadyToast));
        }
    }
}
