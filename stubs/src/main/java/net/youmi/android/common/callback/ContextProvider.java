// Stand-in for youmi's context provider: what an ad part asks of its host.
package net.youmi.android.common.callback;

import android.app.Activity;
import android.os.Handler;

public interface ContextProvider {

	Activity getActivity();

	Handler getHandler();
}
