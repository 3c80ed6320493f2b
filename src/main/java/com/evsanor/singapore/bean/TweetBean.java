package com.evsanor.singapore.bean;

import com.evsanor.singapore.bean.simple.Author;

import java.util.ArrayList;
import java.util.List;

/**
 * A thread of the tweet stream (getThreadList): the thread plus where it was posted, who liked it
 * and its replies.
 */
public class TweetBean extends ThreadBean {
    private static final long serialVersionUID = 1L;
    private LocationBean locations;
    private List<Author> recommend_add_list;
    private List<PostBean> replylist;

    public LocationBean getLocations() {
        return locations;
    }

    public List<Author> getRecommend_add_list() {
        return recommend_add_list;
    }

    public void addRecommend_add_list(Author author) {
        if (recommend_add_list == null) recommend_add_list = new ArrayList<>();
        recommend_add_list.add(author);
    }

    public List<PostBean> getReplylist() {
        return replylist;
    }

    public void addReplylist(PostBean reply) {
        if (replylist == null) replylist = new ArrayList<>();
        replylist.add(reply);
    }

    /**
     * The likes line shows once someone has liked the tweet.
     */
    public boolean isShowPraise() {
        return recommend_add_list != null && !recommend_add_list.isEmpty();
    }

    /**
     * The comment list shows once the tweet has replies.
     */
    public boolean isShowComment() {
        return replylist != null && !replylist.isEmpty();
    }

    /**
     * Where a tweet was posted: place name and map coordinates.
     */
    public static class LocationBean implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private String location;
        private String mapx;
        private String mapy;

        public String getLocation() {
            return location;
        }

        public String getMapx() {
            return mapx;
        }

        public String getMapy() {
            return mapy;
        }
    }
}
