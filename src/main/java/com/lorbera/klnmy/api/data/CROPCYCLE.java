package com.lorbera.klnmy.api.data;

/**
 * A growth stage of a crop.
 */
public class CROPCYCLE {
    public String cropDicid;
    public String cycleType;
    public String dicname;
}
