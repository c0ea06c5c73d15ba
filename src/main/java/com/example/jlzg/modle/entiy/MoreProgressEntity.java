/*
 * Holds two lists, one of TrendBean and one of StrategyBean, behind plain getters and setters.
 * Both stay null until their setters are called, and toString prints whatever each list's own
 * toString gives.
 */
package com.example.jlzg.modle.entiy;

import java.util.ArrayList;

public class MoreProgressEntity {
    ArrayList<TrendBean> trend;
    ArrayList<StrategyBean> strategy;

    @Override
    public String toString() {
        return "MoreProgressEntity{" +
                "trend=" + trend +
                ", strategy=" + strategy +
                '}';
    }

    public ArrayList<TrendBean> getTrend() {
        return trend;
    }

    public void setTrend(ArrayList<TrendBean> trend) {
        this.trend = trend;
    }

    public ArrayList<StrategyBean> getStrategy() {
        return strategy;
    }

    public void setStrategy(ArrayList<StrategyBean> strategy) {
        this.strategy = strategy;
    }
}
