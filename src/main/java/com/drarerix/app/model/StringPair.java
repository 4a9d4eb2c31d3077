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
    public StringPair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
