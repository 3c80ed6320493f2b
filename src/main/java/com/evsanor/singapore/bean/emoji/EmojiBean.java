package com.evsanor.singapore.bean.emoji;

/**
 * One emoji of the comment panel: the text inserted (e.g. "[微笑]") and its picture.
 */
public class EmojiBean {
    private String emojiName;
    private int emojiResource;

    public String getEmojiName() {
        return emojiName;
    }

    public void setEmojiName(String emojiName) {
        this.emojiName = emojiName;
    }

    public int getEmojiResource() {
        return emojiResource;
    }

    public void setEmojiResource(int emojiResource) {
        this.emojiResource = emojiResource;
    }
}
