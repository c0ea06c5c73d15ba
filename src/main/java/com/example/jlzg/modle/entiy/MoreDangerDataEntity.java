/*
 * Risk summary with three strings, change, degreeValue and degree, and three lists: integer
 * changeValue, float riskValue and string riskType. It has only the default constructor, so every
 * field starts null until a setter or direct assignment fills it.
 */
package com.example.jlzg.modle.entiy;

import java.util.ArrayList;

public class MoreDangerDataEntity {
    public String change;
    public String degreeValue;
    public String degree;
    /**
     * Elements are boxed Integer and Float values, so a null element throws NullPointerException
     * when unboxed into int or float; check elements before doing arithmetic.
     */
    public ArrayList<Integer> changeValue;
    public ArrayList<Float> riskValue;
    public ArrayList<String> riskType;

    @Override
    public String toString() {
        return "MoreDangerDataEntity{" +
                "change='" + change + '\'' +
                ", degreeValue='" + degreeValue + '\'' +
                ", degree='" + degree + '\'' +
                ", changeValue=" + changeValue +
                ", riskValue=" + riskValue +
                ", riskType=" + riskType +
                '}';
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getDegreeValue() {
        return degreeValue;
    }

    public void setDegreeValue(String degreeValue) {
        this.degreeValue = degreeValue;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public ArrayList<Integer> getChangeValue() {
        return changeValue;
    }

    /**
     * Setters keep the given list by reference.
     */
    public void setChangeValue(ArrayList<Integer> changeValue) {
        this.changeValue = changeValue;
    }

    public ArrayList<Float> getRiskValue() {
        return riskValue;
    }

    public void setRiskValue(ArrayList<Float> riskValue) {
        this.riskValue = riskValue;
    }

    public ArrayList<String> getRiskType() {
        return riskType;
    }

    public void setRiskType(ArrayList<String> riskType) {
        this.riskType = riskType;
    }
}
