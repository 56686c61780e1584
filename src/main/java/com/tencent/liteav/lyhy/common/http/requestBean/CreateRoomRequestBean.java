package com.tencent.liteav.lyhy.common.http.requestBean;

/**
 * 新建会议的表单；TypeName 只用于确认对话框，不提交。
 */
public class CreateRoomRequestBean {
    private String title;
    private String content;
    private String time;
    private String isPingFen = "1";
    private String type = "0";
    private String zhujiangren;
    private String typeName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIsPingFen() {
        return isPingFen;
    }

    public void setIsPingFen(String isPingFen) {
        this.isPingFen = isPingFen;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZhujiangren() {
        return zhujiangren;
    }

    public void setZhujiangren(String zhujiangren) {
        this.zhujiangren = zhujiangren;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
