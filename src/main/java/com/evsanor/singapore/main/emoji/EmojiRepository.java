package com.evsanor.singapore.main.emoji;

import com.evsanor.singapore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The emojis of the app, by set; the app has one set (0).
 */
public class EmojiRepository {
    private static final List<EmojiItem> EMOJIS = new ArrayList<>();

    static {
        EMOJIS.add(new EmojiItem("[微笑]", R.drawable.emoji_smile));
        EMOJIS.add(new EmojiItem("[大笑]", R.drawable.emoji_laugh));
        EMOJIS.add(new EmojiItem("[害羞]", R.drawable.emoji_shy));
        EMOJIS.add(new EmojiItem("[流泪]", R.drawable.emoji_cry));
        EMOJIS.add(new EmojiItem("[生气]", R.drawable.emoji_angry));
        EMOJIS.add(new EmojiItem("[惊讶]", R.drawable.emoji_surprised));
        EMOJIS.add(new EmojiItem("[赞]", R.drawable.emoji_thumbup));
        EMOJIS.add(new EmojiItem("[爱心]", R.drawable.emoji_heart));
    }

    public static List<EmojiItem> getEmojiList(int type) {
        return EMOJIS;
    }

    /**
     * The picture of an emoji text, 0 if there is none.
     */
    public static int getResourceId(String name) {
        for (EmojiItem item : EMOJIS) {
            if (item.getName().equals(name)) return item.getResourceId();
        }
        return 0;
    }
}
