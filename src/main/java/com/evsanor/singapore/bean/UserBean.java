/*
 * Plain serializable record of a member's profile, group, counters and relationship flags. Every
 * field has a matching getter and setter that store and return the value unchanged, with no
 * validation or derived values, so all meaning comes from whoever fills the object. The nested
 * GroupBean exposes only its title.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * A forum member as the forum API sends it (login, getUserInfo, getUserSpace, user lists): profile,
 * group, space counters and, for the logged-in member, the session cookie.
 */
public class UserBean implements Serializable {
    /**
     * Kept at 1 so that previously serialized copies still load after fields are added or removed;
     * added fields then come back with their defaults (0, false, null).
     */
    private static final long serialVersionUID = 1L;
    /**
     * uid is a long here, while ResultBean keeps uid as an int and UserInfos keeps it as a String,
     * so comparing them needs a conversion.
     */
    private long uid;
    private String username;
    private String avatar;
    /**
     * avatar and avatarBig are stored separately, and setting one leaves the other unchanged, so
     * either may be null while the other is set.
     */
    private String avatarBig;
    /**
     * Unset int counters read as 0, the same as a real zero, so a missing value cannot be told
     * apart from an empty count.
     */
    private int credits;
    /**
     * groupid and the nested group are filled independently and can disagree; GroupBean also has
     * its own groupid, which has no accessor here.
     */
    private int groupid;
    private GroupBean group;
    private int adminid;
    private int admingroup;
    private int gender;
    private String bio;
    /**
     * sightml and bio are kept exactly as set, and nothing here escapes or trims them, so any
     * rendering must handle markup itself.
     */
    private String sightml;
    /**
     * regdate is a string as given, with no parsing or format check.
     */
    private String regdate;
    private int posts;
    private int threads;
    private int digestposts;
    private int friends;
    /**
     * follower, following and newfollower are separate counts; nothing here derives one from
     * another or keeps them in step.
     */
    private int follower;
    private int following;
    private int newfollower;
    private int favorite;
    private String recentnote;
    private int views;
    private int albums;
    private int blogs;
    private int doings;
    private int sharings;
    private int feeds;
    private int access;
    /**
     * lastactivity, lastpost and lastvisit are plain strings; lastpost here is text, unlike TopGG,
     * where it is an object.
     */
    private String lastactivity;
    private String lastpost;
    private String lastvisit;
    private String spacename;
    private String spacedescription;
    /**
     * cookie is not transient, so it is written out together with every other field whenever this
     * bean is serialized.
     */
    private String cookie;
    /**
     * followed and friend read as false until set.
     */
    private boolean followed;
    private boolean friend;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarBig() {
        return avatarBig;
    }

    public void setAvatarBig(String avatarBig) {
        this.avatarBig = avatarBig;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    /**
     * Returns the held GroupBean itself, which is null until setGroup is called.
     */
    public GroupBean getGroup() {
        return group;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public int getAdminid() {
        return adminid;
    }

    public void setAdminid(int adminid) {
        this.adminid = adminid;
    }

    public int getAdmingroup() {
        return admingroup;
    }

    public void setAdmingroup(int admingroup) {
        this.admingroup = admingroup;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getSightml() {
        return sightml;
    }

    public void setSightml(String sightml) {
        this.sightml = sightml;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public int getPosts() {
        return posts;
    }

    public void setPosts(int posts) {
        this.posts = posts;
    }

    public int getThreads() {
        return threads;
    }

    public void setThreads(int threads) {
        this.threads = threads;
    }

    public int getDigestposts() {
        return digestposts;
    }

    public void setDigestposts(int digestposts) {
        this.digestposts = digestposts;
    }

    public int getFriends() {
        return friends;
    }

    public void setFriends(int friends) {
        this.friends = friends;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public int getNewfollower() {
        return newfollower;
    }

    public void setNewfollower(int newfollower) {
        this.newfollower = newfollower;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getRecentnote() {
        return recentnote;
    }

    public void setRecentnote(String recentnote) {
        this.recentnote = recentnote;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getAlbums() {
        return albums;
    }

    public void setAlbums(int albums) {
        this.albums = albums;
    }

    public int getBlogs() {
        return blogs;
    }

    public void setBlogs(int blogs) {
        this.blogs = blogs;
    }

    public int getDoings() {
        return doings;
    }

    public void setDoings(int doings) {
        this.doings = doings;
    }

    public int getSharings() {
        return sharings;
    }

    public void setSharings(int sharings) {
        this.sharings = sharings;
    }

    public int getFeeds() {
        return feeds;
    }

    public void setFeeds(int feeds) {
        this.feeds = feeds;
    }

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }

    public String getLastactivity() {
        return lastactivity;
    }

    public void setLastactivity(String lastactivity) {
        this.lastactivity = lastactivity;
    }

    public String getLastpost() {
        return lastpost;
    }

    public void setLastpost(String lastpost) {
        this.lastpost = lastpost;
    }

    public String getLastvisit() {
        return lastvisit;
    }

    public void setLastvisit(String lastvisit) {
        this.lastvisit = lastvisit;
    }

    public String getSpacename() {
        return spacename;
    }

    public void setSpacename(String spacename) {
        this.spacename = spacename;
    }

    public String getSpacedescription() {
        return spacedescription;
    }

    public void setSpacedescription(String spacedescription) {
        this.spacedescription = spacedescription;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    /**
     * The member's user group: its id and title.
     */
    public static class GroupBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Separate from the outer groupid; this nested class offers an accessor only for
         * grouptitle, not for this id.
         */
        private int groupid;
        private String grouptitle;

        public String getGrouptitle() {
            return grouptitle;
        }
    }
}
