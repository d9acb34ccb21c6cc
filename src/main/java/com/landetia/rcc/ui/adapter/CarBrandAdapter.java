/*
 * Feeds a StickyListHeaders list of car brands: each row shows a brand name and each header that
 * brand's first letter. Rows whose first letters share a header id form one section, so the brands
 * should arrive ordered by letter.
 */
package com.landetia.rcc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.bean.CarBrandListRsp;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 汽车品牌列表，按首字母分组
 */
public class CarBrandAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;
    private List<CarBrandListRsp.CarBrandListBean> brands;

    public CarBrandAdapter(Context context, List<CarBrandListRsp.CarBrandListBean> brands) {
        this.context = context;
        this.brands = brands;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int i) {
        return brands.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows hold no ViewHolder, so the name view is looked up on every bind.
        if (view == null) {
            view = View.inflate(context, R.layout.item_car_brand, null);
        }
        ((TextView) view.findViewById(R.id.name)).setText(brands.get(i).getName());
        return view;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_car_brand_header, null);
        }
        ((TextView) view.findViewById(R.id.letter)).setText(brands.get(i).getFirstLetter());
        return view;
    }

    @Override
    public long getHeaderId(int i) {
        String letter = brands.get(i).getFirstLetter();
        // The header id is the first letter's char code, for example "B" gives 66; a null or empty
        // letter falls into group 0.
        return letter == null || letter.isEmpty() ? 0 : letter.charAt(0);
    }
}
