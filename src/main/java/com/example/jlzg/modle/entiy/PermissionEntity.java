package com.example.jlzg.modle.entiy;

/**
 * One entry of the login's init_perms, e.g. "EPR分析" or "前置风评".
 */
public class PermissionEntity {
    public String value;

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "PermissionEntity{" +
                "value='" + value + '\'' +
                '}';
    }
}
