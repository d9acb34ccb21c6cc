/*
 * Supplies an ExpandableListView with two levels of rows: each province in the given list is a
 * group, and that province's city list gives its children. Group and child rows are each inflated
 * once, given a holder that caches their TextView via ButterKnife, and tagged so recycled rows
 * skip the lookup; binding then only sets the province or city name. Positions double as ids, and
 * the list is kept by reference rather than copied.
 */
package com.landetia.rcc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landetia.rcc.R;
import com.landetia.rcc.bean.ProvinceCityRsp;

import java.util.List;

public class ProvinceCityAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<ProvinceCityRsp.ProvinceListBean> provinces;

    public ProvinceCityAdapter(Context context, List<ProvinceCityRsp.ProvinceListBean> provinces) {
        this.context = context;
        this.provinces = provinces;
    }

    @Override
    public int getGroupCount() {
        return provinces.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A province with an empty city list gives a group that expands to no rows.
        return provinces.get(i).getCityList().size();
    }

    @Override
    public Object getGroup(int i) {
        return getProvince(i);
    }

    public ProvinceCityRsp.ProvinceListBean getProvince(int i) {
        return provinces.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return getCity(i, i1);
    }

    public ProvinceCityRsp.ProvinceListBean.CityListBean getCity(int i, int i1) {
        return provinces.get(i).getCityList().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Child ids are just the child position, so they repeat across groups; with hasStableIds
        // false the widget does not rely on them staying tied to an item.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        // A recycled row already carries its GroupViewHolder in its tag, so only a fresh row is
        // inflated and looked up.
        if (view == null) {
            view = View.inflate(context, R.layout.item_province, null);
            groupViewHolder = new GroupViewHolder(view);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        bindGroup(i, groupViewHolder);
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_city, null);
            childViewHolder = new ChildViewHolder(view);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        bindChild(i, i1, childViewHolder);
        return view;
    }

    private void bindGroup(int position, GroupViewHolder holder) {
        holder.province.setText(getProvince(position).getProvinceName());
    }

    private void bindChild(int parentPosition, int childPosition, ChildViewHolder holder) {
        holder.city.setText(getCity(parentPosition, childPosition).getCityName());
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    static class GroupViewHolder {
        @BindView(R.id.province)
        TextView province;

        /**
         * Fills province from the row view; it is called only from getGroupView for newly inflated
         * rows.
         */
        private GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ChildViewHolder {
        @BindView(R.id.city)
        TextView city;

        private ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
