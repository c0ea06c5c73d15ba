package com.example.jlzg.view.diyview.progress;

import android.os.Message;

/**
 * Base of the download and upload progress handlers: their ResponseHandler hands it the
 * progress messages on the looper it was built with.
 */
public abstract class ProgressHandler {

    protected abstract void handleMessage(Message msg);
}
