package com.drarerix.app.model;

/**
 * Plain holder for two strings. Both fields are public and start null.
 */
public class TitleContent {
	public String title;
	public String content;
}
