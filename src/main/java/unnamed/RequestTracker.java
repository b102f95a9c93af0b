package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The request set holds weak keys, so requests that nothing else references can be collected.
 * pendingRequests keeps strong references to requests paused here until they resume.
 */
public class RequestTracker {
  public final Set<Request> requests =
      Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
  public final List<Request> pendingRequests = new ArrayList<>();
  public boolean isPaused;

  public boolean removeAndRecycle(@Nullable Request request) {
    return removeRequest(request, true);
  }

  public final boolean removeRequest(@Nullable Request request, boolean isClearedByUs) {
    // A null request is treated as already removed.
    if (request == null) {
      return true;
    }
    boolean isOwnedByUs = requests.remove(request);
    // Avoid short circuiting.
    isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
    if (isOwnedByUs) {
      request.clear();
      // Recycled only when this tracker did the clearing. clearRequests passes false, so those
      // requests are cleared but not recycled.
      if (isClearedByUs) {
        request.recycle();
      }
    }
    return isOwnedByUs;
  }

  public void clearRequests() {
    // A snapshot is iterated because removeRequest mutates the set.
    for (Request request : Util.getSnapshot(requests)) {
      removeRequest(request, /*isClearedByUs=*/ false);
    }
    pendingRequests.clear();
  }

  /** Stops any in progress requests. */
  public void pauseRequests() {
    isPaused = true;
    for (Request request : Util.getSnapshot(requests)) {
      if (request.isRunning()) {
        // Clear running requests and keep them pending until requests resume.
        request.clear();
        pendingRequests.add(request);
      }
    }
  }

  /** Clears and restarts requests that are neither failed nor cancelled. */
  public void restartRequests() {
    for (Request request : Util.getSnapshot(requests)) {
      if (!request.isFailed() && !request.isCancelled()) {
        request.clear();
        // While paused, a restarted request is queued rather than begun.
        if (!isPaused) {
          request.begin();
        } else {
          pendingRequests.add(request);
        }
      }
    }
  }

  /** Starts requests that are neither failed, running nor complete. */
  public void resumeRequests() {
    isPaused = false;
    for (Request request : Util.getSnapshot(requests)) {
      if (!request.isFailed() && !request.isRunning() && !request.isComplete()) {
        request.begin();
      }
    }
    // The pending list is emptied after restarting, since every non-failed request was just begun.
    pendingRequests.clear();
  }

  public void runRequest(@NonNull Request request) {
    requests.add(request);
    if (!isPaused) {
      request.begin();
    } else {
      // Cleared now and kept pending until requests resume.
      request.clear();
      if (Log.isLoggable("RequestTracker", Log.VERBOSE)) {
        Log.v("RequestTracker", "Paused, delaying request");
      }
      pendingRequests.add(request);
    }
  }

  @Override
  public String toString() {
    return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
  }
}
