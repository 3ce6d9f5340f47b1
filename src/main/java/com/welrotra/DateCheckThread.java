package com.welrotra;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class DateCheckThread extends Thread {
	
	final MainActivity activity; // Reference to outer class
	
	DateCheckThread(MainActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		// Initialize the looper
		Looper.prepare();
		SystemClock.sleep(500);
		String lastResetDate = DailyRecommend.fetchTodayDate();
		boolean rollOver = false;
		Date curDate,resetDate;
		curDate = resetDate = null;
    	// Both dates go through this pattern, so time of day drops out. lastResetDate must be in
    	// MM-dd-yyyy form.
    	SimpleDateFormat sdf=new SimpleDateFormat("MM-dd-yyyy");
		Date date =new Date();                
		String time = sdf.format(date);         
 
		try {
			 curDate = sdf.parse(time);
			 // null when the server could not be reached
			 if (lastResetDate != null) resetDate = sdf.parse(lastResetDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// rollOver is true only when today is strictly later. The same day gives false.
		if(resetDate != null && curDate.after(resetDate)) rollOver = true;
		
		// The looper quits before Looper.loop below, so the thread ends after sending.
		Message msg = activity.handler.obtainMessage(0x5A, rollOver);
		activity.handler.sendMessage(msg);
		
		// Enter the message loop
		Looper.myLooper().quit();
		Looper.loop();
	}
	
}
