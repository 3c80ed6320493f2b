package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * Result of thumbUp / recommendThread: recommend_add is the thread's new thumb-up count (above 0 on
 * success).
 */
public class ThumbUpBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int recommend_add;

    public int getRecommend_add() {
        return recommend_add;
    }
}
