package com.qk.live.room;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.base.BaseList;
import com.qk.live.R;
import com.qk.live.bean.LiveBoxBean;
import com.qk.live.bean.LiveGiftEffectBean;
import com.qk.live.bean.LiveMusicControlBean;
import com.qk.live.bean.LiveRoomBean;
import com.qk.live.bean.LiveRoomSeatBean;
import com.qk.live.bean.LiveUserBean;
import com.qk.live.room.active.LiveActiveBean;
import com.qk.live.room.msg.LiveMsgListView;
import com.qk.live.room.pk.LivePkBean;
import com.qk.live.room.pk.LivePkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TaskExecutor;
import unnamed.AsyncLoadTask;
import unnamed.LiveActiveManager;
import unnamed.ToastUtil;
import unnamed.LiveRoomRepository;
import unnamed.LiveChatListener;
import unnamed.ChatMessage;
import unnamed.ChatMessageAdapter;
import unnamed.LiveDialogs;
import unnamed.StringCallback;
import unnamed.UserManager;
import unnamed.GiftEffectView;
import unnamed.EnterEffectView;
import unnamed.Analytics;
import unnamed.LiveEffectManager;
import unnamed.CommonDialog;
import unnamed.BoxResultCallback;
import unnamed.ConfirmDialog;
import unnamed.Logger2;
import unnamed.FansClubDialog;

public abstract class LiveModeView extends RelativeLayout implements LiveChatListener {
  public boolean emojiShown;
  public boolean keyboardShown;
  public View roomPanelView;
  public boolean pausedState;
  public long enterTime;
  public LiveMsgListView msgListView;
  public boolean micOpen;
  public boolean onMic;
  public ChatMessageAdapter msgAdapter;
  public long lastGiftTime;
  public long lastEnterTime;
  public List<ChatMessage> msgList;
  public Vibrator vibrator;
  public boolean applyingMic;
  public long joinTime;
  public String roomTitle;
  public View fullMsgPanel;
  public LiveMsgListView fullMsgListView;
  public long lastShareTime;
  public LiveRoomBean roomBean;
  public CommonDialog callListDialog;
  public LiveActiveManager activeManager;
  public GiftEffectView callListAdapter;
  public LiveEffectManager effectManager;
  public TextView callActionText;
  public LivePkManager pkManager;
  public boolean openingBox;
  public SimpleDraweeView avatarView;
  public LiveRoomActivity activity;
  public LiveRoomFragment fragment;
  public View shareHeatView;
  public long anchorUid;
  public View effectAnchorView;
  public boolean heartEffectOn;
  public SimpleDraweeView coverView;
  public boolean paused;
  public int roomMode;
  public ObjectAnimator shakeAnimator;
  public boolean isAnchor;
  public boolean quickExit;
  public View followView;
  public boolean isPartyRoom;
  public LiveMusicControlBean musicControl;
  public boolean stopped;
  public TextView titleText;
  public LiveHeadFansClubUserAdapter fansClubAdapter;
  public View toolView;
  public View toolPanel;
  public long enterRoomTime;
  public boolean followAlertShown;
  public TextView countText;
  public EditText inputEdit;
  public FansClubDialog fansClubDialog;
  public View inputLayout;
  public boolean isOwner;
  public boolean inputShowing;
  public final String tag = getClass().getSimpleName();
  public LiveRoomRepository repository = LiveRoomRepository.getInstance();
  public boolean visibleToUser = true;
  public boolean autoScroll = true;

  /**
   * Each back press handles one layer at a time: input panel, then the full message panel, and
   * only then the exit dialogs, so a single press never both closes a panel and leaves the room.
   */
  public void handleExit() {
    if (!isRoomReady()) {
      return;
    }
    if (inputShowing && (keyboardShown || emojiShown)) {
      hideInputPanel();
      return;
    }
    View view = fullMsgPanel;
    if (view != null && view.getVisibility() == View.VISIBLE) {
      hideFullMsgPanel();
      return;
    }
    if (!canExit()) {
      return;
    }
    // Hosts get a close-the-room flow. Viewers get exit-or-minimize, unless the follow prompt is
    // due.
    if (isHost()) {
      if (isAnchor) {
        LivePkManager manager = pkManager;
        // The anchor cannot close the room while either PK state is set. The user gets a toast and
        // the room stays open.
        if (manager.pkBean != null) {
          ToastUtil.show("\u8bf7\u5148\u7ed3\u675f\u5f53\u524dPK~");
          return;
        }
        if (manager.qualifyBean != null) {
          ToastUtil.show("\u8bf7\u5148\u7ed3\u675f\u5f53\u524d\u6392\u4f4d\u8d5b\u54e6~");
          return;
        }
        // Whole minutes since the room started, used to pick the tip. For example, a start 45
        // minutes ago gives 45, which selects the middle tip; 30 is the first value past the first
        // tip and 60 the first past the second.
        long minutes = (getSysTms() - roomBean.start) / 1000L / 60L;
        String tip = minutes < 30L
            ? "\u64ad\u6ee130\u5206\u949f\u4f1a\u6709\u66f4\u9ad8\u70ed\u5ea6\u66dd\u5149\u5662~"
            : minutes < 60L ? "\u6bcf\u5929\u64ad\u6ee11\u5c0f\u65f6\u4f1a\u6709\u66f4\u9ad8\u6536\u76ca\u5662~"
            : "\u66f4\u591a\u5c0f\u8033\u6735\u6b63\u5728\u8d76\u6765\u6536\u542c\u7684\u8def\u4e0a~";
        // While a link is active, the link message replaces the tip and the dialog shows no title.
        String message = pkManager.linkBean != null
            ? "\u6b63\u5728\u8fde\u7ebf\u4e2d\n\u786e\u8ba4\u5173\u95ed\u76f4\u64ad\u95f4?" : tip;
        // The same map is captured by both buttons and mutated on each click, so "type" always
        // holds the value of the latest click when it is tracked.
        final Map<String, String> params = new HashMap<>();
        params.put("room_id", String.valueOf(roomBean.id));
        LivePkBean linkBean = pkManager.linkBean;
        new ConfirmDialog(activity, true, linkBean != null ? null : "\u786e\u5b9a\u8981\u5173\u64ad\u5417\uff1f", message,
            linkBean != null ? "\u786e\u8ba4" : "\u786e\u8ba4\u5173\u64ad", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Analytics.trackEvent("live_room_click_exit_broadcast_end_define", "room_id",
                String.valueOf(LiveModeView.this.roomBean.id));
            params.put("type", "1");
            Analytics.trackEventParams("live_room_click_exit_broadcast_end", params);
            if (LiveModeView.this.pkManager.linkBean != null) {
              Analytics.trackEventParams("click_live_line_close_live_room_btn", params);
            }
            LiveModeView.this.finishRoom();
          }
        }, linkBean != null ? "\u53d6\u6d88" : "\u7ee7\u7eed\u76f4\u64ad", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Analytics.trackEvent("live_room_click_exit_broadcast_end_cancel", "room_id",
                String.valueOf(LiveModeView.this.roomBean.id));
            params.put("type", "2");
            Analytics.trackEventParams("live_room_click_exit_broadcast_end", params);
            if (LiveModeView.this.pkManager.linkBean != null) {
              // The link event on cancel is reported with type "0", after the generic event has
              // already gone out with "2".
              params.put("type", "0");
              Analytics.trackEventParams("click_live_line_close_live_room_btn", params);
            }
          }
        }, true).show();
      } else if (isPartyRoom) {
        LiveDialogs.showMenu(activity, Arrays.asList(new String[]{"\u9000\u51fa\u623f\u95f4", "\u5173\u95ed\u623f\u95f4"}),
            new StringCallback() {
          @Override
          public void onResult(String item) {
            // The chosen entry is matched against the same literals passed to the menu, so the two
            // must be kept identical. Only the second entry asks for confirmation; the first
            // leaves immediately.
            if (!item.equals("\u5173\u95ed\u623f\u95f4")) {
              if (item.equals("\u9000\u51fa\u623f\u95f4")) {
                Analytics.trackEvent("live_room_click_exit_room_btn", "room_id",
                    String.valueOf(LiveModeView.this.roomBean.id));
                // Leave state 0 is set before exitRoom so the repository already reflects the
                // leave when the exit runs.
                LiveModeView.this.repository.setLeaveState(0);
                Logger2.log("\u623f\u95f4", "\u6b63\u5728\u9000\u51fa\u623f\u95f4");
                LiveModeView.this.exitRoom(null, false);
              }
            } else {
              Analytics.trackEvent("live_room_click_close_room_btn", "room_id", String.valueOf(LiveModeView.this.roomBean.id));
              new ConfirmDialog(LiveModeView.this.activity, true, null,
                  "\u786e\u8ba4\u7ed3\u675f\u672c\u6b21\u76f4\u64ad?", "\u53d6\u6d88",
                  new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  Analytics.trackEvent("live_room_click_exit_broadcast_end_cancel", "room_id",
                      String.valueOf(LiveModeView.this.roomBean.id));
                }
              }, "\u786e\u5b9a", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  LiveModeView.this.finishRoom();
                }
              }, true).show();
            }
          }
        }, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Analytics.trackEvent("live_room_click_exit_broadcast_end_cancel", "room_id",
                String.valueOf(LiveModeView.this.roomBean.id));
          }
        }).show();
      } else {
        new ConfirmDialog(activity, true, null, "\u786e\u8ba4\u7ed3\u675f\u672c\u6b21\u76f4\u64ad?", "\u53d6\u6d88",
            new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Analytics.trackEvent("live_room_click_exit_broadcast_end_cancel", "room_id",
                String.valueOf(LiveModeView.this.roomBean.id));
          }
        }, "\u786e\u5b9a", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Analytics.trackEvent("live_room_click_exit_broadcast_end_define", "room_id",
                String.valueOf(LiveModeView.this.roomBean.id));
            LiveModeView.this.finishRoom();
          }
        }, true).show();
      }
    } else if (quickExit) {
      new ConfirmDialog(activity, true, null, "\u662f\u5426\u786e\u8ba4\u9000\u51fa\u76f4\u64ad\u95f4\uff1f", "\u9000\u51fa",
          new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Analytics.trackEvent("live_room_click_exit_view_exit", "room_id", String.valueOf(LiveModeView.this.roomBean.id));
          LiveModeView.this.finishRoom();
        }
      }, "\u6700\u5c0f\u5316", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          LiveModeView.minimize(LiveModeView.this);
        }
      }, true).show();
    } else if (!followAlertShown && !isOwner && followView.getVisibility() == View.VISIBLE
        && getSysTms() - enterRoomTime > 300000L) {
      // Suggest following once the viewer has stayed more than five minutes
      followAlertShown = true;
      boolean partyRoom = isPartyRoom;
      new ConfirmDialog(activity, false, true, null,
          partyRoom ? "\u5173\u6ce8\u623f\u95f4\u83b7\u53d6\u66f4\u591a\u5185\u5bb9"
          : "\u5173\u6ce8\u4e3b\u64ad\u4e0d\u8ff7\u8def", "\u6700\u5c0f\u5316", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Analytics.trackEvent("live_room_click_exit_view_alert_minimize", "room_id", String.valueOf(LiveModeView.this.roomBean.id));
          LiveModeView.minimize(LiveModeView.this);
        }
      }, partyRoom ? "\u5173\u6ce8\u623f\u95f4" : "\u5173\u6ce8\u76f4\u64ad\u95f4", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Analytics.trackEvent("live_room_click_exit_view_alert_follow", "room_id", String.valueOf(LiveModeView.this.roomBean.id));
          LiveModeView modeView = LiveModeView.this;
          if (modeView.isPartyRoom) {
            modeView.followRoom();
          } else {
            modeView.followAnchor(null);
          }
        }
      }, true).setCloseListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Analytics.trackEvent("live_room_click_exit_view_alert_close", "room_id", String.valueOf(LiveModeView.this.roomBean.id));
          LiveModeView modeView = LiveModeView.this;
          CommonDialog exitDialog = new ConfirmDialog(modeView.activity, true, null,
              modeView.onMic
              ? "\u60a8\u6b63\u5728\u8fde\u9ea6\u4e2d\uff0c\u786e\u8ba4\u9000\u51fa\u623f\u95f4\uff1f"
              : "\u662f\u5426\u786e\u8ba4\u9000\u51fa\u76f4\u64ad\u95f4\uff1f", "\u9000\u51fa",
              new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Analytics.trackEvent("live_room_click_exit_view_exit", "room_id", String.valueOf(LiveModeView.this.roomBean.id));
              LiveModeView.this.finishRoom();
            }
          }, "\u6700\u5c0f\u5316", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              LiveModeView.minimize(LiveModeView.this);
            }
          }, true);
          exitDialog.show();
        }
      }, true).show();
    } else {
      CommonDialog exitDialog = new ConfirmDialog(activity, true, null,
          onMic ? "\u60a8\u6b63\u5728\u8fde\u9ea6\u4e2d\uff0c\u786e\u8ba4\u9000\u51fa\u623f\u95f4\uff1f"
          : "\u662f\u5426\u786e\u8ba4\u9000\u51fa\u76f4\u64ad\u95f4\uff1f", "\u9000\u51fa",
          new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Analytics.trackEvent("live_room_click_exit_view_exit", "room_id", String.valueOf(LiveModeView.this.roomBean.id));
          LiveModeView.this.finishRoom();
        }
      }, "\u6700\u5c0f\u5316", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          LiveModeView.minimize(LiveModeView.this);
        }
      }, true);
      exitDialog.show();
    }
  }

  /**
   * Passes -1 for the extra parameter of openUserCard.
   */
  public void openUserCardSimple(long uid, String name, String avatar, int from, StringCallback callback) {
    openUserCard(uid, name, avatar, from, -1, callback);
  }

  /**
   * Synchronized because messages may arrive from more than one thread while the list and adapter
   * are being changed.
   */
  public synchronized void addMessage(ChatMessage message) {
    int type = message.type;
    // Types above 12 are dropped before any side effect runs.
    if (type > 12) {
      return;
    }
    if (type == 2 && message.subType == 2 && message.fromUid == UserManager.getUid()) {
      // Setting the count to 1 and hiding the view keeps the share prompt from showing again after
      // the user's own share message arrives.
      roomBean.shareHeatNum = 1;
      shareHeatView.setVisibility(View.GONE);
    }
    EnterEffectView.onMessage(message);
    if (message.type == 12) {
      if (message.fromUid == UserManager.getUid() || message.toUid == UserManager.getUid()) {
        Vibrator vibrator = this.vibrator;
        if (vibrator != null) {
          // Vibrates for 200 ms only when the current user is the sender or the receiver of a
          // type-12 message.
          vibrator.vibrate(200L);
        }
      }
      if (message.toUid == anchorUid && heartEffectOn && isAnchor && !roomBean.isQK) {
        effectManager.playEffect(effectAnchorView);
      }
      message.highlight = true;
    }
    if (message.type == 5) {
      if (message.fromUid == UserManager.getUid() || isHiddenUser(message.fromUid)) {
        return;
      }
      // The enter effect plays even when shouldShowEnter later keeps the message out of the list.
      // Own entries and hidden users get neither.
      showEnterEffect(message);
      if (!shouldShowEnter()) {
        return;
      }
    }
    LiveGiftEffectBean giftEffect = message.giftEffect;
    if (giftEffect != null) {
      playGiftEffect(giftEffect.id, message);
    }
    if (message.fromUid == UserManager.getUid() && message.hasRoleInfo()) {
      LiveRoomBean bean = roomBean;
      // A role of 5 is never overwritten by the role carried in a message.
      if (bean.role != 5) {
        bean.role = message.role;
      }
      UserManager.updateUserInfo(message.userInfo);
    }
    LiveActiveBean activeBean = message.activeBean;
    if (activeBean != null) {
      activeManager.update(activeBean, true);
    }
    // Dispatch runs before the role is resolved and the content built, so handlers see the
    // message's original role.
    boolean jump = dispatchMessage(message);
    message.role = resolveRole(message.fromUid, message.role);
    message.buildContent();
    msgList.add(message);
    // When the user has scrolled away from the bottom, another user's message is appended without
    // trimming or scrolling, and a new-message tip is shown instead. Past 500 entries this path is
    // skipped so the list gets trimmed.
    if (!autoScroll && message.fromUid != UserManager.getUid() && msgList.size() <= 500) {
      if (message.type == 12) {
        msgAdapter.refreshForUser(message.toUid);
      } else {
        msgAdapter.notifyDataSetChanged();
      }
      showNewMsgTip(true);
    } else {
      // Trim old messages once the list grows too long
      if (msgList.size() > 300) {
        while (msgList.size() > 220) {
          msgList.remove(0);
        }
      }
      if (message.type == 12) {
        msgAdapter.refreshForUser(message.toUid);
      } else {
        msgAdapter.notifyDataSetChanged();
      }
      if (autoScroll) {
        // A jumping message snaps to the last row. Any other message scrolls there smoothly. The
        // full panel's list is used when that panel is visible.
        if (jump) {
          View view = fullMsgPanel;
          if (view != null && view.getVisibility() == View.VISIBLE) {
            fullMsgListView.setSelection(msgAdapter.getCount() - 1);
          } else {
            msgListView.setSelection(msgAdapter.getCount() - 1);
          }
        } else {
          View view = fullMsgPanel;
          if (view != null && view.getVisibility() == View.VISIBLE) {
            fullMsgListView.smoothScrollToPosition(msgAdapter.getCount() - 1);
          } else {
            msgListView.smoothScrollToPosition(msgAdapter.getCount() - 1);
          }
        }
      } else {
        // Reached for the user's own message, or once the list passes 500. Auto-scroll is turned
        // back on and the view jumps to the newest row.
        autoScroll = true;
        showNewMsgTip(false);
        View view = fullMsgPanel;
        if (view != null && view.getVisibility() == View.VISIBLE) {
          fullMsgListView.setSelection(msgAdapter.getCount() - 1);
        } else {
          msgListView.setSelection(msgAdapter.getCount() - 1);
        }
      }
    }
  }

  /**
   * Synchronized together with the openingBox flag so only one open request is started at a time.
   * Locked or null boxes are ignored.
   */
  public synchronized void openBox(LiveBoxBean bean, int count, int openType, BoxResultCallback callback) {
    if (!isRoomReady()) {
      return;
    }
    if (!openingBox && bean != null && !bean.lock) {
      if (count <= 0) {
        // A count of zero or less is treated as a single open.
        count = 1;
      }
      // Owners cannot open boxes in their own room unless it is a party room.
      if (isOwner && !isPartyRoom) {
        ToastUtil.show("\u4e0d\u80fd\u5728\u81ea\u5df1\u7684\u76f4\u64ad\u95f4\u5f00\u798f\u888b\u54e6~");
        return;
      }
      long uid = roomBean.uid;
      // The flag is set before the task is queued, so a second tap is ignored even before the task
      // starts.
      openingBox = true;
      Map<String, String> map = new HashMap<>();
      map.put("name", bean.name);
      map.put("price", Integer.toString(bean.price));
      map.put("num", Integer.toString(count));
      Analytics.trackEventParams("live_room_open_box", map);
      TaskExecutor.execute(new OpenBoxTask(this, uid, bean, count, callback, openType));
    }
  }

  /**
   * Any exception from starting the activity is swallowed and nothing is reported.
   */
  public void startActivitySafely(Intent intent) {
    try {
      activity.startActivity(intent);
    } catch (Exception e) {
      // The target activity may be unavailable; ignore
    }
  }

  public void showCallList() {
    Analytics.trackEvent(isOwner ? "live_room_click_choose_interactive" : "live_room_click_apply_interactive", "room_id",
        String.valueOf(roomBean.id));
    new AsyncLoadTask(activity, false) {
      @Override
      public Object loadData() {
        return LiveModeView.this.repository.getCallList();
      }

      @Override
      public void loadOK(View view, Object data) {
        BaseList list = (BaseList) data;
        LiveModeView modeView = LiveModeView.this;
        // The dialog, adapter and action view are built once on first load. Later calls reuse them
        // and only rebind data.
        if (modeView.callListDialog == null) {
          modeView.callListDialog = new CommonDialog(modeView.activity, true, R.layout.live_dialog_call_list);
          modeView.callListDialog.setBottom();
          modeView.callListAdapter = new GiftEffectView(modeView.activity,
              (TextView) modeView.callListDialog.findViewById(R.id.tv_list_no), list, modeView.isOwner);
          ((ListView) modeView.callListDialog.findViewById(R.id.lv_content)).setAdapter(modeView.callListAdapter);
          modeView.callActionText = (TextView) modeView.callListDialog.findViewById(R.id.tv_action);
          modeView.callListDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
              // Refreshes the list each time the dialog is shown. Failures are printed, not
              // thrown.
              try {
                LiveModeView.this.callListAdapter.notifyDataSetChanged();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });
        }
        final View applyMenu = modeView.callListDialog.findViewById(R.id.v_menu_apply);
        View applyLine = modeView.callListDialog.findViewById(R.id.v_menu_apply_line);
        final View callMenu = modeView.callListDialog.findViewById(R.id.v_menu_call);
        if (modeView.isOwner) {
          // For owners the two menus act as tabs: the disabled one is the tab being shown. The
          // dialog opens on the apply list, and each click reloads or rebuilds its list and swaps
          // the enabled state.
          applyMenu.setEnabled(false);
          applyLine.setVisibility(View.VISIBLE);
          callMenu.setEnabled(true);
          callMenu.setVisibility(View.VISIBLE);
          applyMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              new AsyncLoadTask(LiveModeView.this.activity) {
                @Override
                public Object loadData() {
                  return LiveModeView.this.repository.getCallList();
                }

                @Override
                public void loadOK(View view, Object result) {
                  LiveModeView.this.callListAdapter.showList((List) result, true);
                  applyMenu.setEnabled(false);
                  callMenu.setEnabled(true);
                }
              };
            }
          });
          callMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              List<LiveUserBean> users = new ArrayList<>();
              LiveModeView current = LiveModeView.this;
              // Party rooms list occupied seats, skipping null entries and uids of 0 or less.
              // Other rooms list the non-null entries of callList.
              if (current.isPartyRoom) {
                LiveRoomSeatBean[] seat = current.roomBean.seat;
                int length = seat.length;
                for (int i = 0; i < length; i++) {
                  LiveUserBean bean = seat[i];
                  if (bean != null && bean.uid > 0L) {
                    users.add(bean);
                  }
                }
              } else {
                List<LiveUserBean> callList = current.roomBean.callList;
                if (callList != null) {
                  for (LiveUserBean bean : callList) {
                    if (bean != null) {
                      users.add(bean);
                    }
                  }
                }
              }
              LiveModeView.this.callListAdapter.showList(users, false);
              applyMenu.setEnabled(true);
              callMenu.setEnabled(false);
            }
          });
        } else {
          applyMenu.setEnabled(false);
          applyLine.setVisibility(View.GONE);
          callMenu.setVisibility(View.GONE);
        }
        modeView.callListAdapter.bindData(list, modeView.isOwner);
        if (modeView.isOwner) {
          modeView.callActionText.setVisibility(View.GONE);
        } else {
          modeView.callActionText.setVisibility(View.VISIBLE);
          // The action label reflects the mic state: leave when on mic, otherwise cancel or apply
          // depending on whether a request is pending.
          if (modeView.onMic) {
            modeView.callActionText.setText("\u4e0b\u9ea6");
          } else {
            modeView.callActionText.setText(modeView.applyingMic ? "\u53d6\u6d88\u7533\u8bf7" : "\u7533\u8bf7\u4e0a\u9ea6");
          }
          modeView.callActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The decision is made from the label text, and onMic is checked again. If the label
              // is stale, only the label is corrected and a toast is shown, with no mic call.
              if (LiveModeView.this.callActionText.getText().toString().equals("\u4e0b\u9ea6")) {
                LiveModeView current = LiveModeView.this;
                if (current.onMic) {
                  current.leaveMic(true, true);
                  LiveModeView.this.callListDialog.cancel();
                } else {
                  current.callActionText.setText("\u7533\u8bf7\u4e0a\u9ea6");
                  ToastUtil.show("\u5df2\u4e0b\u9ea6");
                }
                Analytics.trackEvent("live_room_click_apply_interactive_off", "room_id",
                    String.valueOf(LiveModeView.this.roomBean.id));
              } else {
                LiveModeView current = LiveModeView.this;
                if (current.onMic) {
                  current.callActionText.setText("\u4e0b\u9ea6");
                  ToastUtil.show("\u5df2\u4e0a\u9ea6");
                } else {
                  current.applyMic();
                }
              }
            }
          });
        }
        LiveModeView.this.callListDialog.show();
      }
    };
  }
}
