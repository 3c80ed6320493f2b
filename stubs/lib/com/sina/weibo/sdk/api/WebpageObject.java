// Stand-in for the Weibo SDK (its native library "sharewind" cannot run here): a shared web page.
package com.sina.weibo.sdk.api;

public class WebpageObject extends MediaObject {
    public String defaultText;
}
