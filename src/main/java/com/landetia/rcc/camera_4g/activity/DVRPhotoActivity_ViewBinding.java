/*
 * Looks up the photo screen's large image view and thumbnail grid and stores them in the
 * activity's fields, then clears them again on unbind; unbind may run only once per binding.
 */
package com.landetia.rcc.camera_4g.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;
import com.landetia.rcc.camera_4g.view.CarGridView;
import com.landetia.rcc.camera_4g.view.ImageViewTouchBase;

public class DVRPhotoActivity_ViewBinding implements Unbinder {
  private DVRPhotoActivity activity;

  @UiThread
  public DVRPhotoActivity_ViewBinding(DVRPhotoActivity activity, View view) {
    this.activity = activity;

    // Throws if the id is absent or has the wrong view type, and names the quoted field in the
    // message.
    activity.mImageView = Utils.findRequiredViewAsType(view, R.id.image_view, "field 'mImageView'", ImageViewTouchBase.class);
    activity.mThumbView = Utils.findRequiredViewAsType(view, R.id.image_thumb_grid, "field 'mThumbView'", CarGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DVRPhotoActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling this reference first makes a second unbind throw.
    this.activity = null;

    activity.mImageView = null;
    activity.mThumbView = null;
  }
}
