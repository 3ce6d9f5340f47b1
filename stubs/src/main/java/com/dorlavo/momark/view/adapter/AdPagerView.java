// Stand-in for momark's pager: shows one page of its adapter at a time; its tab turns the pages.
package com.dorlavo.momark.view.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

public class AdPagerView extends FrameLayout implements View.OnClickListener {

	AdPagerAdapter adapter;

	int currentIndex;

	int selectedPosition;

	private AdTabView tab;

	public AdPagerView(Context context) {
		super(context);
	}

	public void setAdapter(AdPagerAdapter adapter, int position) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(new SelectionObserver(this));
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
		selectedPosition = position;
		updateSelection(this);
	}

	public void bindTab(AdTabView tab) {
		this.tab = tab;
		tab.setOnClickListener(this);
		updateSelection(this);
	}

	static void updateSelection(AdPagerView pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).setVisibility(i == pager.selectedPosition ? VISIBLE : GONE);
		}
		pager.currentIndex = pager.selectedPosition;
		if (pager.tab != null) {
			pager.tab.show(pager.selectedPosition, pager.adapter.getCount());
		}
	}

	public void onClick(View v) {
		selectedPosition = (selectedPosition + 1) % adapter.getCount();
		updateSelection(this);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		requestLayout();
	}
}
