/*
 * Callback that takes an address string together with a File.
 */
package com.landetia.rcc.ui.presenter;

import java.io.File;

public interface FileDownloadListener {

    void uploadImage(String address, File file);
}
