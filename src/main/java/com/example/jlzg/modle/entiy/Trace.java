/*
 * Immutable holder set only in the constructor. Note the argument order: publishDate first,
 * content second, title last.
 */
package com.example.jlzg.modle.entiy;

/**
 * One node of the event timeline.
 */
public class Trace {
    private String publishDate;
    private String content;
    private String title;

    public Trace(String publishDate, String content, String title) {
        this.publishDate = publishDate;
        this.content = content;
        this.title = title;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
