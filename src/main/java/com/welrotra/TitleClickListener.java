/*
 * Routes title-bar clicks. Add and stat open their screens for a result with request code 12.
 * Recommend shows progress, creates a fresh DailyRecommend whose image folder is the app's files
 * directory, and loads it on a RecommendThread, whose message later hides the progress.
 */
package com.welrotra;

import android.content.Intent;
import android.view.View;

import java.io.File;

class TitleClickListener implements View.OnClickListener {
	
	final MainActivity activity; // Reference to outer class
	
	TitleClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
    public void onClick(View v) {
        Intent intent;
        switch(v.getId()) {
        case R.id.title_add:
            intent = new Intent(activity, AddRecord.class);
            activity.startActivityForResult(intent, 12);
            break;
        case R.id.title_stat:
            intent = new Intent(activity, StatActivity.class);
            activity.startActivityForResult(intent, 12);
            break;
        case R.id.title_recommend:
        	activity.showProgress();
        	// A new instance each time replaces any earlier state before the thread reads it.
        	activity.recommendState = new DailyRecommend();
            File filesDir = activity.getApplicationContext().getFilesDir();
            activity.recommendState.setImageDir(filesDir.getPath());
            RecommendThread t = new RecommendThread(activity);
            t.start();
            break;
        }
     }
}
