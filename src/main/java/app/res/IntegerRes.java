/*
 * Holds four integer resource IDs with consecutive values, 0x7f0603d6 through 0x7f0603d9.
 */
package app.res;

public abstract class IntegerRes {
	public static int gridSpanCount = 0x7f0603d6;
	public static int integerId2 = 0x7f0603d7;
	public static int integerId3 = 0x7f0603d8;
	public static int integerId4 = 0x7f0603d9;
}
