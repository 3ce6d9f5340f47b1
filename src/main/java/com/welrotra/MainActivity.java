/*
 * Builds the main screen on TabHostActivity, which calls back here for the tab count, tags,
 * intents, label and icon styling, the top bar and onPrepare. It keeps the helpers that the tabs
 * and threads share: the handler, the weight store, the recommendation state and a progress
 * dialog. After the base setup it starts DateCheckThread and PendingCheckThread. It also catches
 * Back so the user is asked before quitting.
 */
package com.welrotra;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The launcher: a title bar above four tabs (数据, 图表, 健康, 更多). A tab's tag is its title.
 */
public class MainActivity extends TabHostActivity {

	/**
	 * Indexed by tab position, in step with TAB_ICONS and R.array.tab_names. All three must keep
	 * the same length and order, or a tab gets the wrong screen or the index throws.
	 */
	private static final Class[] TAB_CLASSES = { DatalistActivity.class, DiagramActivity.class,
			HealthActivity.class, MoreActivity.class };
	private static final int[] TAB_ICONS = { R.drawable.tab_data, R.drawable.tab_chart,
			R.drawable.tab_health, R.drawable.tab_more };

	/** The tabs' names (R.array.tab_names), which are also their tags and titles. */
	private String[] tabNames;
	TextView titleText;
	ImageView recommendBadge;
	MainHandler handler;
	WeightDatabase store;
	DailyRecommend recommendState;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These are set before super.onCreate, so they are ready if the base class calls the tab
		// callbacks while it is being created.
		handler = new MainHandler(this);
		store = new WeightDatabase(this);
		tabNames = getResources().getStringArray(R.array.tab_names);
		super.onCreate(savedInstanceState);
		// Both threads get this activity, and they start only after the tabs exist.
		new DateCheckThread(this).start();
		new PendingCheckThread(this).start();
	}

	@Override
	protected int getTabCount() {
		return tabNames.length;
	}

	@Override
	protected String getTabTag(int index) {
		return tabNames[index];
	}

	@Override
	protected Intent getTabIntent(int index) {
		return new Intent(this, TAB_CLASSES[index]);
	}

	@Override
	protected void styleTabLabel(TextView label, int index) {
		label.setText(tabNames[index]);
	}

	@Override
	protected void styleTabIcon(ImageView icon, int index) {
		icon.setImageResource(TAB_ICONS[index]);
	}

	@Override
	protected View createTopView() {
		View top = getLayoutInflater().inflate(R.layout.title_bar, null);
		titleText = (TextView) top.findViewById(R.id.title_text);
		recommendBadge = (ImageView) top.findViewById(R.id.recommend_badge);
		TitleClickListener listener = new TitleClickListener(this);
		((Button) top.findViewById(R.id.title_add)).setOnClickListener(listener);
		((Button) top.findViewById(R.id.title_stat)).setOnClickListener(listener);
		((Button) top.findViewById(R.id.title_recommend)).setOnClickListener(listener);
		return top;
	}

	@Override
	protected void onPrepare() {
		getTabHost().setOnTabChangedListener(new TabChangeListener(this, getTabHost()));
	}

	void showProgress() {
		progressDialog = ProgressDialog.show(this, getString(R.string.progress_title),
				getString(R.string.progress_message), true);
	}

	/**
	 * Does nothing when no dialog was ever shown. After a dismiss, the field still holds the old
	 * dialog.
	 */
	void hideProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle(R.string.exit_title)
					.setMessage(R.string.exit_message)
					.setPositiveButton(R.string.button_ok, new ExitClickListener(this))
					.setNegativeButton(R.string.button_cancel, new CancelClickListener(this))
					.show();
			// Consuming Back keeps the activity open until the dialog's OK button, which is
			// handled by ExitClickListener.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
