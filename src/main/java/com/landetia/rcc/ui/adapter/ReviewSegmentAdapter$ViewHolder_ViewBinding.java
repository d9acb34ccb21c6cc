/*
 * Wires the sixteen views of a driving segment row into the given ReviewSegmentAdapter.ViewHolder:
 * fifteen TextViews for addresses, times, distance, oil, speed and event counts, and one ImageView
 * for replay. The constructor fills every field by id, throwing if any is absent from the row, and
 * unbind nulls the same fields after first clearing target so the holder no longer keeps the row's
 * views.
 */
package com.landetia.rcc.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class ReviewSegmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReviewSegmentAdapter.ViewHolder target;

  @UiThread
  public ReviewSegmentAdapter$ViewHolder_ViewBinding(ReviewSegmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Field names do not always match view ids, for example overTime reads over_speed_time and
    // replay reads review_play, so a renamed id must change both this lookup and the holder's
    // annotation.
    target.startAddress = Utils.findRequiredViewAsType(source, R.id.start_address, "field 'startAddress'", TextView.class);
    target.endAddress = Utils.findRequiredViewAsType(source, R.id.end_address, "field 'endAddress'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.elapsedTime = Utils.findRequiredViewAsType(source, R.id.elapsed_time, "field 'elapsedTime'", TextView.class);
    target.elapsedMileage = Utils.findRequiredViewAsType(source, R.id.elapsed_mileage, "field 'elapsedMileage'", TextView.class);
    target.elapsedOil = Utils.findRequiredViewAsType(source, R.id.elapsed_oil, "field 'elapsedOil'", TextView.class);
    target.speedUp = Utils.findRequiredViewAsType(source, R.id.speed_up, "field 'speedUp'", TextView.class);
    target.speedDown = Utils.findRequiredViewAsType(source, R.id.speed_down, "field 'speedDown'", TextView.class);
    target.averageSpeed = Utils.findRequiredViewAsType(source, R.id.average_speed, "field 'averageSpeed'", TextView.class);
    target.averageOil = Utils.findRequiredViewAsType(source, R.id.average_oil, "field 'averageOil'", TextView.class);
    // The only ImageView here; the lookup checks the view's type as well as its presence.
    target.replay = Utils.findRequiredViewAsType(source, R.id.review_play, "field 'replay'", ImageView.class);
    target.sharpTurn = Utils.findRequiredViewAsType(source, R.id.sharp_turn, "field 'sharpTurn'", TextView.class);
    target.overSpeed = Utils.findRequiredViewAsType(source, R.id.over_speed, "field 'overSpeed'", TextView.class);
    target.overTime = Utils.findRequiredViewAsType(source, R.id.over_speed_time, "field 'overTime'", TextView.class);
    target.overDistance = Utils.findRequiredViewAsType(source, R.id.over_speed_distance, "field 'overDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewSegmentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw at the check above.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.startAddress = null;
    target.endAddress = null;
    target.startTime = null;
    target.endTime = null;
    target.elapsedTime = null;
    target.elapsedMileage = null;
    target.elapsedOil = null;
    target.speedUp = null;
    target.speedDown = null;
    target.averageSpeed = null;
    target.averageOil = null;
    target.replay = null;
    target.sharpTurn = null;
    target.overSpeed = null;
    target.overTime = null;
    target.overDistance = null;
  }
}
