/*
 * Holds one warning as public fields with getters. dataId is the only numeric field; the rest are
 * text, including level and readingState.
 */
package com.example.jlzg.modle.entiy;

/**
 * One warning: a row of the warning list, and the whole body of the warning detail.
 */
public class FeelingsWarningEntity {
    public int dataId;
    public String title;
    public String publishDate;
    public String content;
    public String type;
    public String readingState;
    public String level;

    public int getDataId() {
        return dataId;
    }

    public String getTitle() {
        return title;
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

    public String getReadingState() {
        return readingState;
    }

    public String getLevel() {
        return level;
    }

    @Override
    public String toString() {
        // Content is left out so a long body does not flood the log.
        return "FeelingsWarningEntity{" +
                "dataId=" + dataId +
                ", title='" + title + '\'' +
                ", publishDate='" + publishDate + '\'' +
                ", type='" + type + '\'' +
                ", readingState='" + readingState + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}
