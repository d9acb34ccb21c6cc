/*
 * Connects a DriveHistoryView screen to the same-named model in ui.presenter for paged history
 * loading, with startId and size passed through unchanged. No loading indicator is used. Both the
 * request and the callbacks run only while a view is attached.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.bean.DriveHistoryListRsp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.DriveHistoryContract;
import com.landetia.rcc.ui.views.DriveHistoryView;

public class DriveHistoryPresenter extends BasePresenter<DriveHistoryView> implements DriveHistoryContract.DriveHistoryView {

    private DriveHistoryContract model = new com.landetia.rcc.ui.presenter.DriveHistoryPresenter(this);

    public void loadDriveHistory(int carId, int startId, int size) {
        // Unlike most presenters here, the request itself is skipped when no view is attached, so
        // nothing is fetched for a missing screen.
        if (isViewAttached() && getView() != null) {
            model.loadHistory(carId, startId, size);
        }
    }

    @Override
    public void showHistory(DriveHistoryListRsp list) {
        if (isViewAttached() && getView() != null) {
            getView().showHistory(list);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().showToast(msg);
        }
    }
}
