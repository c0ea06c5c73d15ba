/*
 * Immutable: the three values are set once in the constructor, and there are no setters.
 */
package com.example.jlzg.modle.entiy;

/**
 * One message of the message list.
 */
public class MessageListEntity {
    private String title;
    private String time;
    private String content;

    /**
     * Argument order is title, time, content.
     */
    public MessageListEntity(String title, String time, String content) {
        this.title = title;
        this.time = time;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
