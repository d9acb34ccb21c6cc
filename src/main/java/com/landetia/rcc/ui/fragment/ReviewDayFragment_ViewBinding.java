/*
 * Connects an inflated layout to ReviewDayFragment. The constructor looks up the date text, chart
 * and radio group, stores them in the fragment's fields, and attaches debounced click listeners
 * that call selectDate, selectPreDate and selectNextDate. unbind undoes all of it and may run only
 * once.
 */
package com.landetia.rcc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landetia.rcc.R;
import com.github.mikephil.charting.charts.BarChart;

public class ReviewDayFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks bindings already released.
   */
  private ReviewDayFragment target;

  private View dateView;

  private View nextDateView;

  private View preDateView;

  @UiThread
  public ReviewDayFragment_ViewBinding(final ReviewDayFragment target, View source) {
    this.target = target;

    View view;
    // The date view is both a bound field and a click target, so it is looked up once and used for
    // both.
    view = Utils.findRequiredView(source, R.id.date, "field 'mCurSelectDate' and method 'selectDate'");
    target.mCurSelectDate = Utils.castView(view, R.id.date, "field 'mCurSelectDate'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDate();
      }
    });
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
    target.mTopTitles = Utils.findRequiredViewAsType(source, R.id.data_title, "field 'mTopTitles'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.pre_date, "method 'selectPreDate'");
    preDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPreDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_date, "method 'selectNextDate'");
    nextDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectNextDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewDayFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurSelectDate = null;
    target.mBarChart = null;
    target.mTopTitles = null;

    // Listeners are removed so the views stop holding handlers that reference the fragment.
    dateView.setOnClickListener(null);
    dateView = null;
    preDateView.setOnClickListener(null);
    preDateView = null;
    nextDateView.setOnClickListener(null);
    nextDateView = null;
  }
}
