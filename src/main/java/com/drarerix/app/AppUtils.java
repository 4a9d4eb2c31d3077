/*
 * Declares an empty final class, with no members, in this package.
 */
package com.drarerix.app;

public final class AppUtils {
}
