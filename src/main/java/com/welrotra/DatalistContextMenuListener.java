/*
 * Builds the long-press menu for the data list: three entries from the popup_memu string array,
 * given item ids 0, 1 and 2 in array order.
 */
package com.welrotra;

import android.view.ContextMenu;
import android.view.View;

class DatalistContextMenuListener implements View.OnCreateContextMenuListener {
	
	final DatalistActivity activity;

	DatalistContextMenuListener(DatalistActivity a) {
		activity = a;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		String[] menus = activity.getResources().getStringArray(
				R.array.popup_memu);
		menu.add(0, 0, 0, menus[0]);
		menu.add(0, 1, 0, menus[1]);
		menu.add(0, 2, 0, menus[2]);
	}

}
