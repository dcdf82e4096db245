/*
 * Checks the server for a newer app version, decides whether to prompt, and downloads and installs
 * the APK. requestUpdate calls AppApi.checkUpdate and passes the result to handleUpdate.
 * handleUpdate compares the installed versionCode with the update's, and for non-manual checks
 * uses a stored per-update alert record to limit how often the prompt appears. Accepting the
 * dialog starts a FileDownloader download, and installation proceeds only when the APK's package
 * name and signature set match the installed app. When no update is needed or the prompt is
 * suppressed, the callback's onLater is called; a failed request calls nothing.
 */
package net.obdera.video.app2;

import app.util.FileUtils;
import app.util.NetworkUtils;
import app.util.PackageUtils;
import app.util.ProgressDialogUtils;
import app.util.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import net.obdera.video.api.AppApi;
import net.obdera.video.api.PointsFormatter;
import net.obdera.video.bean.BeanUpdate;
import net.obdera.video.bean.DaoSession;
import net.obdera.video.bean.JBeanUpdate;
import net.obdera.video.bean.local.LBeanUpdateAlert;
import net.obdera.video.bean.local.LBeanUpdateAlertDao;

public class UpdateChecker {
    private Activity activity;
    private PackageManager packageManager;
    private String packageName;
    private UpdateCallback callback;
    /**
     * Taken from DatabaseManager in the constructor, so DatabaseManager.init must have run before
     * an UpdateChecker is created.
     */
    private final LBeanUpdateAlertDao alertDao;
    private File apkFile;
    private BeanUpdate update;
    /**
     * Blocks overlapping requests and is reset in both API callbacks.
     */
    private boolean checking;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
        packageManager = activity.getPackageManager();
        packageName = activity.getPackageName();
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        alertDao = daoSession.getLBeanUpdateAlertDao();
    }

    private void startDownload(String apkUrl) {

        // Always the same update.apk under an "update" folder of the downloads directory, so each
        // download overwrites the last.
        apkFile = FileUtils.getOrCreateFileByPath(FileUtils.getDiskDir(activity, Environment.DIRECTORY_DOWNLOADS)
                + "update", "update.apk");

        FileDownloader downloader = FileDownloader.getInstance();

        downloader.setContext(activity);

        downloader.setTitle("极速狂飙ing...");

        downloader.setTargetPath(apkFile.getAbsolutePath());

        downloader.setUrl(apkUrl);

        downloader.setListener(new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(int percentage) {

            }

            @Override
            public void onSuccess(File file) {

                // The downloaded APK is checked before installing; a mismatch deletes it and shows
                // a toast instead.
                if (!matchesInstalledPackage(file)) {
                    FileUtils.deleteFile(file);
                    ToastUtils.show(activity, "安装包校验失败");
                    return;
                }
                PackageUtils.installApk(activity, file, true);
            }

            @Override
            public void onError(String error) {
                FileUtils.deleteFile(apkFile);
                if (error == null) error = "未知错误";
                ToastUtils.show(activity, error);
            }
        });

        downloader.start();
    }

    /**
     * Comparing sets makes signature order and duplicates irrelevant. A missing archive, a
     * different package name, an empty signature array or any exception all give false.
     */
    private boolean matchesInstalledPackage(File file) {
        try {
            PackageInfo archive = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !packageName.equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archive.signatures;
            Signature[] installedSigs = installed.signatures;
            if (archiveSigs == null || archiveSigs.length == 0 || installedSigs == null || installedSigs.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archiveSigs)).equals(new HashSet<>(Arrays.asList(installedSigs)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks run in order. An installed version below getVersionNoForce always alerts, regardless
     * of Wi-Fi or count. Next, a Wi-Fi-only update needs Wi-Fi. Last, a positive maximum caps the
     * count: with maximum 3, a count of 3 gives false, while a maximum of 0 means no limit.
     */
    private boolean shouldAlert(Context ctx, BeanUpdate update, LBeanUpdateAlert alert) {
        if (PackageUtils.getVersionCode(ctx) < update.getVersionNoForce()) {
            return true;
        }

        if (update.getAlertOnlyWifi() == 1) {
            if (!NetworkUtils.isWifi(ctx)) {

                return false;
            }
        }
        int alertMax = update.getAlertMaximum();
        return !(alertMax > 0 &&
                alert.getAlertCount() >= alertMax);

    }

    /**
     * Null updates and package lookup failures both count as no update needed.
     */
    private boolean needsUpdate(BeanUpdate update) {
        if (update == null) {
            return false;
        }
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            return info.versionCode < update.getVersionCode();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public UpdateChecker setCallback(UpdateCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface UpdateCallback {
        void onLater();
    }


    /**
     * Passes manual=true, so alert limits are skipped and the dialog can always be cancelled, with
     * the progress dialog and result toast shown.
     */
    public void checkForUpdate() {

        requestUpdate(true, false);
    }

    public void showUpdateDialog(Activity activity, boolean showAllCancel, BeanUpdate update) {
        if (update == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(update.getTitle());
        builder.setMessage("版本：" + update.getVersionName() + "\n大小：" + update.getSizeMb() + " MB\n" + update.getContent());

        builder.setPositiveButton("立即更新", (dialog, which) -> {
            startDownload(update.getUrl());
        });
        // The dialog may be dismissed unless the installed version is below the forced minimum
        boolean cancelable = showAllCancel || PackageUtils.getVersionCode(activity) >= update.getVersionNoForce();

        if (cancelable) {
            builder.setNegativeButton("以后再说", (dialog, which) -> {
                if (callback != null) {
                    callback.onLater();
                }
            });
        }
        AlertDialog dialog = builder.create();
        // When not cancelable there is no "later" button and the back key cannot close the dialog,
        // leaving only the update action. Outside touches never close it.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * For non-manual checks the alert count goes up before the dialog is shown. A first alert
     * creates a record and raises the count from 0 to 1. Later alerts must pass shouldAlert first,
     * and each one also stamps lastAlertAt.
     */
    public void handleUpdate(final BeanUpdate update, boolean showAllCancel) {
        if (needsUpdate(update)) {
            if (!showAllCancel) {

                List<LBeanUpdateAlert> alerts = alertDao.queryBuilder()
                        .where(LBeanUpdateAlertDao.Properties.UpdateId.eq(update.getId()))
                        .list();
                LBeanUpdateAlert alert;


                // Only the first record found for this update id is used.
                if (!alerts.isEmpty()) {
                    alert = alerts.get(0);
                    if (!shouldAlert(activity, update, alert)) {
                        if (callback != null) {
                            callback.onLater();
                        }
                        return;
                    }

                } else {
                    alert = new LBeanUpdateAlert();
                    alert.setUpdateId(update.getId());
                }
                alert.setAlertCount(alert.getAlertCount() + 1);
                alert.setLastAlertAt(System.currentTimeMillis());
                alertDao.insertOrReplace(alert);
            }


            showUpdateDialog(activity, showAllCancel, update);
        } else {
            if (callback != null) {
                callback.onLater();
            }
        }
    }


    /**
     * manual decides whether alert limits apply and whether the dialog can always be cancelled.
     * silent hides the checking dialog and the server's message toast.
     */
    public void requestUpdate(boolean manual, boolean silent) {

        if (checking) return;
        checking = true;

        if (!silent) {
            ProgressDialogUtils.showProgressWithMessage(activity, "正在检查更新...");

        }


        AppApi.getInstance().checkUpdate(activity, new PointsFormatter<JBeanUpdate>() {
            @Override
            public void onResult(int code, String msg) {
                // On failure no callback is invoked, so a caller waiting on onLater gets no
                // signal.
                ProgressDialogUtils.dismissProgress();
                checking = false;
            }

            @Override
            public void onLoaded(JBeanUpdate data) {
                ProgressDialogUtils.dismissProgress();
                if (!silent) {
                    ToastUtils.show(activity, data.getMsg());
                }

                // Kept in a field and then handed to handleUpdate.
                update = data.getData();

                handleUpdate(update, manual);

                checking = false;
            }
        });
    }


}
