package unnamed;

/**
 * TimeUtil under the name its follow callers use.
 */
public class FollowManager extends TimeUtil {
}
