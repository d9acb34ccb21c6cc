/*
 * Shows a two-row settings menu in a vertical list and opens the matching settings screen when a
 * row is tapped. The list is built once in initViews with an inline QuickAdapter. It uses one row
 * layout for every position and sends clicks back to this fragment's onItemClick. Navigation goes
 * through the hosting MainCameraActivity, so the fragment must be attached to that activity.
 */
package com.landetia.rcc.camera.fragment

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.landetia.rcc.R
import com.landetia.rcc.app.CarGuardApp
import com.landetia.rcc.camera.entity.SettingItem
import com.landetia.rcc.camera.activity.DeviceSettingActivity
import com.landetia.rcc.camera.activity.MainCameraActivity
import com.landetia.rcc.camera.activity.RecordSettingActivity
import com.landetia.rcc.camera.adapter.QuickAdapter
import com.landetia.rcc.camera.base.CRBaseFragment
import com.landetia.rcc.camera.view.RecyclerViewDivider
import kotlinx.android.synthetic.main.fragment_main_setting.*

class MainSettingFragment : CRBaseFragment(), QuickAdapter.ItemClickListener {
    override fun getLayoutId() = R.layout.fragment_main_setting
    // The row order defines click positions: index 0 opens record settings and index 1 opens
    // device settings.
    private val settingItems = arrayListOf(SettingItem(R.string.record_setting, R.drawable.cr_setting_record), SettingItem(R.string.device_setting, R.drawable.cr_setting_device))

    override fun initViews() {
        cr_setting_list.setHasFixedSize(true)
        cr_setting_list.layoutManager = LinearLayoutManager(activity)
        cr_setting_list.adapter = object : QuickAdapter<SettingItem>(settingItems) {
            override fun getLayoutId(position: Int): Int {
                return R.layout.item_cr_setting
            }

            override val onItemClickListener: ItemClickListener? get() {
                return this@MainSettingFragment
            }

            override fun convert(holder: VH, data: SettingItem, position: Int) {
                (holder.getView(R.id.setting_icon) as ImageView).setImageResource(data.icon)
                (holder.getView(R.id.setting_title) as TextView).setText(data.title)
            }
        }
        // Adds a divider between rows; it is added once, because initViews builds the list only
        // once.
        cr_setting_list.addItemDecoration(RecyclerViewDivider(context))
    }

    override fun onItemClick(view: View, position: Int) {
        // Taps do nothing unless the app's firstUse flag is true; only then does the position
        // choose a screen.
        if (!CarGuardApp.getApp().firstUse){
            return
        }
        // Any position other than 0 or 1 falls through without opening anything.
        when(position){
            0-> (activity as MainCameraActivity).jumpToActivity(RecordSettingActivity().javaClass)
            1-> (activity as MainCameraActivity).jumpToActivity(DeviceSettingActivity().javaClass)
        }
    }

    companion object {
        fun newInstance(): MainSettingFragment {
            val fragment = MainSettingFragment()
            return fragment
        }
    }
}
