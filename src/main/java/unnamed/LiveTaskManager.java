package unnamed;

public class LiveTaskManager {
}
