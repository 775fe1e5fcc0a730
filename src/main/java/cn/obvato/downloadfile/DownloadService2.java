/*
 * Each start command runs one download on a new thread. The file is named after the url's last
 * path segment and written into the app's external Downloads directory, while a notification shows
 * percent progress. The final notification then shows done or failed, and the service stops for
 * that start id.
 */
package cn.obvato.downloadfile;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import cn.obvato.manmanapp.stkt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包：按 url 下载到应用的下载目录，通知栏显示进度
 */
public class DownloadService2 extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String url = intent.getStringExtra("url");
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url);
				// stopSelf with a start id stops the service only when this is the latest start,
				// so overlapping downloads keep it running.
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	private void download(String url) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.download_title));
		// Notification channels exist from API 26, and there a notification needs one to be shown.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel("download", getString(R.string.download_title), NotificationManager.IMPORTANCE_LOW));
			builder.setChannelId("download");
		}
		// For a url ending in /app.apk the file is app.apk; FileOutputStream overwrites a file of
		// that name.
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), url.substring(url.lastIndexOf('/') + 1));
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// getContentLength gives -1 when the server sends no length, and the progress then
			// stays at 0.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			long done = 0;
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
				// done is a long so done * 100 cannot overflow; e.g. 4 MB done of 8 MB gives 50.
				done += n;
				// 进度按百分比刷新通知栏
				manager.notify(1, builder.setProgress(100, total > 0 ? (int) (done * 100 / total) : 0, false).build());
			}
			out.close();
			in.close();
			builder.setContentText(getString(R.string.download_done));
		} catch (Exception e) {
			e.printStackTrace();
			builder.setContentText(getString(R.string.download_failed));
		}
		// Max 0 removes the bar, leaving only the done or failed text under the same id 1 as the
		// progress updates.
		manager.notify(1, builder.setProgress(0, 0, false).build());
	}
}
