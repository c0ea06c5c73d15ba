/*
 * Holds a status and a list of AnalyzeMediaEntity in public fields, with no getters. Entries print
 * as name and value.
 */
package com.example.jlzg.modle.response;

import com.example.jlzg.modle.entiy.AnalyzeMediaEntity;

import java.util.ArrayList;

/**
 * Body of activeMediaAnalysis/webSource/app: the media bars, name with count.
 */
public class AnalyzeMediaIdeaResponse {

    public int status;
    public ArrayList<AnalyzeMediaEntity> data;

    @Override
    public String toString() {
        return "AnalyzeMediaIdeaResponse{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }
}
