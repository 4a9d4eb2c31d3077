package com.drarerix.app.model;

/**
 * Parsed from "asked_contact"; status stays 0 when the object is absent.
 */
public class AskedContactRequest {
    public int status;
    public String createdAt;
}
