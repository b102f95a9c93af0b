package unnamed;

public class GiftEffectView {
}
