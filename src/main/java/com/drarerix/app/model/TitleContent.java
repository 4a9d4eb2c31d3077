/*
 * Serializable title and content strings, both public and null until assigned.
 */
package com.drarerix.app.model;

import java.io.Serializable;

public class TitleContent implements Serializable {
	public String title;
	public String content;
}
