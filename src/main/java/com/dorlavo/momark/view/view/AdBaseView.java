/*
 * Common base for ad views built on a RelativeLayout; subclasses must bind their child views and
 * may react to being dismissed.
 */
package com.dorlavo.momark.view.view;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class AdBaseView extends RelativeLayout {

    public AdBaseView(Context context) {
        super(context);
    }

    public void setDismissed(boolean downloadHidden) {}

    public abstract void bind(Object... args);
}
