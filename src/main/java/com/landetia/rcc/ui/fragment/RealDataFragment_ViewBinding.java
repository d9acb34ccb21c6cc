/*
 * Assigns the OBD list view of a RealDataFragment from the inflated layout, throwing if the view
 * is missing or not a ListView. unbind clears that field and the fragment reference, and it throws
 * when called twice.
 */
package com.landetia.rcc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class RealDataFragment_ViewBinding implements Unbinder {
    private RealDataFragment target;

    @UiThread
    public RealDataFragment_ViewBinding(RealDataFragment target, View source) {
        this.target = target;

        target.mDataListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mDataListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealDataFragment target = this.target;
        // target is nulled next, so this check is what a second unbind hits.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDataListView = null;
    }
}
