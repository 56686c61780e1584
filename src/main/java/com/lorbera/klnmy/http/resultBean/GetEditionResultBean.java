package com.lorbera.klnmy.http.resultBean;

/**
 * The current edition (DictionaryService/API_getEdition); no screen reads it.
 */
public class GetEditionResultBean {
}
