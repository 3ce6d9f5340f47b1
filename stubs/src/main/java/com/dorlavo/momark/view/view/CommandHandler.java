// Stand-in for momark's command handler: the SDK's calls here send it nothing.
package com.dorlavo.momark.view.view;

import android.os.Handler;

class CommandHandler extends Handler {

	CommandHandler(AdView view) {
	}
}
