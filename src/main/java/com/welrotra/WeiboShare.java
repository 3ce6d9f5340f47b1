/*
 * Lets the user share to one of four microblog services. Each button carries a numeric tag from 1
 * to 4, and a click passes that tag, fixed text and the picture path to shareTo. shareTo saves the
 * content to the templatedata preferences. It then opens the share screen if a saved user exists
 * for that type, or otherwise prepares WeiboAuthManager and opens the authorization screen.
 * Pressing back deletes the picture file.
 */
package com.welrotra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.util.List;

public class WeiboShare extends Activity implements View.OnClickListener {
	private final String shareTag = "weiboshare";
    private String picUrl = "";
    
	/**
	 * The content, picture path and type are committed before either screen starts, so whichever
	 * screen opens can read them back.
	 */
	public void shareTo(int shareWb, String content, String picUrl) {
        SharedPreferences dataStore = getSharedPreferences("templatedata", 0);
        SharedPreferences.Editor dataEditor = dataStore.edit();
        dataEditor.putString("com.weibo.android.content", content);            
        dataEditor.putString("com.weibo.android.pic.uri", picUrl);
        dataEditor.putInt("com.weibo.android.type", shareWb);
        dataEditor.commit();
        
        WeiboTemplateStore templateStore = new  WeiboTemplateStore(this);
        List templates = templateStore.loadUsers(String.valueOf(shareWb), false);
        templateStore.close();
        boolean isLogged = false;      	
		// A null or empty user list means there is no saved login for this type.
		if (templates ==null || templates.size() ==0) {
			isLogged = false;
		}else{
			isLogged =true;
		}
		if (isLogged == false) {
			WeiboAuthManager auth = WeiboAuthManager.getInstance();
			auth.setType(shareWb);
			// Types 1 to 4 map to the sina, qq, sohu and wangyi preparation calls. Any other type
			// sets the type but prepares nothing.
			if (shareWb == 1)
				auth.prepareSina();
			else if (shareWb ==2)
				auth.prepareQq();
			else if (shareWb ==3)
				auth.prepareSohu();
			else if (shareWb ==4)
				auth.prepareWangyi();
			Intent intent = new Intent(this, weiboAuthorizationAct.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this, weiboShareActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {      
		// The tag set in onCreate is an Integer, and toString followed by parseInt recovers it.
		shareTo(Integer.parseInt(v.getTag().toString()), "weight record update", picUrl);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weiboshare);
		Button sinaBtn = (Button) findViewById(R.id.sinaBtn);
		sinaBtn.setOnClickListener(this);
		sinaBtn.setTag(Integer.valueOf(1));
		
		Button qqBtn = (Button) findViewById(R.id.qqBtn);
		qqBtn.setOnClickListener(this);
		qqBtn.setTag(Integer.valueOf(2));

		Button sohuBtn = (Button) findViewById(R.id.sohuBtn);
		sohuBtn.setOnClickListener(this);
		sohuBtn.setTag(Integer.valueOf(3));

		Button wangyiBtn = (Button) findViewById(R.id.wangyiBtn);
		wangyiBtn.setOnClickListener(this);
		wangyiBtn.setTag(Integer.valueOf(4));
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The intent must carry extras. getExtras returns null when there are none, and this line
		// then throws.
		picUrl = bundle.getString("pic_url");		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// On back, the picture file is removed if it exists. Every key, including back, then goes
		// on to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && this.picUrl != ""){
		    File destFile = new File(this.picUrl);
		    if (destFile.exists()) {
		        destFile.delete();
		    }
		}

	    return super.onKeyDown(keyCode, event);
	}	

}
