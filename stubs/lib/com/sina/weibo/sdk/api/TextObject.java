// Stand-in for the Weibo SDK (its native library "sharewind" cannot run here): the text of a share.
package com.sina.weibo.sdk.api;

public class TextObject extends MediaObject {
    public String text;
}
