package com.example.jlzg.view.diyview.progress;

import android.os.Looper;

/**
 * Abstract ProgressHandler that gives subclasses a ResponseHandler built from itself and the main
 * Looper.
 */
public abstract class UploadProgressHandler extends ProgressHandler {

    private static final int UPLOAD_PROGRESS = 0;

    protected ResponseHandler uploadResponseHandler = new ResponseHandler(this,
            Looper.getMainLooper());
}
