/*
 * Extends BaseView with one callback that receives the list of
 * DriveHistoryMonthListRsp.DriveHistoryMonthListBean entries to show.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.DriveHistoryMonthListRsp;

import java.util.List;

public interface DriveHistoryMonthView extends BaseView {
    void showMonthHistory(List<DriveHistoryMonthListRsp.DriveHistoryMonthListBean> monthList);
}
