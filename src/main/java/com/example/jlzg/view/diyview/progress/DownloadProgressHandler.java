package com.example.jlzg.view.diyview.progress;

import android.os.Looper;

/**
 * Abstract ProgressHandler that gives subclasses a ResponseHandler built from itself and the main
 * Looper.
 */
public abstract class DownloadProgressHandler extends ProgressHandler {

    private static final int DOWNLOAD_PROGRESS = 1;

    protected ResponseHandler downloadResponseHandler = new ResponseHandler(this, Looper.getMainLooper());
}
