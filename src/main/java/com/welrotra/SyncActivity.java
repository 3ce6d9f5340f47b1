/*
 * Screen that synchronizes weight records with a server. onCreate opens WeightDatabase and wires
 * the register link, sync button and back button to their listeners. showLoginDialog builds a
 * login dialog prefilled from the sync_info preferences, whose OK, cancel and dismiss actions go
 * to SyncLoginListener, SyncCancelListener and SyncDismissListener. syncData uses WeightSyncClient
 * to build a request from the stored credentials and the sync fields, post it, and apply the
 * response to the store. loggedIn, progressDialog and syncHandler are package-visible.
 */
package com.welrotra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gfan.sdk.statitistics.GFAgent;

public class SyncActivity extends Activity  {
	
    private Button syncButton;
    private ImageButton backButton;
    
    private String syncSecret;
    private String syncNonce;
    private String syncKey;
    private double syncRatio;
    private String syncToken;
    boolean loggedIn = false;
    private boolean allowSync = true;

    private WeightDatabase weightStore;
    ProgressDialog progressDialog ;

	
    
    
   /**
    * A single dismiss listener instance is reused for every login dialog this activity shows.
    */
   private DialogInterface.OnDismissListener dismissListener = new SyncDismissListener (this);

	
	/**
	 * show() returns at once, so the returned loggedIn is its value before the user acts. The
	 * outcome of this login is only known later, through the dialog's listeners.
	 */
	final boolean showLoginDialog () {

		SharedPreferences sharePerferences = getSharedPreferences("sync_info", Context.MODE_PRIVATE);
		String lastSyncName = sharePerferences.getString("username", null);
		String lastSyncPwd = sharePerferences.getString("password", null);
		boolean rememberPwd = sharePerferences.getBoolean("remember_pwd", true);
				
		LayoutInflater inflater = LayoutInflater.from(SyncActivity.this);
		final View textEntryView = inflater.inflate(R.layout.sync_login, null);
		// Fields are prefilled only when remember_pwd is true, which is also the default when the
		// key is missing.
		if (rememberPwd == true) {
			((EditText)textEntryView.findViewById(R.id.Sync_username)).setText(lastSyncName);
			((EditText)textEntryView.findViewById(R.id.Sync_pwd)).setText(lastSyncPwd);
			((CheckBox)textEntryView.findViewById(R.id.Sync_CheckBox)).setChecked(rememberPwd);
		}
		 
		AlertDialog loginDialog = new AlertDialog.Builder(SyncActivity.this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(getResources().getString(R.string.dialog_sync_login))
                .setView(textEntryView)
                .setPositiveButton(getResources().getString(R.string.button_ok), new SyncLoginListener(this, textEntryView))
                .setNegativeButton(getResources().getString(R.string.button_cancel), new SyncCancelListener(this))
                .create();
	    
		loginDialog.setOnDismissListener(dismissListener);
		loginDialog.show();
		return loggedIn;

	}
	
	/**
	 * Returns false if no request could be built (a null request) or if the post fails. It returns
	 * true only after the response body has been applied.
	 */
	public boolean syncData () {
		SharedPreferences pref = getSharedPreferences("sync_info",	Context.MODE_PRIVATE);
		// The credentials come from the same sync_info preferences that the login dialog reads.
		String username = pref.getString("username", null);
		String password = pref.getString("password", null);
		WeightSyncClient client = new WeightSyncClient(weightStore);
		String request = client.buildSyncJson (allowSync, syncKey, syncRatio, syncToken, syncSecret, syncNonce);
		if (request == null)
			return false;
		boolean success = client.postSync(username, password, request);
		if (!success)
			return false;
		String responseBody = client.getResponseBody();
		client.applySyncResponse(responseBody);
		return true;
	}

  Handler syncHandler = new SyncHandler(this);

  
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sync);
        
        // The store is opened with the base context rather than the activity itself.
        weightStore = new WeightDatabase(this.getBaseContext());
        TextView registLink = (TextView) this.findViewById(R.id.TextView_sync_register_link);
		RegisterLinkListener registerLinkListener = new RegisterLinkListener(this);
		registLink.setOnClickListener(registerLinkListener);


        syncButton = (Button) this.findViewById(R.id.Button_Sync);
        SyncButtonListener syncButtonListener = new SyncButtonListener(this);
        syncButton.setOnClickListener(syncButtonListener);
        
        backButton = (ImageButton) this.findViewById(R.id.sync_back);
        SyncBackListener syncBackListener = new SyncBackListener(this);
		backButton.setOnClickListener(syncBackListener);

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
