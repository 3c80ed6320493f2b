/*
 * Holds one private-message row as a plain Serializable value: every field is a primitive, a
 * String or one of the two chat body beans, and values move in and out only through getters and
 * setters. uid, timestamp, lastdateline, lastsummary and isnew have only getters, so they can be
 * read but not changed through this class. No method checks or converts a value, so the int codes
 * come back exactly as stored.
 */
package com.evsanor.singapore.bean;

import com.evsanor.singapore.bean.chat.ImageMessageBodyBean;
import com.evsanor.singapore.bean.chat.VoiceMessageBodyBean;

import java.io.Serializable;

/**
 * A private message: a row of the conversation list (getPmList) and of a chat (getPmView,
 * sendPm). type 0 text, 1 image, 4 voice, 99 notification; direct 0 = sent by me, 1 = received;
 * status 0 sent, 1 failed, 2 sending.
 */
public class PmBean implements Serializable {
    /**
     * Fixed at 1 so Java serialization keeps reading stored copies after fields are added or
     * removed; a field absent from the stream is left at its default (0, false or null).
     */
    private static final long serialVersionUID = 1L;
    private long pmid;
    private long plid;
    private long uid;
    private long touid;
    private String tousername;
    private String toavatar;
    private long authorid;
    private String author;
    private String avatar;
    private String message;
    private String subject;
    /**
     * dateline is held as text and never parsed here; timestamp is the only numeric time field.
     */
    private String dateline;
    private long timestamp;
    private String lastdateline;
    private String lastsummary;
    /**
     * direct, status, pmtype and type are plain ints with no range check: a code outside the
     * listed ones is stored and returned unchanged, so readers must cope with unknown values.
     */
    private int direct;
    private int status;
    private int pmtype;
    private int members;
    /**
     * Has only a getter, so isnew keeps whatever it was filled with; a freshly made instance reads
     * false.
     */
    private boolean isnew;
    private int type;
    /**
     * Nothing here ties image or voice to type; both stay null until set, so setting type to 1 or
     * 4 does not fill the matching body.
     */
    private ImageMessageBodyBean image;
    private VoiceMessageBodyBean voice;

    public long getPmid() {
        return pmid;
    }

    public void setPmid(long pmid) {
        this.pmid = pmid;
    }

    public long getPlid() {
        return plid;
    }

    public void setPlid(long plid) {
        this.plid = plid;
    }

    public long getUid() {
        return uid;
    }

    public long getTouid() {
        return touid;
    }

    public void setTouid(long touid) {
        this.touid = touid;
    }

    public String getTousername() {
        return tousername;
    }

    public void setTousername(String tousername) {
        this.tousername = tousername;
    }

    public String getToavatar() {
        return toavatar;
    }

    public void setToavatar(String toavatar) {
        this.toavatar = toavatar;
    }

    public long getAuthorid() {
        return authorid;
    }

    public void setAuthorid(long authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLastdateline() {
        return lastdateline;
    }

    public String getLastsummary() {
        return lastsummary;
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int, so a row can be moved in place from 2 to 0 or 1 once a send finishes.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getPmtype() {
        return pmtype;
    }

    public void setPmtype(int pmtype) {
        this.pmtype = pmtype;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public boolean isIsnew() {
        return isnew;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ImageMessageBodyBean getImage() {
        return image;
    }

    public void setImage(ImageMessageBodyBean image) {
        this.image = image;
    }

    public VoiceMessageBodyBean getVoice() {
        return voice;
    }

    public void setVoice(VoiceMessageBodyBean voice) {
        this.voice = voice;
    }
}
