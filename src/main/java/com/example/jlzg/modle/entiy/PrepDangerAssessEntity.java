/*
 * Holds the text and two int values for one assessed danger entry. It has four strings (title,
 * grade value, probability value, content) and two ints. Every field comes in through a
 * six-argument constructor and can be changed later through a setter or directly, since the fields
 * are public. toString lists all six fields, quoting the strings but not the ints.
 */
package com.example.jlzg.modle.entiy;

public class PrepDangerAssessEntity {
    public String tv_event_title;//危险描述标题
    public String tv_grade_value;//危险等级
    public String tv_prob_value;//概率
    public String tv_danger_content;//危险内容
    /**
     * The two int fields are plain ints with no range check here; the constructor and setters take
     * any value.
     */
    public int img_danger_grade;//危险程度图片
    public int img_danger_prob;//风险图片

    /**
     * Arguments go in field order: title, grade value, probability value, content, then the two
     * ints. The four strings sit side by side, so the compiler cannot catch two of them being
     * swapped, such as the grade and probability values.
     */
    public PrepDangerAssessEntity(String tv_event_title, String tv_grade_value, String tv_prob_value, String tv_danger_content, int img_danger_grade, int img_danger_prob) {
        this.tv_event_title = tv_event_title;
        this.tv_grade_value = tv_grade_value;
        this.tv_prob_value = tv_prob_value;
        this.tv_danger_content = tv_danger_content;
        this.img_danger_grade = img_danger_grade;
        this.img_danger_prob = img_danger_prob;
    }

    public String getTv_event_title() {
        return tv_event_title;
    }

    public void setTv_event_title(String tv_event_title) {
        this.tv_event_title = tv_event_title;
    }

    public String getTv_grade_value() {
        return tv_grade_value;
    }

    public void setTv_grade_value(String tv_grade_value) {
        this.tv_grade_value = tv_grade_value;
    }

    public String getTv_prob_value() {
        return tv_prob_value;
    }

    public void setTv_prob_value(String tv_prob_value) {
        this.tv_prob_value = tv_prob_value;
    }

    public String getTv_danger_content() {
        return tv_danger_content;
    }

    public void setTv_danger_content(String tv_danger_content) {
        this.tv_danger_content = tv_danger_content;
    }

    public int getImg_danger_grade() {
        return img_danger_grade;
    }

    public void setImg_danger_grade(int img_danger_grade) {
        this.img_danger_grade = img_danger_grade;
    }

    public int getImg_danger_prob() {
        return img_danger_prob;
    }

    public void setImg_danger_prob(int img_danger_prob) {
        this.img_danger_prob = img_danger_prob;
    }

    @Override
    public String toString() {
        return "PrepDangerAssessEntity{" +
                "tv_event_title='" + tv_event_title + '\'' +
                ", tv_grade_value='" + tv_grade_value + '\'' +
                ", tv_prob_value='" + tv_prob_value + '\'' +
                ", tv_danger_content='" + tv_danger_content + '\'' +
                ", img_danger_grade=" + img_danger_grade +
                ", img_danger_prob=" + img_danger_prob +
                '}';
    }
}
