package com.example.jlzg.modle.entiy;

/**
 * A name with its count, e.g. one source inside a media channel of AnalyzeMediaEntityB.
 */
public class AnalyzeMediaEntity {
    public String name;
    public int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "AnalyzeMediaEntity{" +
                "name='" + name + '\'' +
                ", value=" + value +
                '}';
    }
}
