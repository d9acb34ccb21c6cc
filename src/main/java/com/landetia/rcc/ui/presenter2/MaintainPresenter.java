/*
 * Connects a MaintainItemsView screen to a MaintainItemPresenter model. loadMaintainItems shows a
 * loading indicator and requests the items for a given mileage. The item list or an error hides
 * the indicator before being shown on a view that is still attached.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.bean.MaintainItemRsp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.MaintainItemContract;
import com.landetia.rcc.ui.presenter.MaintainItemPresenter;
import com.landetia.rcc.ui.views.MaintainItemsView;

import java.util.List;

public class MaintainPresenter extends BasePresenter<MaintainItemsView> implements MaintainItemContract.MaintainItemCallback {

    private MaintainItemContract model = new MaintainItemPresenter(this);

    public void loadMaintainItems(int mileage, String loadingText) {
        // The only presenter here that passes its caller's loading text instead of an empty
        // string.
        getView().showLoading(loadingText);
        model.getMaintainItems(mileage);
    }

    @Override
    public void onMaintainItemsLoaded(List<MaintainItemRsp.MaintainItemListBean> items) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showMaintainItems(items);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(msg);
        }
    }
}
