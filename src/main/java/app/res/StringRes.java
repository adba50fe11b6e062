/*
 * Holds string resource IDs as public non-final static ints, mostly literals declared in ascending
 * order. The last three instead copy values from R.string when the class initializes.
 */
package app.res;

import res.R;

public abstract class StringRes {
	public static int appsTitle = 0x7f140054;
	public static int cancel = 0x7f140061;
	public static int cancelButton = 0x7f140062;
	public static int descriptionHeader = 0x7f140063;
	public static int dialogMessage = 0x7f140071;
	public static int download = 0x7f14008c;
	/**
	 * downloadStarting through installNow run consecutively from 0x7f1400a6 to 0x7f1400ad, eight
	 * IDs in all.
	 */
	public static int downloadStarting = 0x7f1400a6;
	public static int downloadTitle = 0x7f1400a7;
	public static int exitApp = 0x7f1400a8;
	public static int firstTabTitle = 0x7f1400a9;
	public static int forceUpdateMessage = 0x7f1400aa;
	public static int gamesTitle = 0x7f1400ab;
	public static int install = 0x7f1400ac;
	public static int installNow = 0x7f1400ad;
	public static int kawaksTitle = 0x7f1400b0;
	public static int later = 0x7f1400c0;
	public static int linkEmpty = 0x7f1400cd;
	public static int loadFailed = 0x7f1400ce;
	public static int noBrowser = 0x7f1400df;
	public static int noDownloadUrl = 0x7f1400e0;
	public static int notReadyToast = 0x7f1400e1;
	public static int notificationTitle = 0x7f1400e2;
	public static int open = 0x7f1400e3;
	public static int openBrowserFailed = 0x7f140148;
	/**
	 * openDetailButton to paused are consecutive, from 0x7f14014f to 0x7f140152. openBrowserFailed
	 * sits seven below, at 0x7f140148, so neighbours cannot be assumed adjacent.
	 */
	public static int openDetailButton = 0x7f14014f;
	public static int optionalUpdateMessage = 0x7f140150;
	public static int pause = 0x7f140151;
	public static int paused = 0x7f140152;
	/**
	 * resume is eight above paused, at 0x7f14015a, so the consecutive run ending at paused does
	 * not continue here.
	 */
	public static int resume = 0x7f14015a;
	public static int searchTitle = 0x7f14016d;
	public static int secondTabTitle = 0x7f14016e;
	public static int waiting = 0x7f140171;
	public static int watchAd = 0x7f140172;
	public static int watchAdMessage = 0x7f140173;
	/**
	 * These three take whatever R.string holds when StringRes initializes rather than a literal,
	 * so their values follow R and need not continue the ascending sequence above.
	 */
	public static int whatsNewHeader = R.string.whats_new_header;
	public static int xapkInstallFailed = R.string.xapk_install_failed;
	public static int xapkInstallStart = R.string.xapk_install_start;
}
