/*
 * Holds six string fields for one strategy item. Each field is public and also has a getter and
 * setter. toString lists them in this order: itemTitle, risk, descriptor, content, drift, points.
 * That is not the order they are declared in.
 */
package com.example.jlzg.modle.entiy;

public class StrategyBean {
    public String drift;//离谱
    public String points;//精髓
    public String itemTitle;//标题
    public String risk;//风险
    public String content;//内容
    /**
     * The only field without an inline note. Like the others, it is null until something assigns
     * it.
     */
    public String descriptor;

    /**
     * The printed order comes from this method, not from the field declarations, so reordering the
     * fields does not change the log output.
     */
    @Override
    public String toString() {
        return "StrategyBean{" +
                "itemTitle='" + itemTitle + '\'' +
                ", risk='" + risk + '\'' +
                ", descriptor='" + descriptor + '\'' +
                ", content='" + content + '\'' +
                ", drift='" + drift + '\'' +
                ", points='" + points + '\'' +
                '}';
    }

    public String getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getRisk() {
        return risk;
    }

    public void setRisk(String risk) {
        this.risk = risk;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDrift() {
        return drift;
    }

    public void setDrift(String drift) {
        this.drift = drift;
    }
}
