/*
 * A ListView subclass that passes every intercepted touch event to the standard ListView handling.
 */
package com.welrotra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CornerListView extends ListView{

	public CornerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CornerListView(Context context) {
		super(context);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {  
        switch (ev.getAction()) {  
      }  

		return super.onInterceptTouchEvent(ev); 
    }
}
