/*
 * Template for a tabbed screen. onCreate removes the title bar and applies the theme and layout.
 * It then calls onPrepare, adds the top view, and builds one tab per index from the subclass's
 * count, tag, intent and styling hooks. Subclasses supply the five abstract methods, while
 * createTopView and onPrepare have defaults.
 */
package com.welrotra;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

public abstract class TabHostActivity extends TabActivity {

	private LayoutInflater inflater;
	private TabHost tabHost;
	private TabWidget tabWidget;

	abstract protected int getTabCount();

	abstract protected String getTabTag(int index);

	abstract protected Intent getTabIntent(int index);

	abstract protected void styleTabLabel(TextView label, int index);

	abstract protected void styleTabIcon(ImageView icon, int index);


	
	/**
	 * Subclasses override this to supply the view placed in the tab_top area above the tabs.
	 */
	protected View createTopView() {
		return null;
	}

	protected void onPrepare() {
	}

	private void addTopView() {		
		
		View top = createTopView();
		
		
    	((LinearLayout)findViewById(R.id.tab_top)).addView(top);
	}
	
	/**
	 * Indices run from 0 to getTabCount()-1. Each tab's indicator is inflated from api_tab_item,
	 * and its label and icon are styled before the spec is built.
	 */
	private void addTabs() {
		int count = getTabCount();
		for (int i = 0; i < count; i++) {
			View view = inflater.inflate(R.layout.api_tab_item, null);
			TextView label = (TextView) view.findViewById(R.id.tab_item_tv);
			ImageView icon = (ImageView) view.findViewById(R.id.tab_item_img);
			this.styleTabLabel(label, i);
			this.styleTabIcon(icon, i);
			
			String tag = this.getTabTag(i);
			TabHost.TabSpec tabspec = tabHost.newTabSpec(tag)
			.setIndicator(view);
			tabspec.setContent(this.getTabIntent(i));
			tabHost.addTab(tabspec);
		}
	}
	
	protected void selectTab(int tab_index) {
		tabHost.setCurrentTab(tab_index);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setTheme(R.style.Theme_Tabhost);
		setContentView(R.layout.tab_main);
		// inflater must be set here because addTabs uses it.
		inflater = this.getLayoutInflater();
		tabHost = this.getTabHost();
		tabWidget = this.getTabWidget();
		
		// onPrepare runs before the top view and tabs are added, so any state it sets is ready
		// when the hooks are called.
		this.onPrepare();
		
		addTopView();	

		addTabs();
	}

}
