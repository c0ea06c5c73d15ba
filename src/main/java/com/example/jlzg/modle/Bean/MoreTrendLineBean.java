/*
 * One series of MoreTrendLineEntity points under a type label; being Serializable, it serializes
 * only if every element in datas is serializable too.
 */
package com.example.jlzg.modle.Bean;

import com.example.jlzg.modle.entiy.MoreTrendLineEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class MoreTrendLineBean implements Serializable {
    public String type;
    public ArrayList<MoreTrendLineEntity> datas;

    @Override
    public String toString() {
        return "MoreTrendLineBean{" +
                "type='" + type + '\'' +
                ", datas=" + datas +
                '}';
    }

    public String getType() {
        return type;
    }

    public ArrayList<MoreTrendLineEntity> getDatas() {
        return datas;
    }
}
