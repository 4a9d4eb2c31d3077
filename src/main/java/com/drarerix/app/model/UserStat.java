/*
 * A serializable holder for profile counters: follows, views in both directions, dating requests,
 * likes in both directions and spam reports. The int fields default to 0, and the
 * mobile-verification flag stays a nullable string.
 */
package com.drarerix.app.model;

import java.io.Serializable;

/**
 * Counters from the "stat" object; they stay 0 when the object is absent.
 */
public class UserStat implements Serializable {
    private static final long serialVersionUID = 1L;
    public int follow;
    public int followCopy;
    public int viewNums;
    public int viewedNums;
    public int applyDatingNums;
    public int likeNums;
    public int likedNums;
    public int spamUserNums;
    public String isAuthMobile;
}
