package com.lorbera.klnmy.http.resultBean;

/**
 * An expert's state (ExpertService/API_getExpertListNew); no screen reads it.
 */
public class GetExpertStateResultBean {
}
