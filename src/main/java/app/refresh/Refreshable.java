/*
 * A one-method contract for anything that can reload its content.
 */
package app.refresh;

public interface Refreshable {
    void refresh();
}
