/*
 * Mutable bean of eight strings, info_from, id, type, from, report_content, is_comment,
 * report_user and about_user, each with its own getter and setter. No field has a default, so each
 * reads null until set.
 */
package com.lorbera.klnmy.http.requestBean;

public class UserReportRequestBean {
    private String info_from;
    private String id;
    private String type;
    /**
     * A field named from is legal because from is not a Java keyword; the property name taken from
     * its accessors is from as well.
     */
    private String from;
    private String report_content;
    /**
     * is_comment is a String, not a boolean, so whatever text is set is kept as is and never
     * parsed here.
     */
    private String is_comment;
    private String report_user;
    private String about_user;

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getReport_content() {
        return report_content;
    }

    public void setReport_content(String report_content) {
        this.report_content = report_content;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getReport_user() {
        return report_user;
    }

    public void setReport_user(String report_user) {
        this.report_user = report_user;
    }

    public String getAbout_user() {
        return about_user;
    }

    public void setAbout_user(String about_user) {
        this.about_user = about_user;
    }
}
