package com.evsanor.singapore.bean;

/**
 * A comment on a tweet made on the device: the reply just posted, added to the tweet's reply list
 * without reloading it.
 */
public class TweetCommentBean extends PostBean {
    private static final long serialVersionUID = 1L;
}
