package com.drarerix.app.model;

/**
 * Plain holder for three strings. All fields are public and start null.
 */
public class TextTriple {
	public String first;
	public String second;
	public String third;
}
