package com.example.jlzg.modle.entiy;

public class MediaReleaseEntity {
    public int avatar;
    public String content;
    public int front;
    public int downside;

    /**
     * The only constructor takes all four values, so every instance starts fully set. content may
     * still be null; the three ints cannot be.
     */
    public MediaReleaseEntity(int avatar, String content, int front,int downside) {
        this.avatar = avatar;
        this.content = content;
        this.front = front;
        this.downside = downside;
    }

    public int getAvatar() {
        return avatar;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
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
        return "MediaReleaseEntity{" +
                "avatar='" + avatar + '\'' +
                ", content='" + content + '\'' +
                ", front=" + front +
                ", downside=" + downside +
                '}';
    }
}
