/*
 * Declares a request for maintenance items by mileage, and the callbacks that receive the item
 * beans or an error message.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.MaintainItemRsp;

import java.util.List;

public interface MaintainItemContract {
    void getMaintainItems(int mileage);

    interface MaintainItemCallback {
        void onMaintainItemsLoaded(List<MaintainItemRsp.MaintainItemListBean> maintainItems);
        void onError(String errorMsg);
    }
}
