package com.drarerix.app.model;

/**
 * Parsed from "ask_contact"; status stays 0 when the object is absent.
 */
public class ContactRequest {
    public int status;
    public String createdAt;
}
