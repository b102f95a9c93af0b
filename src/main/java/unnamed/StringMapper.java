/*
 * Single-method contract that maps one string to another.
 */
package unnamed;

public interface StringMapper {
    String map(String str);
}
