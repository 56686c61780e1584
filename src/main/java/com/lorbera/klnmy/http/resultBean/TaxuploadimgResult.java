/*
 * Holds one package-private img_url string and has no accessors.
 */
package com.lorbera.klnmy.http.resultBean;

public class TaxuploadimgResult {
     String img_url;
}
