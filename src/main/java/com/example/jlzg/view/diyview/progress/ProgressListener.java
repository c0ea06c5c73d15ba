package com.example.jlzg.view.diyview.progress;

/**
 * Called as a transfer advances; done marks a finished upload or download.
 */
public interface ProgressListener {

    /**
     *
     * @param total 文件总大小
     * @param progress 当前进度
     * @param done 上传或者下载是否完成
     */
    void onProgress(long total, long progress, boolean done);
}
