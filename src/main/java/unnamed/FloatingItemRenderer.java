/*
 * Keeps a list of floating items and draws them onto a canvas, splitting the view height into
 * fixed 40 dp horizontal tracks. Each item picks a renderer by its type and a track by its index,
 * and dead items are pruned during drawing. initColumns has to run before any live item is drawn,
 * because drawing indexes the track array. addItems and drawItems share the object's lock, so
 * added items and pruning don't interleave.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class FloatingItemRenderer {
   public Context context;
   public volatile ArrayList<DanmakuItem> items = new ArrayList();
   public ItemTrack[] columns;
   public HashMap<Integer, ItemRenderer> renderers = new HashMap();

   public FloatingItemRenderer(Context context) {
      this.context = context.getApplicationContext();
      // Registration has to come first; resetting an empty map would reach no renderer.
      this.registerRenderers();
      this.resetRenderers(false);
   }

   public void initColumns(int width, int height) {
      int trackHeight = DpUtils.dp2px(this.context, 40);
      // Only whole tracks are made: if 40 dp is 120 px, a 1000 px height gives 8 tracks and the
      // remaining 40 px is left unused.
      int count = height / trackHeight;
      this.columns = new ItemTrack[count];

      for(int index = 0; index < count; ++index) {
         ItemTrack track = new ItemTrack();
         track.width = width;
         track.height = trackHeight;
         track.top = index * trackHeight;
         this.columns[index] = track;
      }

   }

   public void draw(Canvas canvas) {
      this.drawItems(this.items, canvas);
   }

   public final synchronized void drawItems(ArrayList<DanmakuItem> list, Canvas canvas) {
      if(list != null && list.size() != 0) {
         int index = 0;

         // At most the first 30 items are handled per frame
         while(true) {
            int limit;
            // The limit is recomputed on each pass because removals shrink the list. With 35 items
            // the first 30 slots are visited, and removing one lets the 31st item slide into
            // range.
            if(list.size() > 30) {
               limit = 30;
            } else {
               limit = list.size();
            }

            if(index >= limit) {
               return;
            }

            DanmakuItem item = list.get(index);
            if(item.isAlive()) {
               ItemRenderer renderer = this.getRenderer(item);
               // The item's track index must fall within the array built by initColumns, or this
               // access throws.
               ItemTrack track = this.columns[item.getTrackIndex()];
               track.bind(item);
               if(item.isVisible()) {
                  this.drawItem(item, renderer, canvas, track);
               }
            } else {
               list.remove(index);
               // Stepping back lets the following ++index revisit the same slot, which now holds
               // the next item.
               --index;
            }

            ++index;
         }
      }

   }

   public final ItemRenderer getRenderer(DanmakuItem item) {
      int type = item.getType();
      return this.renderers.get(type);
   }

   /**
    * Passes the same flag to every renderer registered in the map.
    */
   public void resetRenderers(boolean enabled) {
      Iterator<Integer> iterator = this.renderers.keySet().iterator();

      while(iterator.hasNext()) {
         this.renderers.get(iterator.next()).reset(enabled);
      }

   }

   public final void registerRenderers() {
      RemainingTimeUpdater timeRenderer = new RemainingTimeUpdater();
      SecondaryItemRenderer secondaryRenderer = new SecondaryItemRenderer();
      // Keys match the values of DanmakuItem.getType(); an item of any other type gets null from
      // getRenderer.
      this.renderers.put(2, secondaryRenderer);
      this.renderers.put(1, timeRenderer);
   }

   public boolean isEmpty() {
      boolean empty;
      if(this.items != null && this.items.size() != 0) {
         empty = false;
      } else {
         empty = true;
      }

      return empty;
   }

   public final void drawItem(DanmakuItem item, ItemRenderer renderer, Canvas canvas, ItemTrack track) {
      renderer.draw(canvas, item, track);
   }

   public synchronized void addItems(ArrayList<DanmakuItem> list) {
      if(list != null && list.size() > 0) {
         this.items.addAll(list);
      }

   }

   public void onEvent(DanmakuEvent event) {
   }
}
