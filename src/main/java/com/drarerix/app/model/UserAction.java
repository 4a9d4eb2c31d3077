package com.drarerix.app.model;

/**
 * Per-viewer action flags from the "action" object, kept as received strings.
 */
public class UserAction {
    public String pmPrivacy;
    public String follow;
    public String like;
    public String date;
    public String contact;
}
