/*
 * Opens the live room screen for a user id, passing launch options as intent extras and ignoring
 * rapid repeated taps. Entering a different user's room first closes the existing room activities.
 * Re-entering the same room can be deferred so the launch comes at least 800 ms after
 * lastEnterTime. lastClickTime is shared static state, read and updated under the class lock.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.qk.live.R;

public class LiveRoomNavigator {
   public static long lastClickTime;
   public static long lastEnterTime;

   public static void openEnterEffectPage(Activity activity, long uid) {
      LivePageNavigator.openWebPage(activity, UrlBuilder.buildUrl("app/back_pack/category.html?type=2"), "进场特效");
   }

   public static boolean enterRoom(Activity activity, long uid, String statsSource) {
      return enterRoomWithOptions(activity, uid, false, false, 0, 0, statsSource, null);
   }

   public static synchronized boolean enterRoomWithOptions(final Activity activity, final long uid, final boolean isCreate, final boolean isInvisible, final int hotListIndex, final int enterSource, final String statsSource, final String enterSourceFrom) {
      // Returns false without launching when KeyboardUtil.isAvailable rejects the activity.
      if(!KeyboardUtil.isAvailable(activity, true)) {
         return false;
      } else {
         long now = System.currentTimeMillis();
         // Ignore repeated taps within one second
         if(now - lastClickTime <= 1000L) {
            return false;
         } else {
            // Recorded only when a tap is accepted, so a rejected tap doesn't extend the window.
            // With taps at 0, 900 and 1100 ms, the middle tap is dropped and the last one goes
            // through.
            lastClickTime = now;
            // Only when a room is tracked for a different user; re-entering the same user's room
            // keeps the existing screens so the reorder flag can bring it forward.
            if(LiveRoomRepository.getInstance().hasLiveUid() && LiveRoomRepository.getInstance().liveUid != uid) {
               LiveRoomRepository.getInstance().closeAllRoomActivities();
            }

            boolean sameRoom;
            if(LiveRoomRepository.getInstance().liveUid == uid) {
               sameRoom = true;
            } else {
               sameRoom = false;
            }

            if(sameRoom) {
               // now is reused as the remaining wait. If lastEnterTime was 300 ms ago, the launch
               // is posted 500 ms later and true is returned at once. At 800 ms or more the wait
               // is zero or negative, and the launch happens immediately below.
               now = 800L - (System.currentTimeMillis() - lastEnterTime);
               if(now > 0L) {
                  TimeUtil.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                        Intent intent = new Intent().setClassName(activity, "com.qk.live.room.LiveRoomActivity");
                        intent.putExtra("uid", uid);
                        intent.putExtra("is_create", isCreate);
                        intent.putExtra("is_invisible", isInvisible);
                        intent.putExtra("hot_list_index", hotListIndex);
                        intent.putExtra("enter_source", enterSource);
                        intent.putExtra("stats_source", statsSource);
                        intent.putExtra("enter_source_from", enterSourceFrom);
                        // The delayed path adds it even when isCreate is true.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.common_in_from_down, 0);
                     }
                  }, now);
                  return true;
               }
            }

            Intent intent = new Intent().setClassName(activity, "com.qk.live.room.LiveRoomActivity");
            intent.putExtra("uid", uid);
            intent.putExtra("is_create", isCreate);
            intent.putExtra("is_invisible", isInvisible);
            intent.putExtra("hot_list_index", hotListIndex);
            intent.putExtra("enter_source", enterSource);
            intent.putExtra("stats_source", statsSource);
            intent.putExtra("enter_source_from", enterSourceFrom);
            // On this path a create request uses a plain intent, rather than bringing an existing
            // room screen to the front.
            if(!isCreate) {
               intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }

            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.common_in_from_down, 0);
            return true;
         }
      }
   }

    public static boolean openLiveRoom(Activity activity, long uid, String statsSource) { return enterRoom(activity, uid, statsSource); }
}
