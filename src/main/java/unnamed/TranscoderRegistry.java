package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains transcoders linking resource classes to other classes they can be transcoded into.
 */
public class TranscoderRegistry {
  /**
   * Every method here reads or writes this list under the lock of this instance.
   */
  public final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

  /**
   * Returns an {@link UnitTransformer} capable of transcoding instances of the given
   * data class into instances of the given resource class.
   *
   * <p> This method never returns null. If the resource class is assignable from the data
   * class, an identity transcoder is returned.
   *
   * @param <Z> The type of resource that will later be decoded from.
   * @param <R> The type of resource that will later be transcoded from.
   * @param dataClass       The class of resource that will later be decoded from.
   * @param resourceClass   The class that will later be trancoded from.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public synchronized <Z, R> UnitTransformer<Z, R> getTranscoder(@NonNull Class<Z> dataClass,
                                                                      @NonNull Class<R> resourceClass) {
    // The identity shortcut runs before the list, so a registration for an assignable pair is
    // never returned.
    if (resourceClass.isAssignableFrom(dataClass)) {
      return (UnitTransformer<Z, R>) IdentityTransformation.identity();
    }

    // First match in registration order wins.
    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.matches(dataClass, resourceClass)) {
        return (UnitTransformer<Z, R>) entry.transcoder;
      }
    }
    // If getTranscodePath returns a non-empty list for the same pair, this line is never reached.
    throw new IllegalArgumentException("No transcoder registered to transcode from"
        + " " + dataClass + " to " + resourceClass);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public synchronized  <Z, R> List<Class<R>> getTranscodePath(@NonNull Class<Z> dataClass,
                                                                            @NonNull Class<R> resourceClass) {

    // Gets resourceClass once for each matching entry, so two matching registrations give two
    // equal elements. An empty list means getTranscoder would throw.
    List<Class<R>> transcodeClasses = new ArrayList<>();
    if (resourceClass.isAssignableFrom(dataClass)) {
      transcodeClasses.add(resourceClass);
      return transcodeClasses;
    }
    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.matches(dataClass, resourceClass)) {
        transcodeClasses.add(resourceClass);
      }
    }
    return transcodeClasses;
  }

  /**
   * Register an {@link UnitTransformer} that can later be returned
   * from {@link #getTranscoder(Class, Class)} or {@link TranscoderRegistry#getTranscodePath(Class,
   * Class)}
   * @param <Z> The type of resource that will later be decoded from.
   * @param <R> The type of resource that will later be transcoded from.
   * @param dataClass The class of resource that will later be decoded from.
   * @param resourceClass The class that will later be trancoded from.
   * @param transcoder The {@link UnitTransformer} to transcode instances of the given data class
   *                   into instances of the given resource class.
   */
  public synchronized <Z, R> void register(@NonNull Class<Z> dataClass, @NonNull Class<R> resourceClass,
                                                @NonNull UnitTransformer<Z, R> transcoder) {
    // Appended last and not checked for duplicates, so earlier registrations take precedence.
    transcoders.add(new TranscoderEntry<>(dataClass, resourceClass, transcoder));
  }

  public static final class TranscoderEntry<Z, R> {
    public final Class<Z> sourceClass;
    public final Class<R> resourceClass;
    public final UnitTransformer<Z, R> transcoder;

    public TranscoderEntry(@NonNull Class<Z> sourceClass, @NonNull Class<R> resourceClass,
                           @NonNull UnitTransformer<Z, R> transcoder) {
      this.sourceClass = sourceClass;
      this.resourceClass = resourceClass;
      this.transcoder = transcoder;
    }

    /**
     * Matches a subclass of the registered source and a requested target that is a supertype of
     * the registered one. For example, an Object to String entry matches a request from Integer to
     * CharSequence.
     */
    public boolean matches(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
      return sourceClass.isAssignableFrom(dataClass)
          && resourceClass.isAssignableFrom(this.resourceClass);
    }
  }
}
