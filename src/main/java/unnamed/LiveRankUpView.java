package unnamed;

public class LiveRankUpView {
}
