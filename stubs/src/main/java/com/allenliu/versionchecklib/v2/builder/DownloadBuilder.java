// Stand-in for versionchecklib (not served), written for this app.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows the upgrade dialog (android.app.AlertDialog). "立即更新" downloads UIData's URL on a
 * background thread into &lt;external or internal cache dir&gt;/versionchecklib/update.apk.
 * Without a ForceUpdateListener the dialog also has "取消", and "取消" or cancelling the dialog
 * calls the OnCancelListener. With one, the dialog cannot be cancelled and, since the app may not
 * go on without the update, onShouldForceUpdate() is called once the download has started.
 */
public class DownloadBuilder {

    private static final String TAG = "DownloadBuilder";

    private final UIData uiData;
    private boolean forceRedownload;
    private OnCancelListener onCancelListener;
    private ForceUpdateListener forceUpdateListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /**
     * true: download again even when the file is already in the cache.
     */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public void executeMission(final Context context) {
        final boolean forced = forceUpdateListener != null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(uiData.title)
                .setMessage(uiData.content)
                .setCancelable(!forced)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload(context);
                        if (forced) {
                            forceUpdateListener.onShouldForceUpdate();
                        }
                    }
                });
        if (!forced) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    notifyCancel();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    notifyCancel();
                }
            });
        }
        builder.show();
    }

    private void notifyCancel() {
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    private void startDownload(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        final File target = new File(new File(cacheDir, "versionchecklib"), "update.apk");
        // An existing file ends the step with nothing else done, and a finished download is only
        // left in the cache; unlike the library, which hands the downloaded package to the
        // installer, this stub never opens it.
        if (target.exists() && !forceRedownload) {
            return;
        }
        final String url = uiData.downloadUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, target);
            }
        }, "versionchecklib-download").start();
    }

    private static void download(String url, File target) {
        HttpURLConnection connection = null;
        try {
            File parent = target.getParentFile();
            if (!parent.exists()) parent.mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "download failed: " + url, e);
            target.delete();
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
