/*
 * Coordinates a live room's activity widgets: a general activity banner, web activity entries, a
 * special web entry, buff panels and coupon prompts. loadAllActive fetches the combined activity
 * data through TaskExecutor and then posts back to the mode view. There it hands each part to its
 * controller and reveals the container view. The coupon tip and count in that data schedule a
 * delayed tip dialog and a delayed coupon dialog. The show methods are synchronized on the
 * manager, so updates from different callers don't interleave on the controllers.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qk.lib.common.base.BaseList;
import com.qk.live.R;
import com.qk.live.bean.LiveCouponActionBean;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.active.LiveActiveBean;
import com.qk.live.room.active.LiveAllActiveBean;
import com.qk.live.room.active.LiveBuffBean;
import com.qk.live.room.active.LiveWebActiveBean;

public class LiveActiveManager {
   public View allActiveView;
   public LiveRoomPage buffController;
   public LiveWebActiveController webActiveController;
   public LiveModeView modeView;
   public LiveActivePresenter activeInfoController;
   public LiveWebSpecialController specialController;

   public LiveActiveManager(LiveModeView modeView) {
      this.modeView = modeView;
      // Kept hidden until loadAllActive receives data and makes it visible.
      this.allActiveView = modeView.findViewById(R.id.v_all_active);
      this.allActiveView.setVisibility(View.GONE);
      this.activeInfoController = new LiveActivePresenter(this.modeView);
      this.webActiveController = new LiveWebActiveController(this.modeView);
      this.specialController = new LiveWebSpecialController(this.modeView);
   }

   /**
    * Used by the inner callbacks below to reach the mode view; same as reading the field directly.
    */
   public static LiveModeView getModeView(LiveActiveManager manager) {
      return manager.modeView;
   }

   public static void handleAllActive(LiveActiveManager manager, LiveAllActiveBean bean) {
      manager.applyAllActive(bean);
   }

   public static View getAllActiveView(LiveActiveManager manager) {
      return manager.allActiveView;
   }

   /**
    * Only asks the activity presenter to hide its banner; start() delegates here.
    */
   public void loadActives() {
      this.activeInfoController.hideBanner();
   }

   /**
    * Does nothing for zero or negative seconds. Otherwise it waits on the view's queue, where 3
    * seconds becomes 3000 ms, and then creates an AsyncLoadTask whose loadData fetches coupon
    * action 3. The task shows the coupon dialog only when the returned list is non-empty.
    */
   public void showCouponDialog(int delaySeconds) {
      if(delaySeconds > 0) {
         this.modeView.postDelayed(new Runnable() {
            /**
             * 展示优惠券弹窗
             */
            @Override
            public void run() {
               new AsyncLoadTask(LiveActiveManager.getModeView(LiveActiveManager.this).activity, false) {
                  @Override
                  public Object loadData() {
                     return LiveRoomRepository.getInstance().getCouponAction(3, "");
                  }

                  @Override
                  public void loadOK(View view, Object result) {
                     // Any exception here, such as a result of another type or a null coupon list,
                     // is printed and no dialog is shown.
                     try {
                        LiveCouponActionBean bean = (LiveCouponActionBean)result;
                        if(bean != null) {
                           if(bean.couponList.size() > 0) {
                              LiveDialogs.showCouponDialog(LiveActiveManager.getModeView(LiveActiveManager.this).activity, bean.couponList, "live").show();
                           }

                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               };
            }
         }, delaySeconds * 1000);
      }

   }

   /**
    * Null or empty tips are ignored. Otherwise a tip dialog appears 10 seconds later. Its button
    * and its close action each request coupon action 2 through TaskExecutor, and the button also
    * tracks a click event.
    */
   public void showShareTip(String tip) {
      if(!TextUtils.isEmpty(tip)) {
         this.modeView.postDelayed(new Runnable() {
            @Override
            public void run() {
               (new LiveTipDialog(LiveActiveManager.getModeView(LiveActiveManager.this).activity, false, true, R.drawable.live_ic_share_dialog, null, tip, null, "知道了", new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                     TaskExecutor.executeTimed(new Runnable() {
                        @Override
                        public void run() {
                           Analytics.trackEvent("click_liveroom_tip_btn_get");
                           LiveRoomRepository.getInstance().getCouponAction(2, "");
                        }
                     });
                  }
               }, true)).setCloseListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                     TaskExecutor.executeTimed(new Runnable() {
                        @Override
                        public void run() {
                           LiveRoomRepository.getInstance().getCouponAction(2, "");
                        }
                     });
                  }
               }, true).show();
            }
         }, 10000L);
      }

   }

   public void loadAllActive() {
      TaskExecutor.executeTimed(new Runnable() {
         @Override
         public void run() {
            try {
               // Fetch errors are caught below and printed, leaving the views as they were; a null
               // bean, or a view that reports it cannot send messages, also skips the update.
               final LiveAllActiveBean bean = ActiveBeanManager.getInstance().loadActiveBean();
               if(bean != null) {
                  if(LiveActiveManager.getModeView(LiveActiveManager.this).canSendMsg()) {
                     // UI work is posted to the view so controller updates and the visibility
                     // change happen on its thread; each non-null buff bean is passed in turn to
                     // the one shared buff controller.
                     LiveActiveManager.getModeView(LiveActiveManager.this).post(new Runnable() {
                        @Override
                        public void run() {
                           LiveActiveManager.this.showActiveInfo(bean.liveActiveInfo, false);
                           LiveActiveManager.this.showWebActives(bean.webActiveList, false);
                           LiveActiveManager.this.showWebSpecial(bean.webActiveSpecial);
                           LiveActiveManager.this.showBuff(bean.liveBuffInfo);
                           LiveActiveManager.this.showBuff(bean.liveBuff2Info);
                           // Schedules the tip and coupon dialogs after the widgets are filled.
                           LiveActiveManager.handleAllActive(LiveActiveManager.this, bean);
                           LiveActiveManager.getAllActiveView(LiveActiveManager.this).setVisibility(View.VISIBLE);
                        }
                     });
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      });
   }

   public synchronized void setSpecialEnabled(boolean enabled) {
      this.specialController.setEnabled(enabled);
   }

   public synchronized void showBuff(LiveBuffBean bean) {
      if(bean != null) {
         // Created lazily on the first non-null buff bean, so onBuffTick does nothing until then.
         if(this.buffController == null) {
            this.buffController = new LiveRoomPage(this.modeView);
         }

         this.buffController.setData(bean);
      }

   }

   public synchronized void showActiveInfo(LiveActiveBean bean, boolean refresh) {
      this.activeInfoController.update(bean, refresh);
   }

   public final void applyAllActive(LiveAllActiveBean bean) {
      this.showShareTip(bean.couponTips);
      this.showCouponDialog(bean.couponCount);
   }

   public void onBuffTick(long time) {
      if(this.buffController != null) {
         this.buffController.refresh();
      }

   }

   public synchronized void showWebActives(BaseList<LiveWebActiveBean> list, boolean refresh) {
      this.webActiveController.setData(list, refresh);
   }

   public synchronized void showWebSpecial(LiveWebActiveBean bean) {
      this.specialController.setData(bean);
   }

    public void start() { loadActives(); }
}
