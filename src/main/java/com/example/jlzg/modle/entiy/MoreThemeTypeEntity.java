package com.example.jlzg.modle.entiy;

/**
 * One cell of the theme table: key is a media type, value its count.
 */
public class MoreThemeTypeEntity {
    public String key;
    public int value;

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "MoreThemeTypeEntity{" +
                "key='" + key + '\'' +
                ", value=" + value +
                '}';
    }
}
