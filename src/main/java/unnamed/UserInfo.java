package unnamed;

/**
 * UserSession under the name its gift and live callers use.
 */
public class UserInfo extends UserSession {

    /**
     * The gold balance the gift shop shows and spends.
     */
    public static int balance;

    /**
     * The user's state in the live room, as the last room message gave it.
     */
    public static int status;
}
