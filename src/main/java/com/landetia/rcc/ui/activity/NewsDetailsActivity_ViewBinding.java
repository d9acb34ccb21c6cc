/*
 * Binds NewsDetailsActivity's content LinearLayout and its title and date TextViews by id. unbind
 * nulls all three, after which the activity must not touch them.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class NewsDetailsActivity_ViewBinding implements Unbinder {
  private NewsDetailsActivity target;

  @UiThread
  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks news_content or that view is not a LinearLayout. The
    // quoted text names the field in the error message.
    target.mNewsLayout = Utils.findRequiredViewAsType(source, R.id.news_content, "field 'mNewsLayout'", LinearLayout.class);
    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'mNewsTitle'", TextView.class);
    target.mNewsDate = Utils.findRequiredViewAsType(source, R.id.news_date, "field 'mNewsDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailsActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsLayout = null;
    target.mNewsTitle = null;
    target.mNewsDate = null;
  }
}
