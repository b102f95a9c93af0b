package unnamed;

/**
 * What a LiveDialogCreator is asked to build.
 */
public class DialogConfig {
}
