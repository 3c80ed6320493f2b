// Stand-in for the Weibo SDK (its native library "sharewind" cannot run here): the common part of a shared item.
package com.sina.weibo.sdk.api;

public class MediaObject {
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String actionUrl;
}
