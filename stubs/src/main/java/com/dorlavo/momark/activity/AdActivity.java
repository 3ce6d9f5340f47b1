// Stand-in for momark's ad activity: shows an ad's page (AdWebView) or its list of pages
// (AdListLayout); a direct download runs in the attached AdView, another goes to the system.
package com.dorlavo.momark.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorlavo.momark.common.manager.AdManager;
import com.dorlavo.momark.view.view.AdListLayout;
import com.dorlavo.momark.view.view.AdWebView;
import com.dorlavo.momark.view.view.ServiceTask;

import java.util.ArrayList;
import java.util.List;

public class AdActivity extends Activity {

	public void startWebActivity(Context context, String url) {
		context.startActivity(new Intent(context, AdActivity.class).putExtra("url", url)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public void startCircleViewActivity(Context context, List urls) {
		context.startActivity(new Intent(context, AdActivity.class).putStringArrayListExtra("urls", new ArrayList(urls))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public void startDownActivity(Context context, boolean direct, String url) {
		if (direct && AdManager.getInstance().view != null) {
			ServiceTask task = new ServiceTask(AdManager.getInstance().view);
			task.url = url;
			new Thread(task).start();
		} else {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList urls = getIntent().getStringArrayListExtra("urls");
		if (urls != null) {
			setContentView(new AdListLayout(this, urls).getRootLayout());
		} else {
			setContentView(new AdWebView(this, getIntent().getStringExtra("url")));
		}
	}
}
