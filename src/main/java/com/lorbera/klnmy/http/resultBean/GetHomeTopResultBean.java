package com.lorbera.klnmy.http.resultBean;

/**
 * One picture of the home tab's top strip (ArticleService/API_getHomeTop): what it shows and the page it opens.
 */
public class GetHomeTopResultBean {
    private String id;
    private String title;
    private String imgUrl;
    private String link;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
