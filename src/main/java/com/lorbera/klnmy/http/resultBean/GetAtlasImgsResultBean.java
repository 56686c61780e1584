package com.lorbera.klnmy.http.resultBean;

/**
 * One picture of a picture set with its caption (ArticleService/API_getAtlasImgsById).
 */
public class GetAtlasImgsResultBean {
    private String id;
    private String imgUrl;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
