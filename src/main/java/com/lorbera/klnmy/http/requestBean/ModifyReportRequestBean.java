package com.lorbera.klnmy.http.requestBean;

/**
 * Changing one's earlier report (ReportService/API_modifyReport).
 */
public class ModifyReportRequestBean {
    private String id;
    private String info_from;
    private String report_content;
    private String report_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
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
}
