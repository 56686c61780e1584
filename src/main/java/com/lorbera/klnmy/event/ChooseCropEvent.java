package com.lorbera.klnmy.event;

import java.util.Map;

/**
 * Carries the attended-crop map, stored as passed without copying.
 */
public class ChooseCropEvent {
    Map<String,String> attentCrop;

    public ChooseCropEvent(Map<String, String> attentCrop) {
        this.attentCrop = attentCrop;
    }

    public Map<String, String> getAttentCrop() {
        return attentCrop;
    }
}
