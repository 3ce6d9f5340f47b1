/*
 * Runs the follow-up steps for a package after it has been installed. execute fetches the
 * InstallInfo stored for the package through InstallManager, with TaskManager supplying session
 * objects. In order it sends a stat report, deletes the downloaded APK, may remove a package,
 * starts any next download, shows a notification and may open the app or a deep link. Last it
 * clears the stored record. Each step after the lookup has its own catch, so one failing step does
 * not stop the later ones.
 */
package net.youmi.android.ad.install;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.io.File;

import net.youmi.android.ad.base.task.BaseTask;
import net.youmi.android.ad.download.Downloader;
import net.youmi.android.ad.stat.StatUrlBuilder;
import net.youmi.android.core.install.InstallInfo;
import net.youmi.android.core.install.InstallManager;
import net.youmi.android.core.install.SessionData;
import net.youmi.android.core.model.AdInfo;
import net.youmi.android.util.net.Requester;
import net.youmi.android.util.system.IntentUtil;
import net.youmi.android.util.system.ScreenInfo;
import net.youmi.android.util.text.StringUtil;

public class InstallTask extends BaseTask {

	private String packageName;

	private String filePath;

	/**
	 * If normalize throws, packageName stays null and execute returns at once.
	 */
	public InstallTask(String packageName) {
		try {
			this.packageName = StringUtil.normalize(packageName);
		} catch (Throwable e) {
		}
	}

	@Override
	public void execute(Context context, Handler handler) {
		try {
			if (this.packageName == null) {
				return;
			}

			if (context == null) {
				return;
			}
			Context appContext = context.getApplicationContext();
			if (appContext == null) {
				return;
			}

			// 获取安装完成后所要做的事情
			InstallInfo adInstallInfo = InstallManager
					.getInstance(appContext)
					.getInstallInfo(appContext, this.packageName, TaskManager.getInstance());
			if (adInstallInfo == null) {
				return;
			}
			AdInfo adInfo = adInstallInfo.getAdInfo();

			// An InstallInfo without AdInfo skips only the report; the cleanup and later steps
			// still run.
			if (adInfo != null) {
				try {
					// 没有统计地址时不再继续后面的处理
					String reportUrl = StatUrlBuilder.buildReportUrl(
							appContext, adInfo, 3);
					// A null report URL returns from execute itself. The APK deletion,
					// notification, opening and record removal below are then all skipped, not
					// just the request.
					if (reportUrl == null) {
						return;
					}

					Requester.request(appContext, reportUrl);
				} catch (Throwable e) {
				}
			}

			try {
				if (adInstallInfo.getApkPath() != null) {
					File apkFile = new File(adInstallInfo.getApkPath());
					if (apkFile.exists()) {
						apkFile.delete();
					}
				}
			} catch (Throwable e) {
			}

			try {
				if (adInstallInfo.shouldRemovePackage()) {
					// 如果要删除安装包
					IntentUtil.removePackage(appContext, packageName);
				}
			} catch (Throwable e) {
			}

			try {
				// 继续下载
				if (adInstallInfo.getNextDownload() != null) {
					filePath = adInstallInfo.getNextDownload();
					Downloader downloader = new Downloader(
							appContext);
					// The speed argument is 70% of the screen width, truncated: a width of 1080
					// gives (int) 756.0 = 756. If ScreenInfo throws, it stays 0.
					int speedKBPS = 0;
					try {
						speedKBPS = (int) ((double) ScreenInfo.getInstance(appContext)
								.getWidth() * 0.7d);
					} catch (Throwable e) {
					}

					downloader.download(filePath, 8000, speedKBPS);
				}
			} catch (Throwable e) {
			}

			try {
				// 如果要通知
				int randomId = 0;// 通知会有个随机id
				// The notification id comes from the SessionId stored with the record; another
				// session type or no session leaves it 0.
				SessionData session = adInstallInfo.getSession();
				if (session != null) {
					if (session instanceof SessionId) {
						SessionId sessionId = (SessionId) session;
						if (sessionId != null) {
							randomId = sessionId.getRandomId();
						}
					}
				}

				Notifier.showNotification(appContext, randomId,
						packageName);
			} catch (Throwable e) {
			}

			try {
				// 如果要打开
				if (adInstallInfo.shouldOpen()) {
					String deeplink = adInstallInfo.getDeeplink();
					// A deep link takes priority over launching the package. NEW_TASK is required
					// because the start comes from an application context, not an activity.
					if (deeplink != null) {
						IntentUtil.openUri(appContext, deeplink,
								Intent.FLAG_ACTIVITY_NEW_TASK);
					} else {
						IntentUtil.launchApp(appContext, packageName);
					}
				}
			} catch (Throwable e) {
			}

			// The record is removed only after every step above has read what it needs from
			// adInstallInfo.
			try {
				// 清除任务
				InstallManager.getInstance(appContext).remove(packageName);
			} catch (Throwable e) {
			}
		} catch (Throwable e) {
		}
	}
}
