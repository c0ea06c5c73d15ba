/*
 * Holds four string values for one trend entry: a value, a label value, a label trend and a level.
 * Each field is public and has a getter and setter. toString prints all four in the order they are
 * declared.
 */
package com.example.jlzg.modle.entiy;

public class TrendBean {
    /**
     * Numeric-looking values are stored as strings here, so callers must parse them before
     * comparing or plotting them.
     */
    public String trendValue;//值
    public String labelValue;//标签值
    public String labelTrend;//标签轨迹
    public String labelLevel;//等级

    @Override
    public String toString() {
        return "TrendBean{" +
                "trendValue='" + trendValue + '\'' +
                ", labelValue='" + labelValue + '\'' +
                ", labelTrend='" + labelTrend + '\'' +
                ", labelLevel='" + labelLevel + '\'' +
                '}';
    }

    public String getTrendValue() {
        return trendValue;
    }

    public void setTrendValue(String trendValue) {
        this.trendValue = trendValue;
    }

    public String getLabelValue() {
        return labelValue;
    }

    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }

    public String getLabelTrend() {
        return labelTrend;
    }

    public void setLabelTrend(String labelTrend) {
        this.labelTrend = labelTrend;
    }

    public String getLabelLevel() {
        return labelLevel;
    }

    public void setLabelLevel(String labelLevel) {
        this.labelLevel = labelLevel;
    }
}
