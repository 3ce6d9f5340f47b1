// Stand-in for momark's click handler: the SDK's calls here send it nothing (AdContainer takes
// the clicks).
package com.dorlavo.momark.view.view;

import android.os.Handler;

class ClickHandler extends Handler {

	ClickHandler(AdView view) {
	}
}
