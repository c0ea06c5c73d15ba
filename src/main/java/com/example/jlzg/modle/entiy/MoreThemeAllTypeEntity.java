/*
 * Pairs an int count with a type string in public fields, with getters only. toString prints the
 * number inside quotes, for example number='3'.
 */
package com.example.jlzg.modle.entiy;

public class MoreThemeAllTypeEntity {
    public int number;

    public int getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "MoreThemeAllTypeEntity{" +
                "number='" + number + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    public String type;
}
