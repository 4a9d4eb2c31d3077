/*
 * Three public strings grouped in one serializable object, all null at first.
 */
package com.drarerix.app.model;

import java.io.Serializable;

public class TextTriple implements Serializable {
	public String first;
	public String second;
	public String third;
}
