/*
 * A serializable holder for the partner requirements a profile states. Age and height come as
 * minimum–maximum pairs, and places as city and province pairs for origin and residence. Every
 * value stays in its received code-string form, so decoding codes into labels is left to the code
 * that displays them.
 */
package com.drarerix.app.model;

import java.io.Serializable;

/**
 * Partner requirements from "match_require" (or "required_match"), kept as received code strings.
 */
public class MatchRequire implements Serializable {
    private static final long serialVersionUID = 1L;
    public String minAge;
    public String maxAge;
    public String minHeight;
    public String maxHeight;
    public String idcardAuthed;
    public String house;
    public String wedlock;
    public String education;
    public String salary;
    public String originCity;
    public String originProvince;
    public String livingCity;
    public String livingProvince;
}
