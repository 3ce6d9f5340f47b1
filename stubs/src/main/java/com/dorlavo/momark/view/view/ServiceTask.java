// Stand-in for momark's download task: downloads an apk through its AdView under a progress
// notification.
package com.dorlavo.momark.view.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class ServiceTask implements Runnable {

	final AdView view;

	public String url;

	public ServiceTask(AdView view) {
		this.view = view;
	}

	public void run() {
		view.notificationManager = (NotificationManager) view.context.getSystemService(Context.NOTIFICATION_SERVICE);
		view.intent = new Intent(Intent.ACTION_VIEW).setDataAndType(
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "NightMan.apk")),
				"application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.pendingIntent = PendingIntent.getActivity(view.context, 0, view.intent, PendingIntent.FLAG_IMMUTABLE);
		view.notification = new Notification(android.R.drawable.stat_sys_download, "正在下载", System.currentTimeMillis());
		view.downloadApk(url);
	}
}
