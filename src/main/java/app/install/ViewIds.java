/*
 * Holds the numeric view resource IDs named installProgress and installStatus.
 */
package app.install;

/** 视图 ID */
public abstract class ViewIds {

    public static int installProgress = 2131362316;

    public static int installStatus = 2131362479;

}
