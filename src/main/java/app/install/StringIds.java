/*
 * Holds fixed numeric string resource IDs used by the install flow, one static field per message;
 * the fields are not final, so they are not compile-time constants.
 */
package app.install;

/** 字符串资源 ID */
public abstract class StringIds {

    public static int installConfirming = 2132017345;

    public static int installFailed = 2132017347;

    public static int installNoApk = 2132017348;

    public static int installPreparing = 2132017349;

    public static int installProgressPercent = 2132017350;

    public static int installSuccess = 2132017351;

    public static int installUnknownStatus = 2132017352;

    public static int installUnsupported = 2132017354;

    public static int installWritingProgress = 2132017355;

}
