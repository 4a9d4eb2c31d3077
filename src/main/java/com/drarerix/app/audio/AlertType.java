/*
 * Names the two recording timer alerts, fired after a recorder's minimum and maximum alert delays.
 */
package com.drarerix.app.audio;

public enum AlertType
{
	MIN_TIME, MAX_TIME
}
