/*
 * Holds one boolean resource ID in a reassignable static field.
 */
package app.res;

public abstract class BoolRes {
	public static int boolId1 = 0x7f100000;
}
