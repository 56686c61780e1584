package com.lorbera.klnmy.http.resultBean;

/**
 * A seller's authorization; only the envelope's code is read.
 */
public class GetShenHeResult {
}
