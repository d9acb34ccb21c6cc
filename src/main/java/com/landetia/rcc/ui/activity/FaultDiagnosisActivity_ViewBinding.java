/*
 * Looks up the four views FaultDiagnosisActivity needs in the inflated layout and stores them in
 * its fields. This screen has no click bindings, so unbind only clears those fields.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FaultDiagnosisActivity_ViewBinding implements Unbinder {
  private FaultDiagnosisActivity target;

  @UiThread
  public FaultDiagnosisActivity_ViewBinding(FaultDiagnosisActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // and it names the field in the message.
    target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_header_rotate_view, "field 'mPtrLayout'", PtrClassicFrameLayout.class);
    target.mFaultListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mFaultListView'", ListView.class);
    target.mNoMessage = Utils.findRequiredViewAsType(source, R.id.no_message, "field 'mNoMessage'", TextView.class);
    target.mNoFaultImg = Utils.findRequiredViewAsType(source, R.id.no_fault, "field 'mNoFaultImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaultDiagnosisActivity target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mPtrLayout = null;
    target.mFaultListView = null;
    target.mNoMessage = null;
    target.mNoFaultImg = null;
  }
}
