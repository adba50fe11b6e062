/*
 * Holds one animator resource ID as a mutable public static int.
 */
package app.res;

public abstract class AnimatorRes {
	public static int animatorId1 = 0x7f0b0005;
}
