/*
 * A media type name paired with an integer count, set by the only constructor and changeable
 * through setters; toString prints both.
 */
package com.example.jlzg.modle.entiy;

public class AllEntity {
    public String media_type;
    /**
     * A primitive int, so it can never hold null.
     */
    public int num;

    public AllEntity(String media_type, int num) {
        this.media_type = media_type;
        this.num = num;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public String toString() {
        return "AllEntity{" +
                "media_type='" + media_type + '\'' +
                ", num=" + num +
                '}';
    }
}
