/*
 * Lists sports built from three string arrays in resources. Subjects and calories feed
 * SportsListAdapter, an item click goes to SportsDetailListener, and the back button goes to
 * SportsCloseListener. subjects and descriptions stay on the activity as package-visible fields
 * after onCreate.
 */
package com.welrotra;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;

import com.gfan.sdk.statitistics.GFAgent;

public class SportsActivity extends Activity {

	private ListView listView;
	String[] subjects; 
	String[] descriptions;

    
    /**
     * Sets the width of the given window params to the display width in pixels. Height and all
     * other fields are left as passed in.
     */
    final void setFullWidth(WindowManager.LayoutParams lp) {
    	DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	Rect outRect = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        lp.width = dm.widthPixels;
	}

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.sports);        

        // Subjects and calories are handed to the adapter as two separate arrays, while
        // descriptions is kept only on the field.
        String [] calories = getResources().getStringArray(R.array.sports_calorie);
        subjects = getResources().getStringArray(R.array.sports_subject);
        descriptions = getResources().getStringArray(R.array.sports_description);

        
        SportsListAdapter adapter = new SportsListAdapter(this,subjects,calories);

        listView = (ListView) findViewById(R.id.sports_list);
        listView.setAdapter(adapter);
         
        // The listener holds this activity, whose subjects and descriptions fields are already set
        // at this point.
        listView.setOnItemClickListener(new SportsDetailListener(this));
        
        ImageButton backButton;
        backButton = (ImageButton) this.findViewById(R.id.sports_back);
        SportsCloseListener pushAddCloseListener = new SportsCloseListener(this);
        backButton.setOnClickListener(pushAddCloseListener);

    }
	 
	 /**
	  * Each pause and resume is forwarded to GFAgent after the framework call.
	  */
	 @Override 
	    protected void onPause() { 
	        super.onPause(); 
	        GFAgent.onPause(this); 
	    } 
	     
	    @Override 
	    protected void onResume() { 
	        super.onResume(); 
	        GFAgent.onResume(this); 
	    }
    
}
