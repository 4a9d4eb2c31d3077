/*
 * A serializable holder for the verification states that appear only on the user's own profile.
 * The fields stay as received, as strings. The fixed serialVersionUID lets stored instances load
 * again across compatible field changes.
 */
package com.drarerix.app.model;

import java.io.Serializable;

/**
 * Verification states from "auth_detail", which only the own profile carries.
 */
public class AuthDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    public String realnameStatus;
    public String houseStatus;
    public String carStatus;
    public String videoStatus;
    public String mobileStatus;
    public String emailStatus;
    public String emailDetail;
}
