/*
 * Receives an operation's outcome, success or failure, each as a non-null Result.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface Callback {

  void onSuccess(@NonNull Result result);

  void onFailure(@NonNull Result result);

}
