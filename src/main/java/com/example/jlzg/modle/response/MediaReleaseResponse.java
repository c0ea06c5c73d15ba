package com.example.jlzg.modle.response;

import com.example.jlzg.modle.entiy.DataBean;

/**
 * Body of media/app/media/list: counts per media type, all, negative and positive.
 */
public class MediaReleaseResponse {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MediaReleaseResponse{" +
                "data=" + data +
                '}';
    }
}
