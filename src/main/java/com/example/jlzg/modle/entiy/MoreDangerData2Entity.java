/*
 * Flat record of eight strings for one risk list entry: title, descriptor, involvesJob,
 * degreeValue, degree, changeValue, change and content. Values are set positionally by the only
 * constructor and can afterwards be read or replaced through getters and setters or directly,
 * since every field is public. No value is parsed or checked, so numeric-looking fields such as
 * degreeValue stay text.
 */
package com.example.jlzg.modle.entiy;

public class MoreDangerData2Entity {
    public String listTitle;
    public String descriptor;
    public String involvesJob;
    public String degreeValue;
    public String degree;
    public String changeValue;
    public String change;
    public String content;

    /**
     * All eight parameters are Strings, so the compiler cannot catch a swapped pair; keep the
     * order listTitle, descriptor, involvesJob, degreeValue, degree, changeValue, change, content.
     * For example, the fourth argument becomes degreeValue and the fifth becomes degree, so
     * passing them reversed silently stores each in the other's field.
     */
    public MoreDangerData2Entity(String listTitle, String descriptor, String involvesJob, String degreeValue, String degree, String changeValue, String change, String content) {
        this.listTitle = listTitle;
        this.descriptor = descriptor;
        this.involvesJob = involvesJob;
        this.degreeValue = degreeValue;
        this.degree = degree;
        this.changeValue = changeValue;
        this.change = change;
        this.content = content;
    }

    @Override
    public String toString() {
        return "MoreDangerData2Entity{" +
                "listTitle='" + listTitle + '\'' +
                ", descriptor='" + descriptor + '\'' +
                ", involvesJob='" + involvesJob + '\'' +
                ", degreeValue='" + degreeValue + '\'' +
                ", degree='" + degree + '\'' +
                ", changeValue='" + changeValue + '\'' +
                ", change='" + change + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getInvolvesJob() {
        return involvesJob;
    }

    public void setInvolvesJob(String involvesJob) {
        this.involvesJob = involvesJob;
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

    public String getChangeValue() {
        return changeValue;
    }

    public void setChangeValue(String changeValue) {
        this.changeValue = changeValue;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
