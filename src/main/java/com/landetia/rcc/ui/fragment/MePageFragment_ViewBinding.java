/*
 * Wires a MePageFragment's views from an inflated layout. The constructor looks up the list and
 * license views, stores them in the fragment's fields and passes the row position of each list tap
 * to the fragment's onClickItem. unbind reverses this by clearing the fragment fields and the
 * click listener, and it may be called only once.
 */
package com.landetia.rcc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class MePageFragment_ViewBinding implements Unbinder {
    private MePageFragment target;

    /**
     * Kept so unbind can detach the item click listener after the fragment reference has been
     * dropped.
     */
    private View listView;

    @UiThread
    public MePageFragment_ViewBinding(final MePageFragment target, View source) {
        this.target = target;

        View listView = Utils.findRequiredView(source, R.id.list_view, "field 'lvMeList' and method 'onClickItem'");
        target.lvMeList = Utils.castView(listView, R.id.list_view, "field 'lvMeList'", ListView.class);
        this.listView = listView;
        ((AdapterView<?>)listView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                target.onClickItem(position);
            }
        });
        target.mCarLicense = Utils.findRequiredViewAsType(source, R.id.car_license, "field 'mCarLicense'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MePageFragment target = this.target;
        // target is nulled just below, so a second unbind fails here instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvMeList = null;
        target.mCarLicense = null;

        ((AdapterView<?>)listView).setOnItemClickListener(null);
        this.listView = null;
    }
}
