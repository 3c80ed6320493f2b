/*
 * Downloads an APK from a URL in the background and hands it to the system installer. start puts
 * the URL in an intent extra and starts the service. onStartCommand reads the extra back and runs
 * download on a new thread, which writes the file to the app's external downloads folder. The
 * thread then opens the file through a FileProvider content URI and stops the service with that
 * request's startId, whether the download worked or failed.
 */
package com.evsanor.singapore.main.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new APK in the background and opens the installer when it is done.
 */
public class DownloadService extends Service {
    /**
     * The key under which start stores the URL and onStartCommand reads it back.
     */
    private static final String EXTRA_URL = "url";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(EXTRA_URL, url);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing or empty URL ends the request at once; stopSelf(startId)
        // stops the service only if no newer start request has arrived.
        final String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        if (url == null || url.isEmpty()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // onStartCommand runs on the main thread, where Android forbids network I/O, so the
        // download runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File apk = download(url);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // The authority must match a FileProvider the app declares, and that
                    // provider's paths must cover the downloads folder.
                    Uri uri = FileProvider.getUriForFile(DownloadService.this,
                            "com.evsanor.singapore.fileProvider", apk);
                    install.setDataAndType(uri, "application/vnd.android.package-archive");
                    // NEW_TASK is needed to start an activity from a Service context; the read
                    // grant lets the installer open the content URI.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(install);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after success and after a caught failure alike, so each request ends its
                // own start.
                stopSelf(startId);
            }
        }).start();
        // If the process is killed, the system does not restart the service, and the download is
        // not resumed.
        return START_NOT_STICKY;
    }

    private File download(String url) throws Exception {
        // The name is fixed, so each download overwrites the previous file. The app-specific
        // folder needs no storage permission.
        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(apk);
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at the end of the stream, which ends the copy.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        out.close();
        in.close();
        conn.disconnect();
        return apk;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
