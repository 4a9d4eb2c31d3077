/*
 * Enumerates message content kinds, each holding a fixed string that val returns.
 */
package com.drarerix.app.util;

public enum ContentType {
	/**
	 * QUESTION holds "json", while the other three hold their own names in lowercase.
	 */
	TEXT("text"), IMAGE("image"), AUDIO("audio"), QUESTION("json");

	private String value;

	private ContentType(String value) {
		this.value = value;
	}

	public String val() {
		return value;
	}
}
