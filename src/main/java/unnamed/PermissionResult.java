package unnamed;

/**
 * What a PermissionHandler reports a permission request to.
 */
public interface PermissionResult {
}
