/*
 * getName always throws a NullPointerException, because throw null throws one.
 */
package unnamed;

public class NameHolder {
    public String getName() {
        throw null;
    }
}
