/*
 * Posts a notification that launches the given package when tapped. It is titled with that
 * package's label and shows this app's own icon. An earlier notification with the same id is
 * cancelled first. The id is also the PendingIntent request code, so one id maps to one
 * notification and one intent.
 */
package net.youmi.android.ad.install;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import net.youmi.android.util.system.AppInfo;
import net.youmi.android.util.system.IntentUtil;

class Notifier {

	public static void showNotification(Context context, int notificationId,
			String packageName) {
		try {
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			try {
				nm.cancel(notificationId);
			} catch (Throwable e) {
			}

			Intent intent = IntentUtil.getLaunchIntent(context, packageName);

			// 应用名称
			String appName = "";
			try {
				appName = AppInfo.get(context, packageName).getLabel();
			} catch (Throwable e) {
			}

			// FLAG_UPDATE_CURRENT makes a reused request code replace the extras of the existing
			// intent instead of keeping the old ones.
			PendingIntent pendingIntent = PendingIntent.getActivity(context,
					notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			// 图标
			int iconId = android.R.drawable.star_on;// 系统图标
			try {
				iconId = AppInfo.get(context, context.getPackageName()).getIconId();
			} catch (Throwable e) {
			}

			Notification notification = new Notification();

			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			// 设定通知的发生时间。
			notification.when = System.currentTimeMillis();
			notification.tickerText = "";
			// 通知图片
			notification.icon = iconId;
			notification.setLatestEventInfo(context, appName, "",
					pendingIntent);
			nm.notify(notificationId, notification);
		} catch (Throwable e) {
		}
	}
}
