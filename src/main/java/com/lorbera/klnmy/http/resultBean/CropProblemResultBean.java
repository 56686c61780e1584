package com.lorbera.klnmy.http.resultBean;

/**
 * A common problem of a crop (FaqService/API_getCrop_Problem); no screen reads it.
 */
public class CropProblemResultBean {
}
