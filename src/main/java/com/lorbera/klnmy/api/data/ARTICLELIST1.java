package com.lorbera.klnmy.api.data;

/**
 * An article of a list (ArticleService/API_getArticleListNew).
 */
public class ARTICLELIST1 {
    public String id;
    public String title;
    public String titlePicurl;
    public String source;
    public String create_time;
    public String read_num;
    public String type_code;
    public String atlas;
}
