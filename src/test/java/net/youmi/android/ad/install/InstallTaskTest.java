package net.youmi.android.ad.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import net.youmi.android.util.net.Requester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallTaskTest {

	@Test
	public void installedPackageIsReportedCleanedNotifiedAndOpened() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("youmi_sdk", 0).edit().putString("channel", "c7").putString("secret", "k").commit();
		File apk = File.createTempFile("youmi", ".apk");
		String track = "t" + System.nanoTime();
		SharedPreferences records = app.getSharedPreferences("youmi_install", 0);
		records.edit().putString("com.example.game", "{\"ad\":{\"stats\":\"http://stat.adsdk.example/v3/report?d=\","
				+ "\"seed\":\"ab12\",\"track\":\"" + track + "\"},\"apk\":\"" + apk + "\",\"open\":true,"
				+ "\"deeplink\":\"game://start\",\"session\":{\"\":7}}").commit();

		new InstallTask(" com.example.game ").execute(app, null);

		String held = Requester.request(app, "http://stat.adsdk.example/held");
		assertTrue(held, held.matches("(?s).*stat\\.adsdk\\.example/v3/report \\{d=000003c7ab12[0-9a-f]+," + track + "\\}.*"));
		assertFalse(apk.exists());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(7));
		assertEquals("game://start", shadowOf(app).getNextStartedActivity().getDataString());
		assertFalse(records.contains("com.example.game"));
	}
}
