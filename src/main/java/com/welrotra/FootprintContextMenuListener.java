/*
 * Fills the data list's long-press menu with three items labelled from R.array.popup_memu. The
 * activity's onContextItemSelected receives the chosen item with that id.
 */
package com.welrotra;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

/**
 * Builds the long-press menu for the data list.
 */
class FootprintContextMenuListener implements View.OnCreateContextMenuListener {
	final DatalistActivity activity;

	FootprintContextMenuListener(DatalistActivity da) {
		activity = da;
	}

	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		// The labels are read on every long press, so they follow the current resources.
		String[] menus = activity.getResources().getStringArray(R.array.popup_memu);

		// Item ids 0 to 2 match the array positions. R.array.popup_memu must hold at least three
		// entries.
		menu.add(Menu.NONE, 0, Menu.NONE, menus[0]);
		menu.add(Menu.NONE, 1, Menu.NONE, menus[1]);
		menu.add(Menu.NONE, 2, Menu.NONE, menus[2]);
	}
}
