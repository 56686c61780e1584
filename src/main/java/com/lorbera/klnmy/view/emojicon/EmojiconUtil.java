/*
 * A single process-wide holder for an emoji provider that is set from outside and read back; the
 * nested interface looks up one emojicon by identity code and supplies a text-to-emojicon map. The
 * getter returns null until a provider is set.
 */
package com.lorbera.klnmy.view.emojicon;

import java.util.Map;

public class EmojiconUtil {
    private static EmojiconUtil instance = null;
    EaseEmojiconInfoProvider easeEmojiconInfoProvider;

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized EmojiconUtil getInstance() {
        if (instance == null) {
            instance = new EmojiconUtil();
        }
        return instance;
    }

    public EaseEmojiconInfoProvider getEaseEmojiconInfoProvider() {
        return easeEmojiconInfoProvider;
    }

    public void setEaseEmojiconInfoProvider(EaseEmojiconInfoProvider easeEmojiconInfoProvider) {
        this.easeEmojiconInfoProvider = easeEmojiconInfoProvider;
    }

    public interface EaseEmojiconInfoProvider {
        /**
         * get EaseEmojicon
         */
        EaseEmojicon getEmojiconInfo(String emojiconIdentityCode);

        /**
         * get the text to emojicon mapping
         */
        Map<String, Object> getTextEmojiconMapping();
    }
}
