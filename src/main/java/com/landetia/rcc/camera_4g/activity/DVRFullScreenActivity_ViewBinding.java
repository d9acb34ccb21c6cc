/*
 * Connects DVRFullScreenActivity to its layout. The constructor finds the camera_view view in the
 * source view, checks that it is a CameraView and stores it in the activity's field. unbind clears
 * both that field and the held activity.
 */
package com.landetia.rcc.camera_4g.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;
import com.landetia.rcc.camera_4g.view.CameraView;

public class DVRFullScreenActivity_ViewBinding implements Unbinder {
  private DVRFullScreenActivity target;

  @UiThread
  public DVRFullScreenActivity_ViewBinding(DVRFullScreenActivity target, View source) {
    this.target = target;

    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", CameraView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DVRFullScreenActivity target = this.target;
    // target is nulled below, so a second unbind call throws and a binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
  }
}
