/*
 * Three mutable ints grouped in one object, each starting at zero.
 */
package com.drarerix.app.model;

public class IntTriple {
	public int first = 0;
	public int second = 0;
	public int third = 0;
}
