/*
 * Holds the numeric layout resource ID referenced as activityInstall.
 */
package app.install;

/** 布局 ID */
public abstract class LayoutIds {

    public static int activityInstall = 2131558435;

}
