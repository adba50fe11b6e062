/*
 * Holds one public static int field that is not final, so any code may reassign it.
 */
package app.log;

public abstract class ResIds {
    public static int listPlaceholder = 2131231025;
}
