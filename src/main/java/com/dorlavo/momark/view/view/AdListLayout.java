/*
 * Builds a vertical layout with a tab strip above a pager of the given items, and wires the
 * pager's adapter and tabs together. The result is kept in rootLayout and never added to this
 * LinearLayout, so callers must place getRootLayout() in their own hierarchy. Configuration
 * changes this view receives are passed on to the pager.
 */
package com.dorlavo.momark.view.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.List;

import com.dorlavo.momark.view.adapter.AdPagerAdapter;
import com.dorlavo.momark.view.adapter.AdPagerView;
import com.dorlavo.momark.view.adapter.AdTabView;

public final class AdListLayout extends LinearLayout {


    private List items;

    private LinearLayout rootLayout;                        //根布局

    private AdPagerView itemList;                                //项列表
    private Context context;

    public AdListLayout(Context context, List items) {
        super(context);

        this.items = items;
        this.context = context;

        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout layoutTabs = new LinearLayout(this.context);

        AdTabView tabs = new AdTabView(this.context);
        tabs.setId(1001);
        // The height of 50 and the padding values are raw pixels, not dp, so the tab strip looks
        // smaller on dense screens.
        tabs.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, 50));
        tabs.setPadding(15, 15, 15, 5);
        layoutTabs.setGravity(Gravity.CENTER_HORIZONTAL);
        layoutTabs.addView(tabs);

        AdPagerView pager = new AdPagerView(this.context);
        pager.setId(1002);
        pager.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        this.itemList = pager;      //为列表赋值
        // The adapter is set before bindTab, so the tabs are bound to a pager that already has its
        // items.
        this.itemList.setAdapter(new AdPagerAdapter(this.context, items), 0);
        this.itemList.bindTab(tabs);

        layout.addView(layoutTabs);
        layout.addView(itemList, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));

        rootLayout = layout;
    }

    public final LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Forwarded by hand, because the pager sits in rootLayout rather than under this view.
        itemList.onConfigurationChanged(configuration);
    }
}
