/*
 * Keeps the pager's selected position in step with its adapter: on each data change it finds which
 * adapter item equals the child currently shown, stores that index in the pager, and then asks the
 * pager to refresh its selection.
 */
package com.dorlavo.momark.view.adapter;

import android.database.DataSetObserver;
import android.view.View;

final class SelectionObserver extends DataSetObserver {
    private AdPagerView owner;

    SelectionObserver(AdPagerView pager) {
        super();
        this.owner = pager;
    }

    @Override
    public final void onChanged() {
        View selected = owner.getChildAt(owner.currentIndex);
        if (selected != null) {
            for (int i = 0; i < owner.adapter.getCount(); i++) {
                if (selected.equals(owner.adapter.getItem(i))) {
                    owner.selectedPosition = i;
                    break;
                }
            }
        }
        AdPagerView.updateSelection(owner);
    }

    @Override
    public final void onInvalidated() {
        // Not used.
    }
}
