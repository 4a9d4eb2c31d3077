/*
 * Holds status and created_at from a profile's asked_contact object, which UserDetail fills.
 */
package com.drarerix.app.model;

import java.io.Serializable;

public class AskedContactRequest implements Serializable {
    public int status;
    public String createdAt;
}
