/*
 * Extends BaseView with one callback that receives the list of
 * DriveHistoryDayListRsp.DriveHistoryDayListBean entries.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.DriveHistoryDayListRsp;

import java.util.List;

public interface DriveHistoryDayView extends BaseView {
    void showDayHistory(List<DriveHistoryDayListRsp.DriveHistoryDayListBean> dayList);
}
