/*
 * Holds a status and a list of SetupDetailEntity. Its toString prints each entry's toString, which
 * leaves content out.
 */
package com.example.jlzg.modle.response;

import com.example.jlzg.modle.entiy.SetupDetailEntity;

import java.util.ArrayList;

/**
 * Body of officalOpinion/officalOpinion/app: the official opinions.
 */
public class AnalysisMediaOfficalIdeaResponse {

    public int status;
    public ArrayList<SetupDetailEntity> data;

    @Override
    public String toString() {
        return "AnalysisMediaOfficalIdeaResponse{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }
}
