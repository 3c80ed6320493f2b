// Stand-in for the Weibo SDK (its native library "sharewind" cannot run here): the message handed to shareMessage.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public MediaObject mediaObject;
}
