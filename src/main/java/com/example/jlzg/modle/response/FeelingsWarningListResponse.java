package com.example.jlzg.modle.response;

import com.example.jlzg.modle.entiy.FeelingsWarningEntity;

import java.util.ArrayList;

/**
 * Body of prompt/warning/app: one page of warnings; null or empty past the last page.
 */
public class FeelingsWarningListResponse {

    public ArrayList<FeelingsWarningEntity> data;

    public ArrayList<FeelingsWarningEntity> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "FeelingsWarningListResponse{" +
                "data=" + data +
                '}';
    }
}
