/*
 * Holds two drawable resource IDs as public, non-final static ints.
 */
package app.res;

public abstract class DrawableRes {
	public static int iconPlaceholder = 0x7f080156;
	public static int notificationIcon = 0x7f08015a;
}
