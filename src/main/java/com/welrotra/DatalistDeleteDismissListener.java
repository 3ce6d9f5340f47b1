/*
 * Finishes a delete on the data list once its dialog closes. It reads the flags DatalistActivity
 * left (needsRefresh and pendingPosition) and marks records deleted in recordStore. It then
 * refreshes both lists and, when the stored sync_type is 1, also sends the change through
 * WeightSyncClient on this same thread.
 */
package com.welrotra;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class DatalistDeleteDismissListener implements DialogInterface.OnDismissListener {
	
	final DatalistActivity activity;

	DatalistDeleteDismissListener(DatalistActivity a) {
		activity = a;
	}

	/**
	 * Acts only when needsRefresh is set. A pendingPosition of 0 or more marks that row deleted,
	 * -2 marks every row deleted, and any other value only refreshes the lists.
	 */
	public void onDismiss(DialogInterface dialog) {
		if (activity.needsRefresh) {
			if (activity.pendingPosition >= 0) { // delete the record at pendingPosition
				// the refresh left the cursor deactivated
				activity.cursor.requery();
				// The position follows the cursor's order. The row's date and tag are what
				// markDeleted and the sync payload use to name the record.
				activity.cursor.moveToPosition(activity.pendingPosition);
				int columnIndex = activity.cursor.getColumnIndex("date");
				activity.date = activity.cursor
						.getString(columnIndex);
				columnIndex = activity.cursor.getColumnIndex("tag");
				activity.tag = activity.cursor.getString(columnIndex);
				columnIndex = activity.cursor.getColumnIndex("weight");
				activity.weight = activity.cursor.getFloat(columnIndex);

				// The local row and the sync payload use the same timestamp.
				activity.currentDate = TimeUtil.getCurrentTime();
				activity.recordStore.markDeleted(activity.date,
						activity.tag, activity.currentDate);
			} else if (activity.pendingPosition == -2) { // delete all
				activity.recordStore.markAllDeleted();
			}
			// This refresh runs for every needsRefresh case, including a plain refresh where
			// pendingPosition is neither a row nor -2.
			activity.refreshRecordList();
			activity.refreshFootprintList();
			// Cleared here so that a later dismiss without a new request does nothing.
			activity.needsRefresh = false;
			
			SharedPreferences prefs = activity.getSharedPreferences("sync_info",
					Context.MODE_PRIVATE);
			int sync_type = prefs.getInt("sync_type", 0);
			// When sync_type is 1, the deletion is also posted with the stored credentials and the
			// reply is parsed.
			if (sync_type == 1) {
				String username = prefs.getString("username", null);
				String password = prefs.getString("password", null);
				WeightSyncClient c = new WeightSyncClient(activity.recordStore);
				c.setCredentials(username, password);
				// delete all sends every row, as a sync does
				String data = c.buildSyncJson(activity.pendingPosition == -2, activity.date, 0, activity.tag, activity.currentDate, "delete");
				c.postSync(username, password, data);
				
				String j = c.getResponseBody();
				c.parseRecords(j);
			}			
		}
	}

}
