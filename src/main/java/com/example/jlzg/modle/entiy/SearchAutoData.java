/*
 * Immutable holder of one text value, set only in the constructor.
 */
package com.example.jlzg.modle.entiy;

/**
 * One search-history entry.
 */
public class SearchAutoData {
    private String content;

    public SearchAutoData(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
