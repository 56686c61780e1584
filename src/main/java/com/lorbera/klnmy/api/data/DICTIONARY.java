package com.lorbera.klnmy.api.data;

/**
 * A dictionary entry: a label (name, code) or a followed crop (name, aboutCode).
 */
public class DICTIONARY {
    public String name;
    public String code;
    public String aboutCode;
}
