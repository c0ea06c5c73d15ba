/*
 * Pairs a hard-coded JSON sample with fields that mirror its shape: a status, a message and a list
 * of Body items, each holding a msg label and a num count as a string. The sample sits in a
 * mutable static field, so it is shared by every user of the class, and setJson replaces it for
 * all of them at once. Neither the outer fields nor Body contain any parsing logic.
 */
package com.example.jlzg.modle.entiy;

import java.util.List;

/**
 * Describe：首页·实时舆情的假数据
 */
public class FeelingDatasEntity {
    /**
     * Each data entry in the sample has msg, num and color keys, but Body declares only msg and
     * num, so color has no matching field; status appears as the number 1 while the status field
     * is a String.
     */
    public static String json = "{\n" +
            "    \"status\": 1,\n" +
            "    \"msg\": \"成功\",\n" +
            "    \"data\": [\n" +
            "        {\n" +
            "            \"msg\": \"负面\",\n" +
            "            \"num\": \"22\",\n" +
            "           \"color\": \"#dcdcdc\"\n" +
            "            \n" +
            "        },\n" +
            "        {\n" +
            "             \"msg\": \"全部\",\n" +
            "            \"num\": \"434\",\n" +
            "           \"color\": \"#FF4081\"\n" +
            "        },\n" +
            "        {\n" +
            "             \"msg\": \"正面\",\n" +
            "            \"num\": \"111\",\n" +
            "           \"color\": \"#1382FF\"\n" +
            "          \n" +
            "        },\n" +
            "        {\n" +
            "             \"msg\": \"中性\",\n" +
            "            \"num\": \"324\",\n" +
            "           \"color\": \"#8fc248\"\n" +
            "        }\n" +
            "    ]\n" +
            "\n" +
            "}";
    /**
     * status : 1
     * msg : 成功
     * data : [{"msg":"负面","num":"22"},{"msg":"全部","num":"434"},{"msg":"正面","num":"111"},{"msg":"中性","num":"324"}]
     */

    public String status;
    public String msg;
    public List<Body> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Body> getData() {
        return data;
    }

    public void setData(List<Body> data) {
        this.data = data;
    }

    public static String getJson() {
        return json;
    }

    public static void setJson(String json) {
        FeelingDatasEntity.json = json;
    }

    /**
     * A non-static inner class, so each Body holds a reference to an enclosing FeelingDatasEntity,
     * and plain Java code can create one only as outer.new Body().
     */
    public class Body {
        /**
         * msg : 负面
         * num : 22
         */

        public String msg;
        public String num;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }


    }
}
