package app.res;

/**
 * String IDs are held as non-final statics, read at runtime rather than inlined.
 */
public abstract class StringRes {
	public static int stringId1 = 0x7f140054;
	public static int stringId2 = 0x7f140061;
	public static int stringId3 = 0x7f140062;
	public static int stringId4 = 0x7f140063;
	public static int stringId5 = 0x7f140071;
	public static int stringId6 = 0x7f14008c;
	public static int stringId7 = 0x7f1400a6;
	public static int stringId8 = 0x7f1400a7;
	public static int stringId9 = 0x7f1400a8;
	public static int stringId10 = 0x7f1400a9;
	public static int stringId11 = 0x7f1400aa;
	public static int stringId12 = 0x7f1400ab;
	public static int stringId13 = 0x7f1400ac;
	public static int stringId14 = 0x7f1400ad;
	public static int stringId15 = 0x7f1400b0;
	public static int stringId16 = 0x7f1400c0;
	public static int stringId17 = 0x7f1400cd;
	public static int stringId18 = 0x7f1400ce;
	public static int stringId19 = 0x7f1400df;
	public static int stringId20 = 0x7f1400e0;
	public static int stringId21 = 0x7f1400e1;
	public static int stringId22 = 0x7f1400e2;
	public static int stringId23 = 0x7f1400e3;
	public static int stringId24 = 0x7f140148;
	/**
	 * stringId25 to stringId28 are consecutive, from 0x7f14014f to 0x7f140152. stringId24 sits
	 * seven below, at 0x7f140148, so neighbours cannot be assumed adjacent.
	 */
	public static int stringId25 = 0x7f14014f;
	public static int stringId26 = 0x7f140150;
	public static int stringId27 = 0x7f140151;
	public static int stringId28 = 0x7f140152;
	public static int stringId29 = 0x7f14015a;
	public static int stringId30 = 0x7f14016d;
	public static int stringId31 = 0x7f14016e;
	public static int stringId32 = 0x7f140171;
	public static int stringId33 = 0x7f140172;
	public static int stringId34 = 0x7f140173;
}
