/*
 * Connects a RemoteFileActivity to four views of its layout, a tab group, a sticky-header grid, an
 * empty-list label and a download progress bar, and releases them on unbind, which may run only
 * once.
 */
package com.landetia.rcc.camera_4g.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;
import com.landetia.rcc.widget.stickygridheaders.StickyGridHeadersGridView;

public class RemoteFileActivity_ViewBinding implements Unbinder {
  private RemoteFileActivity target;

  @UiThread
  public RemoteFileActivity_ViewBinding(RemoteFileActivity target, View source) {
    this.target = target;

    // Each id must exist under source with the stated type, or the lookup fails and names the
    // field it was meant for.
    target.vTopTab = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'vTopTab'", RadioGroup.class);
    target.vGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'vGridView'", StickyGridHeadersGridView.class);
    target.vNoFile = Utils.findRequiredViewAsType(source, R.id.tv_no_file, "field 'vNoFile'", TextView.class);
    target.vProgressBar = Utils.findRequiredViewAsType(source, R.id.download_progressbar, "field 'vProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteFileActivity target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTopTab = null;
    target.vGridView = null;
    target.vNoFile = null;
    target.vProgressBar = null;
  }
}
