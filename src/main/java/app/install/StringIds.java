package app.install;

/** 字符串资源 ID */
public abstract class StringIds {

    /**
     * Non-final statics, so these are not constant expressions; readers always see the last value
     * assigned.
     */
    public static int stringId1 = 2132017345;

    public static int stringId2 = 2132017347;

    public static int stringId3 = 2132017348;

    public static int stringId4 = 2132017349;

    public static int stringId5 = 2132017350;

    public static int stringId6 = 2132017351;

    public static int stringId7 = 2132017352;

    public static int stringId8 = 2132017354;

    public static int stringId9 = 2132017355;

}
