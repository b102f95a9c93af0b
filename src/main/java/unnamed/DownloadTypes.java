/*
 * Names the two download kinds and checks a type code against them.
 */
package unnamed;

public class DownloadTypes {
    public static final int PROGRAM = 1;
    public static final int BGM = 2;

    public static boolean isValid(int type) {
        return type == PROGRAM || type == BGM;
    }
}
