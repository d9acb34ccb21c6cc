/*
 * Lists driving segments in a sticky-header list, one row per segment, under a header for the day
 * each segment began. getView reuses rows through a tagged ViewHolder and bindSegment fills it:
 * addresses or a fallback text, begin and end times, elapsed time split by size, distance, average
 * speed, oil figures unless mode is 2, and event counts shown only when the device's feature
 * flags, read from shared preferences, allow them. The replay icon opens TrackReplayActivity for
 * the segment's date range, and getHeaderId groups rows by the begin date's day.
 */
package com.landetia.rcc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.landetia.rcc.R;
import com.landetia.rcc.bean.DriveHistoryListRsp;
import com.landetia.rcc.bean.UserInfoRsp;
import com.landetia.rcc.ui.activity.TrackReplayActivity;
import com.landetia.rcc.util.DateUtils;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ReviewSegmentAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;
    private List<DriveHistoryListRsp.DriveHistoryListBean> segments;
    /**
     * Only the value 2 has an effect: it replaces both the total and the average oil with the
     * default placeholder.
     */
    private int mode;

    public ReviewSegmentAdapter(Context context, List<DriveHistoryListRsp.DriveHistoryListBean> segments, int mode) {
        this.context = context;
        this.segments = segments;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return segments.size();
    }

    @Override
    public Object getItem(int i) {
        return getSegment(i);
    }

    public DriveHistoryListRsp.DriveHistoryListBean getSegment(int i) {
        return segments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, not tied to a segment.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row comes with its ViewHolder in the tag; only a new row is inflated and
        // looked up.
        if (view == null) {
            view = View.inflate(context, R.layout.item_review_segment, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        bindSegment(i, holder);

        return view;
    }

    private void bindSegment(int i, ViewHolder holder) {
        final DriveHistoryListRsp.DriveHistoryListBean segment = segments.get(i);
        // A missing or empty start address shows the analyze_now text instead of an address.
        if (TextUtils.isEmpty(segment.getStartAddress())) {
            holder.startAddress.setText(R.string.analyze_now);
        } else {
            holder.startAddress.setTextColor(ContextCompat.getColor(context, R.color.default_text_color));
            holder.startAddress.setText(segment.getStartAddress());
        }
        if (TextUtils.isEmpty(segment.getEndAddress())) {
            holder.endAddress.setText(R.string.analyze_now);
        } else {
            holder.endAddress.setTextColor(ContextCompat.getColor(context, R.color.default_text_color));
            holder.endAddress.setText(segment.getEndAddress());
        }
        // Begin and end dates arrive as yyyy-MM-dd HH:mm:ss text and are cut down to the time of
        // day here; the header shows the day part.
        holder.startTime.setText(String.format(context.getString(R.string.start_time), DateUtils.convertFormat(
                "yyyy-MM-dd HH:mm:ss",
                "HH:mm:ss",
                segment.getBeginDate())));
        holder.endTime.setText(String.format(context.getString(R.string.end_time), DateUtils.convertFormat(
                "yyyy-MM-dd HH:mm:ss",
                "HH:mm:ss",
                segment.getEndDate())));
        String elapsedTimeStr;
        // Durations of an hour or more are split into hours and minutes, dropping seconds: 3725
        // gives 3725 / 3600 = 1 and 3725 % 3600 / 60 = 2.
        if (segment.getTakeTime() >= 60 * 60) {
            elapsedTimeStr = String.format(context.getString(R.string.elapsed_time_format), segment.getTakeTime() / 3600, segment.getTakeTime() % 3600 / 60);
        } else {
            // Under an hour the split is minutes and seconds, so 150 gives 2 and 30.
            elapsedTimeStr = String.format(context.getString(R.string.over_speed_ss), segment.getTakeTime() / 60, segment.getTakeTime() % 60);
        }
        holder.elapsedTime.setText(String.format(context.getString(R.string.elapsed_time), elapsedTimeStr));
        // String.valueOf turns the number into text before it is passed to the format.
        holder.elapsedMileage.setText(String.format(context.getString(R.string.elapsed_mileage), String.valueOf(segment.getDistance())));
        // mode 2 has no oil data
        if (mode != 2) {
            holder.elapsedOil.setText(String.format(context.getString(R.string.elapsed_oil), String.valueOf(segment.getTotalOil())));
        } else {
            holder.elapsedOil.setText(String.format(context.getString(R.string.elapsed_oil_na), context.getString(R.string.default_value)));
        }
        holder.averageSpeed.setText(String.format(context.getString(R.string.average_speed), String.valueOf(segment.getAverageSpeed())));

        // The device's feature set is read from the login_state preferences as JSON stored under
        // device_info, and parsed again for every row bound.
        SharedPreferences sharedPreferences = context.getSharedPreferences("login_state", Context.MODE_PRIVATE);
        String deviceStr = sharedPreferences.getString("device_info", "");
        Gson gson = new Gson();
        UserInfoRsp.DeviceBean deviceBean = gson.fromJson(deviceStr, UserInfoRsp.DeviceBean.class);
        // All six flags start false, so without a parsed device every metric below shows the
        // default placeholder.
        boolean overSpeedTime = false;
        boolean overSpeedDistance = false;
        boolean overSpeed = false;
        boolean sharpTurn = false;
        boolean speedUp = false;
        boolean speedDown = false;

        if (deviceBean != null) {
            UserInfoRsp.DeviceBean.FeatureBean featureBean = deviceBean.getFeature();
            overSpeedTime = featureBean.isOverSpeedTime();
            overSpeedDistance = featureBean.isOverSpeedDistance();
            overSpeed = featureBean.isOverSpeed();
            // The sharp turn flag comes from isSpeedRound.
            sharpTurn = featureBean.isSpeedRound();
            speedUp = featureBean.isSpeedUp();
            speedDown = featureBean.isSpeedDown();
        }

        String overSpeedTakeTimeStr;
        // Same hour or minute split as the elapsed time; it is built even when the over speed time
        // flag hides it.
        if (segment.getOverSpeedTakeTime() >= 60 * 60) {
            overSpeedTakeTimeStr = String.format(context.getString(R.string.elapsed_time_format),
                    segment.getOverSpeedTakeTime() / 3600,
                    segment.getOverSpeedTakeTime() % 3600 / 60);
        } else {
            overSpeedTakeTimeStr = String.format(context.getString(R.string.over_speed_ss),
                    segment.getOverSpeedTakeTime() / 60,
                    segment.getOverSpeedTakeTime() % 60);
        }
        // Each flag picks between the segment's value and the default placeholder; some metrics
        // switch to a separate _na format for the placeholder while others reuse the same format.
        if (overSpeedTime) {
            holder.overTime.setText(String.format(context.getString(R.string.over_speed_time), overSpeedTakeTimeStr));
        } else {
            holder.overTime.setText(String.format(context.getString(R.string.over_speed_time), context.getString(R.string.default_value)));
        }

        if (overSpeedDistance) {
            holder.overDistance.setText(String.format(context.getString(R.string.over_speed_distance), String.valueOf(segment.getOverSpeedDistance())));
        } else {
            holder.overDistance.setText(String.format(context.getString(R.string.over_speed_distance_na), context.getString(R.string.default_value)));
        }
        if (speedUp) {
            // The speed up count comes from getFasCount and the speed down count from getSloCount.
            holder.speedUp.setText(String.format(context.getString(R.string.speed_up), String.valueOf(segment.getFasCount())));
        } else {
            holder.speedUp.setText(String.format(context.getString(R.string.speed_up), context.getString(R.string.default_value)));
        }
        if (speedDown) {
            holder.speedDown.setText(String.format(context.getString(R.string.speed_down), String.valueOf(segment.getSloCount())));
        } else {
            holder.speedDown.setText(String.format(context.getString(R.string.speed_down), context.getString(R.string.default_value)));
        }

        if (sharpTurn) {
            holder.sharpTurn.setText(String.format(context.getString(R.string.sharp_turn), String.valueOf(segment.getRoundCount())));
        } else {
            holder.sharpTurn.setText(String.format(context.getString(R.string.sharp_turn_na), context.getString(R.string.default_value)));
        }

        if (overSpeed) {
            holder.overSpeed.setText(String.format(context.getString(R.string.over_speed), String.valueOf(segment.getOverSpeedCount())));
        } else {
            holder.overSpeed.setText(String.format(context.getString(R.string.over_speed), context.getString(R.string.default_value)));
        }

        // Average oil follows the same mode rule as the total oil above.
        if (mode != 2) {
            holder.averageOil.setText(String.format(context.getString(R.string.average_oil), String.valueOf(segment.getAverageOil())));
        } else {
            holder.averageOil.setText(String.format(context.getString(R.string.average_oil_na), context.getString(R.string.default_value)));
        }

        // A new listener is set on every bind, so a recycled row replays the segment it now shows;
        // the final segment is what the listener captures.
        holder.replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TrackReplayActivity.class);
                // The replay screen gets the raw begin and end timestamps, not the reformatted
                // times.
                intent.putExtra("start_date", segment.getBeginDate());
                intent.putExtra("end_date", segment.getEndDate());
                context.startActivity(intent);

            }
        });
    }

    /**
     * Header rows are recycled the same way as item rows; the title is the day part of the begin
     * date of the segment at position i.
     */
    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        HeaderViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_review_title, null);
            holder = new HeaderViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();
        }
        holder.title.setText(DateUtils.convertFormat(
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd",
                segments.get(i).getBeginDate()));
        return view;
    }

    @Override
    public long getHeaderId(int i) {
        // Converting the begin date to yyyyMMdd digits gives one id per calendar day, so segments
        // that start on the same day share a header; the library merges headers only for
        // neighbouring rows with equal ids, so same-day segments need to be adjacent. Long.valueOf
        // throws NumberFormatException if the converted text is not all digits.
        return Long.valueOf(DateUtils.convertFormat(
                "yyyy-MM-dd HH:mm:ss",
                "yyyyMMdd",
                segments.get(i).getBeginDate()));
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor; several view ids differ from the
     * field names, such as review_play for replay.
     */
    static class ViewHolder {
        @BindView(R.id.start_address)
        TextView startAddress;
        @BindView(R.id.end_address)
        TextView endAddress;
        @BindView(R.id.start_time)
        TextView startTime;
        @BindView(R.id.end_time)
        TextView endTime;
        @BindView(R.id.elapsed_time)
        TextView elapsedTime;
        @BindView(R.id.elapsed_mileage)
        TextView elapsedMileage;
        @BindView(R.id.elapsed_oil)
        TextView elapsedOil;
        @BindView(R.id.speed_up)
        TextView speedUp;
        @BindView(R.id.speed_down)
        TextView speedDown;
        @BindView(R.id.average_speed)
        TextView averageSpeed;
        @BindView(R.id.average_oil)
        TextView averageOil;
        @BindView(R.id.review_play)
        ImageView replay;
        @BindView(R.id.sharp_turn)
        TextView sharpTurn;
        @BindView(R.id.over_speed)
        TextView overSpeed;
        @BindView(R.id.over_speed_time)
        TextView overTime;
        @BindView(R.id.over_speed_distance)
        TextView overDistance;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the single title view of a day header row.
     */
    static class HeaderViewHolder {
        @BindView(R.id.title)
        TextView title;

        private HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
