package com.evsanor.singapore.bean.emoji;

import java.util.List;

/**
 * One page of the emoji pager: its emojis, the set it belongs to and that set's page count.
 */
public class EmojiPanelBean {
    private int emojiType;
    private int maxPage;
    private List<EmojiBean> emojiBeansPerPage;

    public void setEmojiType(int emojiType) {
        this.emojiType = emojiType;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public List<EmojiBean> getEmojiBeansPerPage() {
        return emojiBeansPerPage;
    }

    public void setEmojiBeansPerPage(List<EmojiBean> emojiBeansPerPage) {
        this.emojiBeansPerPage = emojiBeansPerPage;
    }
}
