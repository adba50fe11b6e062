package app.res;

/**
 * Holds view IDs as non-final statics. They are not compile-time constants, so they cannot serve
 * as switch case labels and are read at runtime. Values ascend but skip numbers, so no ID can be
 * derived by offsetting from a neighbour.
 */
public abstract class ViewRes {
	public static int viewId1 = 0x7f0a004d;
	public static int viewId2 = 0x7f0a004e;
	public static int viewId3 = 0x7f0a004f;
	public static int viewId4 = 0x7f0a0050;
	public static int viewId5 = 0x7f0a0053;
	public static int viewId6 = 0x7f0a0054;
	public static int viewId7 = 0x7f0a0057;
	public static int viewId8 = 0x7f0a0058;
	public static int viewId9 = 0x7f0a0059;
	public static int viewId10 = 0x7f0a005b;
	public static int viewId11 = 0x7f0a0096;
	public static int viewId12 = 0x7f0a00c5;
	public static int viewId13 = 0x7f0a00c6;
	public static int viewId14 = 0x7f0a00fe;
	public static int viewId15 = 0x7f0a00ff;
	public static int viewId16 = 0x7f0a0150;
	public static int viewId17 = 0x7f0a015a;
	public static int viewId18 = 0x7f0a015b;
	public static int viewId19 = 0x7f0a0166;
	public static int viewId20 = 0x7f0a0167;
	public static int viewId21 = 0x7f0a0168;
	public static int viewId22 = 0x7f0a016d;
	public static int viewId23 = 0x7f0a0179;
	public static int viewId24 = 0x7f0a017a;
	public static int viewId25 = 0x7f0a017c;
	public static int viewId26 = 0x7f0a0199;
	public static int viewId27 = 0x7f0a019b;
	public static int viewId28 = 0x7f0a01c1;
	public static int viewId29 = 0x7f0a01c8;
	public static int viewId30 = 0x7f0a01c9;
	public static int viewId31 = 0x7f0a01cb;
	public static int viewId32 = 0x7f0a01d2;
	public static int viewId33 = 0x7f0a01d4;
	public static int viewId34 = 0x7f0a01d5;
	public static int viewId35 = 0x7f0a0209;
	public static int viewId36 = 0x7f0a020d;
	public static int viewId37 = 0x7f0a0211;
	public static int viewId38 = 0x7f0a0221;
	public static int viewId39 = 0x7f0a0222;
	public static int viewId40 = 0x7f0a0223;
	public static int viewId41 = 0x7f0a0224;
	public static int viewId42 = 0x7f0a0225;
	public static int viewId43 = 0x7f0a023a;
	public static int viewId44 = 0x7f0a0248;
	public static int viewId45 = 0x7f0a0271;
	public static int viewId46 = 0x7f0a0298;
	/**
	 * viewId47 to viewId54 run consecutively from 0x7f0a02a7 to 0x7f0a02ae. 0x7f0a02af is skipped
	 * before viewId55, so each ID must be named directly.
	 */
	public static int viewId47 = 0x7f0a02a7;
	public static int viewId48 = 0x7f0a02a8;
	public static int viewId49 = 0x7f0a02a9;
	public static int viewId50 = 0x7f0a02aa;
	public static int viewId51 = 0x7f0a02ab;
	public static int viewId52 = 0x7f0a02ac;
	public static int viewId53 = 0x7f0a02ad;
	public static int viewId54 = 0x7f0a02ae;
	public static int viewId55 = 0x7f0a02b0;
	public static int viewId56 = 0x7f0a02b1;
	public static int viewId57 = 0x7f0a02b2;
	public static int viewId58 = 0x7f0a02b3;
	public static int viewId59 = 0x7f0a02b4;
	public static int viewId60 = 0x7f0a02b5;
	public static int viewId61 = 0x7f0a02b6;
	public static int viewId62 = 0x7f0a02b7;
	public static int viewId63 = 0x7f0a02b8;
	public static int viewId64 = 0x7f0a02b9;
	public static int viewId65 = 0x7f0a02ba;
	public static int viewId66 = 0x7f0a02bb;
	public static int viewId67 = 0x7f0a02bc;
	public static int viewId68 = 0x7f0a02bd;
	public static int viewId69 = 0x7f0a02c9;
	public static int viewId70 = 0x7f0a02d2;
}
