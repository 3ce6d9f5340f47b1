// Stand-in for momark's ad manager: remembers the ad view last attached and re-shows its ad.
package com.dorlavo.momark.common.manager;

import android.content.Context;

import com.dorlavo.momark.view.view.AdView;

public class AdManager {

	private static final AdManager instance = new AdManager();

	public AdView view;

	public static AdManager getInstance() {
		return instance;
	}

	public void attach(Context context, AdView view) {
		this.view = view;
	}

	public void reload() {
		if (view != null) {
			view.refreshView(0);
		}
	}
}
