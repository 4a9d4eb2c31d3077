/*
 * Two constants, LEFT and RIGHT, naming a side.
 */
package com.drarerix.app.widget;

public enum BubbleSide {
	LEFT, RIGHT;
}
