/*
 * Line separator constants: one, two and four copies of the system newline.
 */
package app.log;

public abstract class Newlines {
    public static final String NEWLINE = System.getProperty("line.separator");
    public static final String DOUBLE_NEWLINE = NEWLINE + NEWLINE;
    public static final String QUADRUPLE_NEWLINE = DOUBLE_NEWLINE + DOUBLE_NEWLINE;
}
