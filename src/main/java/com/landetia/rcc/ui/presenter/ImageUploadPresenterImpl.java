/*
 * Uploads one file to a given address through apiManager and only logs the result. No view is
 * held, so callers get no success or failure notice from this class. Both callbacks ignore the
 * attachment, which is null.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.util.Logger;

import java.io.File;
import java.util.Map;

public class ImageUploadPresenterImpl extends ApiManagerHolder implements HttpCallback, FileDownloadListener {
    private static final String TAG = "d";

    @Override
    public void uploadImage(String address, File file) {
        apiManager.uploadImage(address, file, null, this);
    }

    @Override
    public void onSuccess(Map attachment, Object data) {
        Logger.debug(TAG, "upload img onSuccess..");
    }

    @Override
    public void onFailure(Map attachment, ApiException ex) {
        Logger.error(TAG, "upload img onFail..");
    }
}
