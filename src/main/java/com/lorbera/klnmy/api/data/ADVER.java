package com.lorbera.klnmy.api.data;

/**
 * A banner picture of a detail screen; the screens keep an (empty) list of them and read nothing.
 */
public class ADVER {
}
