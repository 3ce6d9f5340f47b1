// Stand-in for youmi's activity host: the same two calls as ContextProvider.
package net.youmi.android.core.model;

import net.youmi.android.common.callback.ContextProvider;

public interface ActivityHost extends ContextProvider {
}
