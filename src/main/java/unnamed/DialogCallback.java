package unnamed;

/**
 * What a LiveDialogCreator reports a shown dialog's outcome to.
 */
public interface DialogCallback {
}
