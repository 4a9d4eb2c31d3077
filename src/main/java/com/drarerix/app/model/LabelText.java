/*
 * Serializable pair of a label string and its text, both public fields.
 */
package com.drarerix.app.model;

import java.io.Serializable;

public class LabelText implements Serializable {
	public String label;
	public String text;
}
