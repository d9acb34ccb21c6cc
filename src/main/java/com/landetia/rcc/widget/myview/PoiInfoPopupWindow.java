/*
 * Bottom popup that shows a place's name, address and distance and passes taps on its search and
 * navigation buttons to a PoiActionListener. The constructor inflates the layout, sizes and styles
 * the window, binds the views and sets the click handlers. The three setters can therefore be used
 * straight after construction.
 */
package com.landetia.rcc.widget.myview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landetia.rcc.R;

public class PoiInfoPopupWindow extends PopupWindow {

    private TextView nameView;
    private TextView addressView;
    private TextView distanceView;
    private Button searchButton;
    private Button navigationButton;
    private PoiActionListener listener;

    public interface PoiActionListener {
        void onSearchClick();
        void onNavigationClick();
    }

    public PoiInfoPopupWindow(Context context, PoiActionListener listener) {
        super(context);
        View view = View.inflate(context, R.layout.map_poi_info, null);

        setContentView(view);
        // Full screen width, with height fitted to the content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setAnimationStyle(R.style.push_bottom);
        setFocusable(true);

        // Fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.listener = listener;
        setOutsideTouchable(false);
        // This later call overrides the setFocusable(true) above, so the popup ends up
        // non-focusable and outside touches do not dismiss it.
        setFocusable(false);
        
        bindViews(view);
        setClickListeners();
    }

    private void bindViews(View view) {
        nameView = view.findViewById(R.id.poi_name);
        addressView = view.findViewById(R.id.poi_address);
        distanceView = view.findViewById(R.id.poi_distance);
        searchButton = view.findViewById(R.id.poi_search);
        navigationButton = view.findViewById(R.id.start_navigation);
    }

    private void setClickListeners() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is used without a null check, so it must be non-null before a
                // button is tapped.
                listener.onSearchClick();
            }
        });
        navigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNavigationClick();
            }
        });
    }

    public void setPoiName(String name) {
        nameView.setText(name);
    }

    public void setAddress(String address) {
        addressView.setText(address);
    }

    public void setDistance(String distance) {
        distanceView.setText(distance);
    }
}
