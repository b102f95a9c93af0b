/*
 * Sends lifecycle state changes to a weakly held set of listeners and remembers the latest state,
 * so a listener added later hears it straight away. Each broadcast iterates over a snapshot, which
 * lets a listener add or remove listeners inside its callback.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleDispatcher {
   /**
    * Backed by a WeakHashMap, so a listener the rest of the program no longer references drops out
    * without an explicit remove; adding the same listener twice keeps one entry.
    */
   public final Set<LifecycleEventListener> listeners = Collections.newSetFromMap(new WeakHashMap<LifecycleEventListener, Boolean>());
   public boolean destroyed;
   public boolean started;

   public void onSuccess(@NonNull LifecycleEventListener listener) {
      this.listeners.remove(listener);
   }

   /**
    * Adds the listener, then replays the current state. Destroyed wins over started, because
    * destroyAll leaves started unchanged.
    */
   public void onFailure(@NonNull LifecycleEventListener listener) {
      this.listeners.add(listener);
      // A newly added listener is told the current state at once
      if(this.destroyed) {
         listener.onDestroy();
      } else if(this.started) {
         listener.onStart();
      } else {
         listener.onStop();
      }

   }

   public void destroyAll() {
      // Set before notifying, so a listener registered from inside a callback is also replayed
      // onDestroy.
      this.destroyed = true;
      Iterator iterator = Util.getSnapshot(this.listeners).iterator();

      while(iterator.hasNext()) {
         LifecycleEventListener listener = (LifecycleEventListener)iterator.next();
         listener.onDestroy();
      }

   }

   public void startAll() {
      this.started = true;
      Iterator iterator = Util.getSnapshot(this.listeners).iterator();

      while(iterator.hasNext()) {
         LifecycleEventListener listener = (LifecycleEventListener)iterator.next();
         listener.onStart();
      }

   }

   public void stopAll() {
      this.started = false;
      Iterator iterator = Util.getSnapshot(this.listeners).iterator();

      while(iterator.hasNext()) {
         LifecycleEventListener listener = (LifecycleEventListener)iterator.next();
         listener.onStop();
      }

   }
}
