package com.landetia.rcc.ui.presenter;

import java.io.File;

public interface FileDownloadListener {

    void onFileDownloaded(String address, File file);
}
