/*
 * Holds one report as four public text fields with getters. They are read as given, with no
 * parsing of the time or the two links.
 */
package com.example.jlzg.modle.entiy;

/**
 * One report of a report list. The values go back unchanged into the download URL.
 */
public class ReportEntity {
    public String reportName;
    public String generatedTime;
    public String wordUrl;
    public String pdfUrl;

    public String getReportName() {
        return reportName;
    }

    public String getGeneratedTime() {
        return generatedTime;
    }

    public String getWordUrl() {
        return wordUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    @Override
    public String toString() {
        // Prints all four fields.
        return "ReportEntity{" +
                "reportName='" + reportName + '\'' +
                ", generatedTime='" + generatedTime + '\'' +
                ", wordUrl='" + wordUrl + '\'' +
                ", pdfUrl='" + pdfUrl + '\'' +
                '}';
    }
}
