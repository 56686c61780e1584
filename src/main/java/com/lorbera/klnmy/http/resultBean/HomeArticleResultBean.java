package com.lorbera.klnmy.http.resultBean;

/**
 * One article of the home tab's list (ArticleService/API_getArticleList); atlas "1" marks a picture set.
 */
public class HomeArticleResultBean {
    private String id;
    private String title;
    private String titlePicurl;
    private String source;
    private String create_time;
    private String read_num;
    private String atlas;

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

    public String getTitlePicurl() {
        return titlePicurl;
    }

    public void setTitlePicurl(String titlePicurl) {
        this.titlePicurl = titlePicurl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRead_num() {
        return read_num;
    }

    public void setRead_num(String read_num) {
        this.read_num = read_num;
    }

    public String getAtlas() {
        return atlas;
    }

    public void setAtlas(String atlas) {
        this.atlas = atlas;
    }
}
