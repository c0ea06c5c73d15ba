/*
 * One release item combining an integer icon, a text content and two integer counters, front and
 * downside, set by the four-argument constructor and exposed through getters and setters.
 */
package com.example.jlzg.modle.entiy;

public class MediaReleaseEntity {
    public int icon;
    public String content;
    public int front;
    public int downside;

    /**
     * Arguments go in the order icon, content, front, downside; front and downside are both ints,
     * so swapping them compiles without complaint.
     */
    public MediaReleaseEntity(int icon, String content, int front,int downside) {
        this.icon = icon;
        this.content = content;
        this.front = front;
        this.downside = downside;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFront() {
        return front;
    }

    public void setFront(int front) {
        this.front = front;
    }

    public int getDownside() {
        return downside;
    }

    public void setDownside(int downside) {
        this.downside = downside;
    }

    @Override
    public String toString() {
        // icon is an int but is printed inside single quotes, e.g. icon 7 appears as icon='7'.
        return "MediaReleaseEntity{" +
                "icon='" + icon + '\'' +
                ", content='" + content + '\'' +
                ", front=" + front +
                ", downside=" + downside +
                '}';
    }
}
