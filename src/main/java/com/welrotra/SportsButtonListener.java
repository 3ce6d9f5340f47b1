/*
 * Click handler that opens SportsActivity when the clicked view is the more-sports button; clicks
 * with any other view id are ignored.
 */
package com.welrotra;

import android.content.Intent;
import android.view.View;

 class SportsButtonListener implements View.OnClickListener{
	
	final HealthActivity activity; // Reference to outer class
	
	SportsButtonListener(HealthActivity activity) {
		this.activity = activity;
	}
	
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_more_sports:
                final Intent intent =  new Intent(activity, SportsActivity.class);
                activity.startActivity(intent);
                break;
            default:
            	break;
        }

     }

}
