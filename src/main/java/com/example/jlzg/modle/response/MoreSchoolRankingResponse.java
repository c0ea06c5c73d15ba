/*
 * Holds a list of SchoolRankingBean under data, with no status field. toString prints the list
 * through each bean's own toString.
 */
package com.example.jlzg.modle.response;

import com.example.jlzg.modle.Bean.SchoolRankingBean;

import java.util.ArrayList;

/**
 * Body of statistics/school/appRanking: the ranking tables.
 */
public class MoreSchoolRankingResponse {

    public ArrayList<SchoolRankingBean> data;

    public ArrayList<SchoolRankingBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MoreSchoolRankingResponse{" +
                "data=" + data +
                '}';
    }
}
