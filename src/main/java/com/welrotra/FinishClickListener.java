/*
 * View click handler that finishes the HealthQuestionAndAnswer screen it was built with, whichever
 * view was clicked.
 */
package com.welrotra;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {
	
	final HealthQuestionAndAnswer activity; // Reference to outer class
	
	FinishClickListener(HealthQuestionAndAnswer activity) {
		this.activity = activity;
	}
	
    public void onClick(View v) {
        activity.finish();

    }
}
