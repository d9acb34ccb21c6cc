// Stand-in for the Baidu Map SDK 2.x PopupOverlay: one popup picture on a map view, shown as a real child view
// with its bottom centre yOffset pixels above its point; a tap on it reaches the listener.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
    private final MapView mapView;
    private final ImageView popup;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        super(null);
        this.mapView = mapView;
        popup = new ImageView(mapView.getContext());
        if (listener != null) popup.setOnClickListener(v -> listener.onClickedPopup(0));
    }

    public void showPopup(Bitmap picture, GeoPoint point, int yOffset) {
        hidePop();
        popup.setImageBitmap(picture);
        mapView.addView(popup, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, point, 0, -yOffset, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void hidePop() {
        mapView.removeView(popup);
    }
}
