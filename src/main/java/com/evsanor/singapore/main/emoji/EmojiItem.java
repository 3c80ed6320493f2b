package com.evsanor.singapore.main.emoji;

/**
 * An emoji of the app: the text that stands for it and its picture.
 */
public class EmojiItem {
    private final String name;
    private final int resourceId;

    public EmojiItem(String name, int resourceId) {
        this.name = name;
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public int getResourceId() {
        return resourceId;
    }
}
