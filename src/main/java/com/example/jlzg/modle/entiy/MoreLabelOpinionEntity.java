package com.example.jlzg.modle.entiy;

/**
 * One account of the label-topic grid; num is text because it goes to setText.
 */
public class MoreLabelOpinionEntity {
    public String name;
    public String num;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    @Override
    public String toString() {
        return "MoreLabelOpinionEntity{" +
                "name='" + name + '\'' +
                ", num='" + num + '\'' +
                '}';
    }
}
