package com.lorbera.klnmy.http.resultBean;

/**
 * An article of ArticleService/API_getArticleListNew; no screen reads it.
 */
public class HomeArticleResultBean1 {
}
