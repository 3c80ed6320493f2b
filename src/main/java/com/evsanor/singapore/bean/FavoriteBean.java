package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * A favourite: the answer of favorite / setFavorite / toggleFavorite and a row of the favourites
 * list.
 */
public class FavoriteBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private long favid;
    private long id;
    private String idtype;
    private String title;
    private String dateline;

    public long getFavid() {
        return favid;
    }

    public long getId() {
        return id;
    }

    public String getIdtype() {
        return idtype;
    }

    public String getTitle() {
        return title;
    }

    public String getDateline() {
        return dateline;
    }
}
