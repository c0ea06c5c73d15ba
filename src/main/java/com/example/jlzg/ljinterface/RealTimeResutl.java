/*
 * View callback for real-time feed results: a parsed RealTimeFeelsResponse on success, the raw
 * Throwable on failure.
 */
package com.example.jlzg.ljinterface;

import com.example.jlzg.modle.response.RealTimeFeelsResponse;

public interface RealTimeResutl extends View {
    public void onSuccess(RealTimeFeelsResponse response);
    public void onError(Throwable throwable);
}
