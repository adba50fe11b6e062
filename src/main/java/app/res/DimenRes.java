/*
 * Holds one dimension resource ID, bannerHeight, in a non-final static.
 */
package app.res;

public abstract class DimenRes {
	public static int bannerHeight = 0x7f07007f;
}
