/*
 * A serializable holder for verification flags, kept as the received strings, including the car
 * and house detail texts and a quality-user marker. The values are compared as strings, not
 * parsed, so an absent flag stays null.
 */
package com.drarerix.app.model;

import java.io.Serializable;

/**
 * Verification flags from the "auth" object, kept as received strings ("1" = verified).
 */
public class AuthStatus implements Serializable {
    private static final long serialVersionUID = 1L;
    public String car;
    public String house;
    public String mobile;
    public String realname;
    public String video;
    public String carDetail;
    public String houseDetail;
    public String qualityUser;
}
