/*
 * Holds one result row as public text fields with read-only getters. The values are filled from
 * outside, and nothing here converts or checks them.
 */
package com.example.jlzg.modle.entiy;

/**
 * One monitored item of the real-time list. Every value is text, the counts included, since they
 * go straight to TextView.setText.
 */
public class DataEntity {
    public String title;
    public String url;
    public String score;
    public String source;
    public String publishDate;
    public String content;
    public String type;
    public String click;
    public String repeatTotal;
    public String forward;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getScore() {
        return score;
    }

    public String getSource() {
        return source;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getClick() {
        return click;
    }

    public String getRepeatTotal() {
        return repeatTotal;
    }

    public String getForward() {
        return forward;
    }

    @Override
    public String toString() {
        // Prints only title, source, publishDate, type, score and url. Content, click, repeatTotal
        // and forward are left out, so log output stays short.
        return "DataEntity{" +
                "title='" + title + '\'' +
                ", source='" + source + '\'' +
                ", publishDate='" + publishDate + '\'' +
                ", type='" + type + '\'' +
                ", score='" + score + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
