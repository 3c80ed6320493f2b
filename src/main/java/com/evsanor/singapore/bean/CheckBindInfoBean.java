/*
 * Read-only view of the member's bindings, filled from the answer fields and exposed only through
 * getters. Each channel has a boolean flag. Weibo also carries the list of bound accounts, and
 * mobile carries the number.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The member's bindings (checkBindInfo / getBindInfo / checkBindStatus): mobile, Weibo accounts,
 * WeChat and QQ ("tencnet_bind" as the server spells it).
 */
public class CheckBindInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Primitive flags default to false, so a key missing from the answer reads as not bound.
     */
    private boolean mobile_bind;
    /**
     * A String, so any formatting the server applied (spaces, prefixes) is kept exactly as
     * received.
     */
    private String mobile;
    private boolean weibo_bind;
    /**
     * The Weibo accounts are checked separately from weibo_bind, since the flag and the list
     * arrive as distinct fields.
     */
    private List<WeiboBean> list_weibo;
    private boolean wechat_bind;
    /**
     * The field name follows the server's key spelling, so a rename must keep that key mapped or
     * the flag will stay false.
     */
    private boolean tencnet_bind;

    public boolean isMobile_bind() {
        return mobile_bind;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isWeibo_bind() {
        return weibo_bind;
    }

    public List<WeiboBean> getList_weibo() {
        return list_weibo;
    }

    public boolean isWechat_bind() {
        return wechat_bind;
    }

    public boolean isTencnet_bind() {
        return tencnet_bind;
    }

    /**
     * A bound Weibo account.
     */
    public static class WeiboBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * A long, while most other beans in this package keep ids as Strings.
         */
        private long sina_uid;
        private String screen_name;
        private String avatar_large;

        public long getSina_uid() {
            return sina_uid;
        }

        public String getScreen_name() {
            return screen_name;
        }

        public String getAvatar_large() {
            return avatar_large;
        }
    }
}
