/*
 * Dispatches the codes posted by the worker threads. 0x58 makes the activity's store process
 * pending items, and 0x59 opens RecommendActivity with the loaded recommendState, then hides the
 * progress indicator. 0x5A shows the recommendation badge unless its Boolean payload is true.
 */
package com.welrotra;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class MainHandler extends Handler {
	
	final MainActivity activity; // Reference to outer 
	
	MainHandler(MainActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
        case 0x58:
        	activity.store.processPending();
        	break;
        case 0x59:
        	{
	        	// If recommendState is null, nothing is launched, but the progress indicator is
	        	// still hidden.
	        	if(activity.recommendState != null){
	                final Intent intent = new Intent(activity, RecommendActivity.class);
	                final Bundle bundle = new Bundle();
	                bundle.putSerializable("com.welrotra.receiver.ser", activity.recommendState);
	                intent.putExtras(bundle);
	                activity.startActivity(intent);
	                activity.recommendBadge.setVisibility(View.INVISIBLE);
	        	}
	        	activity.hideProgress();
        	}
        	break;
        case 0x5A:
        	{
        		// The payload is the rollover flag; a null obj would fail when unboxed.
        		if((Boolean) msg.obj){
        			if(activity.recommendBadge != null)
        				activity.recommendBadge.setVisibility(View.INVISIBLE);
        		}else{
            		if(activity.recommendBadge != null)
            			activity.recommendBadge.setVisibility(View.VISIBLE);        			
        		}
        	}
        	break;
        }
    }
}
