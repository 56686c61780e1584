package com.lorbera.klnmy.model.sy;

/**
 * A trace photo or quality record: id, title, time ("yyyy-MM-ddT..."), image url (nei) and
 * review state.
 */
public class Message extends com.lorbera.klnmy.model.BaseModel {

    private String id;
    private String title;
    private String time;
    private String nei;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNei() {
        return nei;
    }

    public void setNei(String nei) {
        this.nei = nei;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
