/*
 * Extends BaseView with one callback that receives a whole DriveHistoryListRsp rather than a list
 * taken from it.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.DriveHistoryListRsp;

public interface DriveHistoryView extends BaseView {
    void showHistory(DriveHistoryListRsp driveRecord);
}
