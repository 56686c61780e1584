package com.lorbera.klnmy.http.resultBean;

/**
 * An expert of the list (ExpertService/API_getExpertListNew); no screen reads it.
 */
public class GetExpertResultBean {
}
