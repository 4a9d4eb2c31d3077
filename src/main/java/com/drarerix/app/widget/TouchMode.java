/*
 * Package-private touch states NONE, DRAG and ZOOM.
 */
package com.drarerix.app.widget;

/**
 * 触摸模式
 *
 */
enum TouchMode {
	NONE, DRAG, ZOOM
}
