package unnamed;

/**
 * Holds one value that is fixed at construction; null is allowed.
 */
public final class ValueHolder {
  public final Object value;

  public ValueHolder(SharePanel panel, Object value) {
    this.value = value;
  }
}
