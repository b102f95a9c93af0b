package unnamed;

/**
 * The room's task panel holder. The room view keeps a field of this type and calls nothing on it.
 */
public class LiveTaskManager {
}
