/*
 * Plain holder of an enabled flag and a title, with no behaviour.
 */
package unnamed;

public class ConfigHolder {

    public boolean enabled;
    public String title;
}
