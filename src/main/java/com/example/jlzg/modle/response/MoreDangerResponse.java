/*
 * Holds one reply made of a string status, a single MoreDangerDataEntity and a list of
 * MoreDangerData2Entity items, with getters, setters and a toString for logging. Because
 * Serializable is declared, the entity types it holds must also be serializable for Java
 * serialization of a filled instance to succeed.
 */
package com.example.jlzg.modle.response;

import com.example.jlzg.modle.entiy.MoreDangerData2Entity;
import com.example.jlzg.modle.entiy.MoreDangerDataEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class MoreDangerResponse implements Serializable {

    public String status;
    public MoreDangerDataEntity data1;
    public ArrayList<MoreDangerData2Entity> data2;

    @Override
    public String toString() {
        // status is printed in quotes, while data1 and data2 print through their own toString, and
        // null fields appear as "null".
        return "MoreDangerResponse{" +
                "status='" + status + '\'' +
                ", data1=" + data1 +
                ", data2=" + data2 +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MoreDangerDataEntity getData1() {
        return data1;
    }

    public void setData1(MoreDangerDataEntity data1) {
        this.data1 = data1;
    }

    public ArrayList<MoreDangerData2Entity> getData2() {
        return data2;
    }

    public void setData2(ArrayList<MoreDangerData2Entity> data2) {
        this.data2 = data2;
    }

}
