package com.example.jlzg.modle.entiy;

/**
 * One official opinion: the list row shows title, name (the source) and publishDate; the detail
 * screen also gets content.
 */
public class SetupDetailEntity {
    public String title;
    public String name;
    public String publishDate;
    public String content;

    public SetupDetailEntity(String title, String name, String publishDate) {
        this.title = title;
        this.name = name;
        this.publishDate = publishDate;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "SetupDetailEntity{" +
                "title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", publishDate='" + publishDate + '\'' +
                '}';
    }
}
