/*
 * Sets DriveBehaviorActivity's mTopTitles to the top_titles RadioGroup found in the source view,
 * and throws with the quoted description if it is missing or not a RadioGroup. unbind clears the
 * field and throws if called a second time.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class DriveBehaviorActivity_ViewBinding implements Unbinder {
    private DriveBehaviorActivity target;

    @UiThread
    public DriveBehaviorActivity_ViewBinding(DriveBehaviorActivity target, View source) {
        this.target = target;

        target.mTopTitles = Utils.findRequiredViewAsType(source, R.id.top_titles, "field 'mTopTitles'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DriveBehaviorActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopTitles = null;
    }
}
