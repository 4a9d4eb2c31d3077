package com.drarerix.app.model;

/**
 * Key Value Pair for String Type
 *
 */
public class StringPair {

    public String name;
    public String value;

    /**
     * Stores both strings as given; either may be null.
     */
    public StringPair(String n, String v) {
        this.name = n;
        this.value = v;
    }
}
