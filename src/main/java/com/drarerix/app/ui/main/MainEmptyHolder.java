/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.drarerix.app.ui.main;

class MainEmptyHolder {
}
