/*
 * Holds one report record as six private string fields with paired getters and setters, and does
 * no checking or conversion of any of them.
 */
package com.lorbera.klnmy.http.resultBean;

public class GettMyReportResultBean {

    private String about_id;
    private String id;
    private String report_content;
    private String report_type;
    private String report_user;
    /**
     * status is text here, unlike the int status in GetLoginSetResultBean, so code comparing it
     * must use equals rather than ==, and a missing value stays null rather than 0.
     */
    private String status;

    public String getAbout_id() {
        return about_id;
    }

    public void setAbout_id(String about_id) {
        this.about_id = about_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReport_content() {
        return report_content;
    }

    public void setReport_content(String report_content) {
        this.report_content = report_content;
    }

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public String getReport_user() {
        return report_user;
    }

    public void setReport_user(String report_user) {
        this.report_user = report_user;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
