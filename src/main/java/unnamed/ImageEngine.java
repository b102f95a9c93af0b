package unnamed;

/**
 * The image loader's engine, made by an EngineFactory.
 */
public interface ImageEngine {

    /**
     * What the engine reports its loads to.
     */
    interface Listener {
    }
}
