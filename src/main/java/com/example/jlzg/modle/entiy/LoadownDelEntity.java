package com.example.jlzg.modle.entiy;

/**
 * One downloaded report file, by name.
 */
public class LoadownDelEntity {
    private String content;

    public LoadownDelEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
