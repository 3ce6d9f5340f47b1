/*
 * Share button handler: below API level 8 it only shows a toast. Otherwise it builds a list dialog
 * of share targets from getWeiboShareItems, whose item and cancel listeners set or clear
 * pendingIndex, and attaches the activity's dismissListener before showing it.
 */
package com.welrotra;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

class ShareClickListener implements View.OnClickListener {
	
		final DiagramActivity activity; // Reference to outer class
		
		ShareClickListener(DiagramActivity activity) {
			this.activity = activity;
		}
		
        public void onClick(View v) {
            if (Build.VERSION.SDK_INT < 8) {
                Toast.makeText(activity, R.string.share_sdk_not_support, Toast.LENGTH_LONG).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("共享到微博")
                        .setNegativeButton(R.string.button_cancel, new CancelShareListener(this));
                // Each map's content and image values fill the vritem_content and vritem_icon
                // views, in that order.
                SimpleAdapter adapter = new SimpleAdapter(activity,
                        activity.getWeiboShareItems(),
                        R.layout.weibolist,
                        new String[]{"content", "image"},
                        new int[]{R.id.vritem_content, R.id.vritem_icon});
                builder.setAdapter(adapter, new ShareItemListener(this));
                AlertDialog dlg = builder.create();
                dlg.setOnDismissListener(activity.dismissListener);
                dlg.show();
            }
        }
    }
