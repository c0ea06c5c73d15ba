package com.example.jlzg.modle.response;

import com.example.jlzg.modle.entiy.AnalyzeMediaEntityB;

/**
 * Body of thScatter/mediaAnalysis/app: the sources of each media channel.
 */
public class AnalyzeMediaResponse {

    public AnalyzeMediaEntityB data;

    public AnalyzeMediaEntityB getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AnalyzeMediaResponse{" +
                "data=" + data +
                '}';
    }
}
