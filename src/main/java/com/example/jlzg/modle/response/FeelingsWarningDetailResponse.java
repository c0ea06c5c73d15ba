/*
 * Wraps one FeelingsWarningEntity under data, with no status field. toString prints that entry,
 * which omits its content.
 */
package com.example.jlzg.modle.response;

import com.example.jlzg.modle.entiy.FeelingsWarningEntity;

/**
 * Body of prompt/warning/findOneApp: one warning.
 */
public class FeelingsWarningDetailResponse {

    public FeelingsWarningEntity data;

    public FeelingsWarningEntity getData() {
        return data;
    }

    @Override
    public String toString() {
        return "FeelingsWarningDetailResponse{" +
                "data=" + data +
                '}';
    }
}
