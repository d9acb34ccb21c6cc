/*
 * Passes an address and a file to an ImageUploadPresenterImpl held as a FileDownloadListener. The
 * model is built without a reference to this presenter, so no result is passed back here.
 */
package com.landetia.rcc.ui.presenter2;

import java.io.File;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.FileDownloadListener;
import com.landetia.rcc.ui.presenter.ImageUploadPresenterImpl;
import com.landetia.rcc.ui.views.RouteView;

public class UploadPresenter extends BasePresenter<RouteView> {

    private FileDownloadListener model = new ImageUploadPresenterImpl();


    public void uploadFile(String address, File imageFile) {
        model.uploadImage(address, imageFile);
    }
}
