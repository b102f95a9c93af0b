/*
 * Declares a single boolean query, isReady, for implementing types to answer.
 */
package unnamed;

public interface Checkable {
    boolean isReady();
}
