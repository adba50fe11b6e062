/*
 * Holds view IDs as public non-final static ints, declared in ascending numeric order and all
 * sharing the 0x7f0a prefix. Runs of consecutive values are broken by gaps of varying size, so no
 * ID can be computed from a neighbour; each must be referenced through its own field.
 */
package app.res;

public abstract class ViewRes {
	/**
	 * aboutButton to adCallToAction are consecutive, 0x7f0a004d to 0x7f0a0050; adHeadline then
	 * jumps three to 0x7f0a0053.
	 */
	public static int aboutButton = 0x7f0a004d;
	public static int adAdvertiser = 0x7f0a004e;
	public static int adBody = 0x7f0a004f;
	public static int adCallToAction = 0x7f0a0050;
	public static int adHeadline = 0x7f0a0053;
	public static int adIcon = 0x7f0a0054;
	public static int adMedia = 0x7f0a0057;
	public static int adPrice = 0x7f0a0058;
	public static int adRating = 0x7f0a0059;
	public static int adView = 0x7f0a005b;
	/**
	 * appBar at 0x7f0a0096 follows adView at 0x7f0a005b after a wide gap, while appsItem and
	 * customList just below are adjacent.
	 */
	public static int appBar = 0x7f0a0096;
	public static int appsItem = 0x7f0a00c5;
	public static int customList = 0x7f0a00c6;
	public static int detailButton = 0x7f0a00fe;
	/**
	 * detailChipFirst is 0x7f0a00ff but detailChipSecond is 0x7f0a0150 and detailChipThird
	 * 0x7f0a015a, so the chip fields are not a contiguous block.
	 */
	public static int detailChipFirst = 0x7f0a00ff;
	public static int detailChipSecond = 0x7f0a0150;
	public static int detailChipThird = 0x7f0a015a;
	public static int detailChips = 0x7f0a015b;
	public static int detailContent = 0x7f0a0166;
	public static int detailCount = 0x7f0a0167;
	public static int detailDescription = 0x7f0a0168;
	public static int detailIcon = 0x7f0a016d;
	public static int detailPrice = 0x7f0a0179;
	public static int detailProgress = 0x7f0a017a;
	public static int detailRating = 0x7f0a017c;
	public static int detailTime = 0x7f0a0199;
	public static int detailTitle = 0x7f0a019b;
	public static int firstText = 0x7f0a01c1;
	public static int fragmentContainer = 0x7f0a01c8;
	public static int frame = 0x7f0a01c9;
	public static int gamesItem = 0x7f0a01cb;
	public static int image = 0x7f0a01d2;
	public static int imageTextIcon = 0x7f0a01d4;
	public static int imageTextTitle = 0x7f0a01d5;
	public static int kawaksItem = 0x7f0a0209;
	public static int label = 0x7f0a020d;
	public static int labelIcon = 0x7f0a0211;
	/**
	 * menuAbout to progressText form a consecutive run, 0x7f0a0221 to 0x7f0a0225.
	 */
	public static int menuAbout = 0x7f0a0221;
	public static int menuSearch = 0x7f0a0222;
	public static int pager = 0x7f0a0223;
	public static int progressBar = 0x7f0a0224;
	public static int progressText = 0x7f0a0225;
	public static int refreshLayout = 0x7f0a023a;
	public static int refreshRecycler = 0x7f0a0248;
	public static int secondList = 0x7f0a0271;
	public static int secondText = 0x7f0a0298;
	/**
	 * subtitleView to viewId54 run consecutively from 0x7f0a02a7 to 0x7f0a02ae. 0x7f0a02af is
	 * skipped before viewId55, so each ID must be named directly.
	 */
	public static int subtitleView = 0x7f0a02a7;
	public static int tabs = 0x7f0a02a8;
	public static int threeTextFooter = 0x7f0a02a9;
	public static int threeTextIcon = 0x7f0a02aa;
	public static int threeTextSubtitle = 0x7f0a02ab;
	public static int threeTextTitle = 0x7f0a02ac;
	public static int toolbar = 0x7f0a02ad;
	public static int viewId54 = 0x7f0a02ae;
	/**
	 * viewId55 to viewId68 are fourteen consecutive IDs, 0x7f0a02b0 to 0x7f0a02bd.
	 */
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
	/**
	 * The numbered run breaks here: viewId69 is twelve above viewId68, and viewId70 is nine above
	 * viewId69.
	 */
	public static int viewId69 = 0x7f0a02c9;
	public static int viewId70 = 0x7f0a02d2;
}
