/*
 * Requests the maintenance items for a mileage and passes the item list from the response, or an
 * error message, to the callback. The single request carries null params, so onSuccess casts every
 * result to MaintainItemRsp without checking a key.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.MaintainItemRsp;

import java.util.Map;

public class MaintainItemPresenter extends ApiManagerHolder implements HttpCallback, MaintainItemContract {
    private MaintainItemContract.MaintainItemCallback callback;

    public MaintainItemPresenter(MaintainItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void getMaintainItems(int mileage) {
        apiManager.getMaintainItems(mileage, null, this);
    }

    @Override
    public void onSuccess(Map params, Object o) {
        MaintainItemRsp mir = (MaintainItemRsp)o;
        callback.onMaintainItemsLoaded(mir.getMaintainItemList());
    }

    @Override
    public void onFailure(Map params, ApiException error) {
        // Prefers the server's error text, falling back to the exception message when it is empty.
        String errorMsg = TextUtils.isEmpty(error.getErrMsg()) ? error.getMessage() : error.getErrMsg();
        callback.onError(errorMsg);
    }
}
