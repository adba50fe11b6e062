/*
 * Formats log messages and routes them to android.util.Log through a replaceable printer held in a
 * static field. Each public method returns at once unless enabled is true; otherwise it builds the
 * text with format or formatMessage, which turn a formatting failure into that exception's text
 * instead of throwing, and passes it with a level to print. The default printer, set in the static
 * initializer, maps the level to the matching Log call.
 */
package app.log;

import android.util.Log;

public abstract class AndroidLog {
    private static AndroidLogPrinter printer;
    private static boolean enabled;

    static {
        printer = (level, tag, s) -> logToAndroid(level, tag, s);
    }

    /**
     * With a throwable the result is the formatted message, " : " and the throwable's toString;
     * with a null format only the throwable text is used.
     */
    private static String formatMessage(Throwable exception, String format, Object... args) {
        String msg;

        try {
            if (exception != null) {
                if (format != null) {
                    msg = format(format, args) + " : " + exception.toString();
                } else {
                    msg = exception.toString();
                }
            } else {
                msg = format(format, args);
            }
        } catch (Exception e) {
            msg = e.toString();
        }

        return msg;
    }

    /**
     * Null format or null args give fixed placeholder texts, and no args return format as is, so a
     * '%' in it is never parsed; "%d items" with args {3} gives "3 items".
     */
    private static String format(String format, Object... args) {
        String s;

        try {
            if (format == null) {
                s = "message is null";
            } else if (args == null) {
                s = "params is null";
            } else if (args.length == 0) {
                s = format;
            } else {
                s = String.format(format, args);
            }
        } catch (Exception e) {
            s = e.toString();
        }

        return s;
    }

    public static void debug(String tag, String format, Object... args) {
        if (enabled) {
            print(Log.DEBUG, tag, format(format, args));
        }
    }

    public static void error(String tag, String format, Object... args) {
        if (enabled) {
            print(Log.ERROR, tag, format(format, args));
        }
    }

    public static void errorWithThrowable(String tag, Throwable throwable, String format, Object... args) {
        if (enabled) {
            print(Log.ERROR, tag, formatMessage(throwable, format, args));
        }
    }

    public static void info(String tag, String format, Object... args) {
        if (enabled) {
            print(Log.INFO, tag, format(format, args));
        }
    }

    private static void logToAndroid(int level, String tag, String message) {
        // Null messages are dropped rather than passed to Log.
        if (message == null) {
            return;
        }

        switch (level) {
            case Log.VERBOSE:
                Log.v(tag, message);
                break;
            case Log.DEBUG:
                Log.d(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.WARN:
                Log.w(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            // Levels outside VERBOSE to ERROR, such as Log.ASSERT, go to Log.wtf.
            default:
                Log.wtf(tag, message);
                break;
        }
    }

    private static void print(int level, String tag, String s) {
        if (printer != null) {
            printer.print(level, tag, s);
        }
    }

    public interface AndroidLogPrinter {
        void print(int level, String tag, String s);
    }
}
