package com.lorbera.klnmy.activity.suyuan;

/**
 * The spec picker that the publish form opens: ShopGuiGeActivity1 with its server list and its
 * result extras (guigeId, guigeName, value, type, tip).
 */
public class ShopGuiGeActivity extends ShopGuiGeActivity1 {
}
