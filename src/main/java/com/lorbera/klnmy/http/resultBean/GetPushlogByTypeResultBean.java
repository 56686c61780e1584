package com.lorbera.klnmy.http.resultBean;

/**
 * A system message of the user's list; about_id names the item it is about.
 */
public class GetPushlogByTypeResultBean {
    private String id;
    private String title;
    private String content;
    private String about_id;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAbout_id() {
        return about_id;
    }

    public void setAbout_id(String about_id) {
        this.about_id = about_id;
    }
}
