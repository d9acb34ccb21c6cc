/*
 * Extends BaseView with one callback that receives the list of
 * MaintainItemRsp.MaintainItemListBean entries.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.MaintainItemRsp;

import java.util.List;

public interface MaintainItemsView extends BaseView {

    void showMaintainItems(List<MaintainItemRsp.MaintainItemListBean> maintainItemList);

}
