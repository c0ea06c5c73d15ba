/*
 * Adapts Android's Handler to ProgressHandler: messages sent to it are run on the looper passed in
 * and forwarded unchanged to the wrapped ProgressHandler's handleMessage.
 */
package com.example.jlzg.view.diyview.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Passes each message to its ProgressHandler on the given looper.
 */
public class ResponseHandler extends Handler {

    private final ProgressHandler mProgressHandler;

    public ResponseHandler(ProgressHandler progressHandler, Looper looper) {
        super(looper);
        mProgressHandler = progressHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        mProgressHandler.handleMessage(msg);
    }
}
