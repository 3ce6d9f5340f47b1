/*
 * Registers an account from a three-field form. onCreate wires the register button to
 * RegisterResultListener and the back button to RegisterCloseListener. register reads the fields,
 * posts them as a UTF-8 form to the registration endpoint and returns a code. onPause and onResume
 * pass each pause and resume on to GFAgent.
 */
package com.welrotra;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.gfan.sdk.statitistics.GFAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class RegisterActivity extends Activity {
    private Button registerButton;
    private ImageButton backButton;
    
    
    /**
     * Returns 1 when any field is empty, 2 when the request throws, and otherwise the HTTP status
     * code, such as 200. Real status codes have three digits, so they never collide with 1 or 2.
     */
    final int register(){
    	EditText usernameText= (EditText) findViewById(R.id.register_account);
    	EditText userpassowrdText = (EditText) findViewById(R.id.register_pwd);
    	EditText nicknameText= (EditText) findViewById(R.id.register_nickname);
    	
    	String username = usernameText.getText().toString();
    	String password = userpassowrdText.getText().toString();
    	String nickname = nicknameText.getText().toString();
    	
    	int errorCode = 1;
    	  	
    	// All three fields must be non-empty. Otherwise no request is made and the initial 1 is
    	// returned.
    	if (username.length() > 0 && password.length() > 0 && nickname.length() > 0) {
    		List<NameValuePair> data = new ArrayList<NameValuePair>();
    		data.add(new BasicNameValuePair("username", username));
    		data.add(new BasicNameValuePair("password", password));
    		data.add(new BasicNameValuePair("nickname", nickname));

    		try {
    			DefaultHttpClient httpClient = new DefaultHttpClient();
                String url = "https://register.example/myaccount/register_client.php";

                HttpPost request = new HttpPost(url);
    			// The form is encoded as UTF-8, so nicknames with non-ASCII characters are sent
    			// intact.
    			request.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
    			HttpResponse response = httpClient.execute(request);
    			
                StatusLine sl = response.getStatusLine();        
                int status = sl.getStatusCode();
                errorCode = status;
                // Shutting down the connection manager releases the client's connections once the
                // status has been read.
                httpClient.getConnectionManager().shutdown();

    		} catch (Exception e) {
    			// Any failure in building, sending or reading the request lands here and is mapped
    			// to code 2.
    			Log.v("=======url response======", "error");
    			e.printStackTrace();
    			errorCode = 2;			
    		}
    	}
		return errorCode;
	

    	
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.register);
        
        registerButton = (Button) this.findViewById(R.id.register_btn);
        RegisterResultListener registerResultListener = new RegisterResultListener(this);
        this.registerButton.setOnClickListener(registerResultListener);

        backButton = (ImageButton) this.findViewById(R.id.register_back);
        RegisterCloseListener registerCloseListener = new RegisterCloseListener(this);
        backButton.setOnClickListener(registerCloseListener);	
    }
    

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
