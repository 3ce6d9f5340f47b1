/*
 * Closes the about screen when its back control is clicked, by finishing the held activity.
 */
package com.welrotra;

import android.view.View;

class AboutBackListener implements View.OnClickListener {
    final AboutBody aboutBody;
    AboutBackListener (AboutBody a) {
        aboutBody = a;
    }
        
    public void onClick(View v) {
        aboutBody.finish();
    }
}
