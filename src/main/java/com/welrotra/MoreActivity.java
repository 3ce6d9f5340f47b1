/*
 * Builds the more tab from three CornerListViews: tools with icons, then help and account as plain
 * text rows. Each list has its own click listener, which receives the tapped position.
 */
package com.welrotra;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The 更多 tab: the tools, help and account lists.
 */
public class MoreActivity extends Activity {

	/**
	 * One icon per entry of R.array.more_tools; the two must keep the same length and order.
	 */
	private static final int[] TOOL_ICONS = { R.drawable.more_pedometer, R.drawable.more_sync,
			R.drawable.more_backup, R.drawable.more_setting };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);

		CornerListView tools = (CornerListView) findViewById(R.id.more_tools);
		tools.setAdapter(new IconListAdapter(this, TOOL_ICONS,
				getResources().getStringArray(R.array.more_tools)));
		tools.setOnItemClickListener(new MoreToolsListener(this));

		CornerListView help = (CornerListView) findViewById(R.id.more_help);
		// The help and account lists use the same text row layout as AboutBody's list.
		help.setAdapter(new TextListAdapter(this, R.layout.text_list_item,
				getResources().getStringArray(R.array.more_help)));
		help.setOnItemClickListener(new MoreHelpListener(this));

		CornerListView account = (CornerListView) findViewById(R.id.more_account);
		account.setAdapter(new TextListAdapter(this, R.layout.text_list_item,
				getResources().getStringArray(R.array.more_account)));
		account.setOnItemClickListener(new MoreAccountListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is left to the tab host, which asks to quit.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return false;
		return super.onKeyDown(keyCode, event);
	}
}
