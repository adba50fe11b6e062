/*
 * Formats log text the same way and sends it to an optional LogPrinter set through setPrinter, and
 * also to System.out when systemOut is true. v is the only logging entry point, and it does
 * nothing unless verbose is true.
 */
package app.log;

public abstract class Logger {
    private static LogPrinter printer;
    private static boolean systemOut;
    private static boolean verbose;

    private static String formatMessage(Throwable tr, String format, Object... args) {
        String msg;

        try {
            if (tr != null) {
                if (format != null) {
                    msg = format(format, args) + " : " + tr.toString();
                } else {
                    msg = tr.toString();
                }
            } else {
                msg = format(format, args);
            }
        } catch (Exception e) {
            msg = e.toString();
        }

        return msg;
    }

    private static String format(String format, Object... args) {
        String res;

        try {
            if (format == null) {
                res = "message is null";
            } else if (args == null) {
                res = "params is null";
            } else if (args.length == 0) {
                res = format;
            } else {
                res = String.format(format, args);
            }
        } catch (Exception e) {
            res = e.toString();
        }

        return res;
    }

    public static void v(String tag, Throwable tr, String format, Object... args) {
        if (verbose) {
            // Level 2 is the value of android.util.Log.VERBOSE.
            print(2, tag, formatMessage(tr, format, args));
        }
    }

    private static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Both outputs can fire for one message; without a tag the console line is the message alone,
     * with one it is "tag : message".
     */
    private static void print(int level, String tag, String s) {
        if (printer != null) {
            printer.print(level, tag, s);
        }

        if (systemOut) {
            if (isEmpty(tag)) {
                System.out.println(s);
            } else {
                System.out.println(tag + " : " + s);
            }
        }
    }

    public static void setPrinter(LogPrinter p) {
        printer = p;
    }

    public interface LogPrinter {
        void print(int level, String tag, String s);
    }
}
