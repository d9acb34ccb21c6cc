/*
 * Connects an AboutView screen to a VersionPresenter model. loadAbout raises a loading indicator
 * and asks the model for data. The callbacks hide the indicator before showing the version, the
 * about info or an error toast.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.bean.AboutInfoRsp;
import com.landetia.rcc.bean.AppVersionRsp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.AboutContract;
import com.landetia.rcc.ui.presenter.VersionPresenter;
import com.landetia.rcc.ui.views.AboutView;

public class AboutPresenter extends BasePresenter<AboutView> implements AboutContract.AboutView {

    /**
     * Built with this presenter as its callback target, so its replies arrive through the three
     * overridden methods below.
     */
    private AboutContract model = new VersionPresenter(this);

    public void loadAbout() {
        // Unlike the callbacks, this uses getView() without checking isViewAttached(), so call it
        // only while a view is attached.
        getView().showLoading("");
        model.loadAbout();
    }

    public void submit(String version, int type) {
        model.updateVersion(version, type);
    }

    @Override
    public void showVersion(AppVersionRsp.VersionBean version) {
        // A reply can arrive after the screen has gone, and this check drops it instead of
        // touching a detached view.
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showVersion(version);
        }
    }

    @Override
    public void showAboutInfo(AboutInfoRsp.AboutInfoBean info) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showAboutInfo(info);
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
