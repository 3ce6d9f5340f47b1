// Stand-in for momark's ad view listener: told when the shown ad changes or a fetch fails.
package com.dorlavo.momark.common;

import com.dorlavo.momark.view.view.AdView;

public interface AdViewListener {

	void onAdViewSwitchedAd(AdView view);

	void onConnectFailed(AdView view);
}
