package com.lorbera.klnmy.activity;

/**
 * The crop picker as the traceability form and the soil test open it: the same screen as
 * C04_ChooseCropActivity (they read "crop" and "crop_code").
 */
public class C04_ChooseCropActivity1 extends C04_ChooseCropActivity {
}
