package app.res;

/**
 * Layout IDs are held as mutable statics in ascending numeric order. There are gaps, such as
 * 0x7f0d0020 between frameImage and imageLabel, so an ID is not always its neighbour plus one.
 */
public abstract class LayoutRes {
	public static int appBarRefresh = 0x7f0d001c;
	public static int cardImage = 0x7f0d001d;
	public static int downloadProgress = 0x7f0d001e;
	public static int frameImage = 0x7f0d001f;
	public static int imageLabel = 0x7f0d0021;
	public static int imageText = 0x7f0d0022;
	public static int imageThreeText = 0x7f0d0025;
	public static int nativeAd = 0x7f0d0048;
	public static int recyclerList = 0x7f0d0049;
	public static int recyclerPanel = 0x7f0d004a;
	public static int refreshList = 0x7f0d004b;
	public static int resultDetail = 0x7f0d004c;
	public static int tabPager = 0x7f0d004d;
	public static int twoLineText = 0x7f0d004f;
	public static int layoutId15 = 0x7f0d0053;
	public static int layoutId16 = 0x7f0d0054;
	public static int layoutId17 = 0x7f0d0055;
	public static int layoutId18 = 0x7f0d0056;
	public static int layoutId19 = 0x7f0d005a;
	public static int layoutId20 = 0x7f0d005b;
	public static int layoutId21 = 0x7f0d005c;
	public static int layoutId22 = 0x7f0d005e;
	public static int layoutId23 = 0x7f0d005f;
	public static int layoutId24 = 0x7f0d0060;
	public static int layoutId25 = 0x7f0d0061;
}
