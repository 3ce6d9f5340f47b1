/*
 * Acts on dismissal of the share dialog only when pendingIndex holds a chosen item. It renders the
 * diagram's chart to a JPEG on external storage, stores the path in imagePath, and passes it to
 * shareToWeibo with a channel number one above the chosen index. Unmounted storage or a write
 * error shows a toast and skips sharing.
 */
package com.welrotra;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

class SaveAndShareListener implements DialogInterface.OnDismissListener {
    final DiagramActivity activity;

    SaveAndShareListener(DiagramActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        if (activity.pendingIndex >= 0) {
            try {
            	if(android.os.Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    			{
	                if (activity.chartView == null) return;
	                activity.chartView.setDrawingCacheEnabled(true);
	                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");
	                String strDate = sdfDate.format(new Date());
	                // The yyyyMMdd stamp gives one file per calendar day, so a second share on the
	                // same day overwrites the first.
	                activity.imagePath = Environment.getExternalStorageDirectory() + "/bodyshare" + strDate + ".jpg";
	
	                FileOutputStream fos = new FileOutputStream(activity.imagePath);
	                Bitmap b = activity.chartView.getChartBitmap();
	                if (b != null) {
	                    // Saved at JPEG quality 100; the bitmap is recycled right after, so it
	                    // must not be used again.
	                    b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
	                    b.recycle();
	                }
	
	                activity.chartView.setDrawingCacheEnabled(false);
	                fos.close();
                } else {
                    // nothing could be saved to share
                    Toast.makeText(activity, R.string.databack_export_sdcard_no_write, Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (IOException e) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }

            // Index 0 to 3 maps to channel 1 to 4; any other index shares nothing.
            switch (activity.pendingIndex) {
                case 0:
                    activity.shareToWeibo(1, "weight record share", activity.imagePath);
                    break;
                case 1:
                    activity.shareToWeibo(2, "weight record share", activity.imagePath);
                    break;
                case 2:
                    activity.shareToWeibo(3, "weight record share", activity.imagePath);
                    break;
                case 3:
                    activity.shareToWeibo(4, "weight record share", activity.imagePath);
            }
        }
    }
}
