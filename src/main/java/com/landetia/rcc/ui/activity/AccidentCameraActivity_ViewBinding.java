/*
 * Fills AccidentCameraActivity's photo and address views by id and makes clicks on the take_photo
 * view call takePhoto; unbind nulls both fields and removes that click listener, and it throws if
 * run a second time.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class AccidentCameraActivity_ViewBinding implements Unbinder {
  private AccidentCameraActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View view2takePhoto;

  @UiThread
  public AccidentCameraActivity_ViewBinding(final AccidentCameraActivity target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", ImageView.class);
    target.mAddressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'mAddressView'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.take_photo, "method 'takePhoto'");
    view2takePhoto = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap asks for permission only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccidentCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mAddressView = null;

    view2takePhoto.setOnClickListener(null);
    view2takePhoto = null;
  }
}
