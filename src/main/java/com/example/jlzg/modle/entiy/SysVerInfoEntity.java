/*
 * Holds a version record as public fields with getters. fileSize is a long, so sizes above the int
 * limit of 2147483647 bytes still fit. The other fields are text and are not parsed here.
 */
package com.example.jlzg.modle.entiy;

/**
 * A newer app version: its apk (name, server path, size in bytes), version and release notes.
 */
public class SysVerInfoEntity {
    public String productName;
    public String productFtpPath;
    public long fileSize;
    public String productVersion;
    public String productRemark;

    public String getProductName() {
        return productName;
    }

    public String getProductFtpPath() {
        return productFtpPath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public String getProductRemark() {
        return productRemark;
    }

    @Override
    public String toString() {
        // Prints all five fields, including the release notes.
        return "SysVerInfoEntity{" +
                "productName='" + productName + '\'' +
                ", productFtpPath='" + productFtpPath + '\'' +
                ", fileSize=" + fileSize +
                ", productVersion='" + productVersion + '\'' +
                ", productRemark='" + productRemark + '\'' +
                '}';
    }
}
