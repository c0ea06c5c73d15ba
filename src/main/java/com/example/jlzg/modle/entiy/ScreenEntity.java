package com.example.jlzg.modle.entiy;

/**
 * A selectable filter tag: WeekTime's (text, id, selected) triple, with the text also as name,
 * which the tag adapters read.
 */
public class ScreenEntity extends WeekTime {
    public String name;

    public ScreenEntity(String name, String id, boolean isSelect) {
        super(name, id, isSelect);
        this.name = name;
    }
}
