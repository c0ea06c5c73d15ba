/*
 * Holds a status and a list of SetupLeaderEntity, read from public fields. Each entry prints as
 * total and accountInfo.
 */
package com.example.jlzg.modle.response;

import com.example.jlzg.modle.entiy.SetupLeaderEntity;

import java.util.ArrayList;

/**
 * Body of expert/expert/app: the experts grid.
 */
public class AnalyzeMediaLeadIdeaResponse {

    public int status;
    public ArrayList<SetupLeaderEntity> data;

    @Override
    public String toString() {
        return "AnalyzeMediaLeadIdeaResponse{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }
}
