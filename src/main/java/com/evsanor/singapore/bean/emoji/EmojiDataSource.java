package com.evsanor.singapore.bean.emoji;

import java.util.List;

/**
 * One set of emojis of the comment panel (its type and its emojis).
 */
public class EmojiDataSource {
    private int emojiType;
    private List<EmojiBean> emojiList;

    public int getEmojiType() {
        return emojiType;
    }

    public void setEmojiType(int emojiType) {
        this.emojiType = emojiType;
    }

    public List<EmojiBean> getEmojiList() {
        return emojiList;
    }

    public void setEmojiList(List<EmojiBean> emojiList) {
        this.emojiList = emojiList;
    }
}
