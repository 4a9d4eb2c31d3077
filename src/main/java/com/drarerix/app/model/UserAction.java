/*
 * Holds the pm_privacy, follow, like, date and contact strings that UserDetail reads from a
 * profile's action object.
 */
package com.drarerix.app.model;

import java.io.Serializable;

public class UserAction implements Serializable {
    public String pmPrivacy;
    public String follow;
    public String like;
    public String date;
    public String contact;
}
