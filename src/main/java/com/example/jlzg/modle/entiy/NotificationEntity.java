/*
 * Groups an id, a class code and an int array payload, all set through the constructor and
 * changeable through setters. toString prints the array's elements through Arrays.toString.
 */
package com.example.jlzg.modle.entiy;

import java.util.Arrays;

public class NotificationEntity {
    int  notificatinID;
    int  classCode;
    /**
     * The constructor and setter store the caller's array itself and the getter hands that same
     * array back, so changes made through any of these references show everywhere.
     */
    int[]  msgPayload;

    public NotificationEntity(int notificatinID, int classCode, int[] msgPayload) {
        this.notificatinID = notificatinID;
        this.classCode = classCode;
        this.msgPayload = msgPayload;
    }

    public int getNotificatinID() {
        return notificatinID;
    }

    public void setNotificatinID(int notificatinID) {
        this.notificatinID = notificatinID;
    }

    public int getClassCode() {
        return classCode;
    }

    public void setClassCode(int classCode) {
        this.classCode = classCode;
    }

    public int[] getMsgPayload() {
        return msgPayload;
    }

    public void setMsgPayload(int[] msgPayload) {
        this.msgPayload = msgPayload;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the elements, for example [1, 2], and prints "null" when the
        // array is null.
        return "NotificationEntity{" +
                "notificatinID=" + notificatinID +
                ", classCode=" + classCode +
                ", msgPayload=" + Arrays.toString(msgPayload) +
                '}';
    }
}
