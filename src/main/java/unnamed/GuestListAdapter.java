/*
 * Backs a list of live-room users in two modes. Mode 0 shows applicants ranked by position with an
 * approve button; mode 1 shows seated guests with a mic label, a gift button and a step-down
 * button. getView binds each row through a recycled ViewHolder and attaches click handlers again
 * on every bind; those handlers read mode when tapped. The show and update methods set mode and
 * showActions first and then go through updateUsers, which swaps the list, sets the empty text for
 * the current mode and refreshes. Approve and step-down call LiveRoomRepository inside
 * AsyncLoadTask and feed the results back into updateUsers.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.CommonViewHelper;
import com.qk.live.R;
import com.qk.live.bean.LiveUserBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuestListAdapter extends BaseListAdapter {

    /**
     * Shown instead of rows when the list is null or empty. Its text depends on mode, so mode must
     * be set before updateUsers runs.
     */
    public TextView emptyView;
    public List<LiveUserBean> users;
    /**
     * May be null, and every click handler checks it first, so without a listener profile and gift
     * taps do nothing.
     */
    public OnActionListener listener;

    /**
     * Chooses, for each row, the avatar style, the number label, the gift button and the action
     * button's text and handler.
     */
    public int mode; // 0: apply 1: guest
    /**
     * When false, every row hides its action button. When true, mode 0 shows approve on all rows
     * and mode 1 shows step-down only on the current user's row.
     */
    public boolean showActions;

    public interface OnActionListener {
        void onProfileClick(long uid, int role);

        void onGiftClick(long uid);
    }

    /**
     * mode keeps its default of 0 here, so a new adapter renders as the apply list until
     * showGuestList sets mode 1.
     */
    public GuestListAdapter(BaseActivity activity, TextView emptyView, List<LiveUserBean> users, boolean showActions) {
        this.activity = activity;
        this.emptyView = emptyView;
        this.users = users;
        this.showActions = showActions;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested and getView never calls users.get
        // on null.
        return users != null ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return users != null ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout once and caches its child views in the tag; recycled rows
        // reuse the tag, so every view below must be set again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.live_party_item_call_list, parent, false);
            holder = new ViewHolder();
            holder.avatarView = convertView.findViewById(R.id.iv_head);
            holder.nameView = convertView.findViewById(R.id.tv_name);
            holder.actionView = convertView.findViewById(R.id.tv_action);
            holder.lineView = convertView.findViewById(R.id.v_line);
            holder.numberView = convertView.findViewById(R.id.tv_number);
            holder.sexView = convertView.findViewById(R.id.iv_sex);
            holder.levelView = convertView.findViewById(R.id.v_level);
            holder.giftView = convertView.findViewById(R.id.iv_gift);
            holder.baseView = convertView.findViewById(R.id.v_base);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LiveUserBean user = users.get(position);
        // avatar
        if (mode == 0) {
            ImageUtils.displayAvatarBySex(holder.avatarView, user.head, user.sex);
        } else {
            ImageUtils.displayWhiteOvalAvatar(holder.avatarView, user.head);
        }

        // number & gift
        if (mode == 0) {
            // The rank is one-based: position 0 shows "1" and position 4 shows "5".
            holder.numberView.setText("" + (position + 1));
            holder.giftView.setVisibility(View.GONE);
            // The width is changed in place on the existing layout params: 42 dp in mode 0 and 60
            // dp in mode 1.
            holder.numberView.getLayoutParams().width = DensityUtil.dp(42);
        } else {
            // An index8 of -100 shows the fixed label 当前主持. Any other value becomes a mic label;
            // for example, 3 gives "3号麦".
            if (user.index8 == -100) {
                holder.numberView.setText("当前主持");
            } else {
                holder.numberView.setText(user.index8 + "号麦");
            }

            holder.giftView.setVisibility(View.VISIBLE);
            holder.numberView.getLayoutParams().width = DensityUtil.dp(60);

            holder.giftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // mode is read when the tap happens, not when the row was bound, so a tap
                        // after a mode switch is tracked by the new mode.
                        if (mode == 1) {
                            Map<String, String> params = new HashMap<>();
                            params.put("room_id", LiveRoomRepository.getInstance().liveId + "");
                            params.put("user_id", user.uid + "");
                            EventTracker.track("live_room_click_on_interactive_send_gift", params);
                        }
                        listener.onGiftClick(user.uid);
                    }
                }
            });
        }

        // click to show user info
        holder.baseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (mode == 1) {
                        Map<String, String> params = new HashMap<>();
                        params.put("room_id", LiveRoomRepository.getInstance().liveId + "");
                        params.put("user_id", user.uid + "");
                        EventTracker.track("live_room_click_on_interactive_guest_profile", params);
                    }
                    listener.onProfileClick(user.uid, user.role);
                }
            }
        });

        // sex
        CommonViewHelper.setSexIcon(user.sex, holder.sexView);

        // level
        LiveBadgeBinder.bindUserLevel(user.level, holder.levelView);

        // name
        holder.nameView.setText(user.name);

        // actions
        if (!showActions) {
            // Rows are recycled, so the button must be hidden explicitly here; otherwise a row
            // bound earlier with actions would keep it.
            holder.actionView.setVisibility(View.GONE);
        } else {
            if (mode == 0) {
                holder.actionView.setText("同意");
                holder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.track("live_room_click_apply_interactive_agree", "room_id", String.valueOf(LiveRoomRepository.getInstance().liveId));

                        // loadData sends action 1 for this user and then reloads the online users
                        // even when the action fails. Only success shows the toast.
                        new AsyncLoadTask(activity, "正在操作...") {
                            @Override
                            public Object loadData() {
                                if (LiveRoomRepository.getInstance().sendRoomAction(user.uid, 1, null, 0)) {
                                    ToastUtil.show("操作成功");
                                }
                                return LiveRoomRepository.getInstance().getOnlineUsers();
                            }

                            @Override
                            public void loadOK(View view, Object result) {
                                // The returned list replaces users wholesale instead of removing a
                                // single entry.
                                updateUsers((List<LiveUserBean>) result);
                            }
                        };

                    }
                });
                holder.actionView.setVisibility(View.VISIBLE);
            } else {
                holder.actionView.setText("下麦");
                holder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.track("live_room_click_on_interactive_guest_off", "room_id", String.valueOf(LiveRoomRepository.getInstance().liveId));

                        new AsyncLoadTask(activity, "正在操作...") {
                            @Override
                            public Object loadData() {
                                // Returns the boolean from sendRoomAction. loadOK casts it back
                                // and drops the row only on true.
                                return LiveRoomRepository.getInstance().sendRoomAction(user.uid, 2, null, 0);
                            }

                            @Override
                            public void loadOK(View view, Object result) {
                                boolean suc = (boolean) result;
                                if (suc) {
                                    // List.remove(Object) drops the bound user by equals.
                                    // updateUsers then refreshes, so the empty view appears when
                                    // the last guest leaves.
                                    users.remove(user);
                                    updateUsers(users);
                                }
                            }
                        };
                    }
                });
                if (!showActions) {
                    holder.actionView.setVisibility(View.VISIBLE);
                } else {
                    // Inside this branch showActions is true, so in guest mode only the current
                    // user's own row keeps the step-down button.
                    if (user.uid == UserManager.getCurrentUid()) {
                        holder.actionView.setVisibility(View.VISIBLE);
                    } else {
                        holder.actionView.setVisibility(View.GONE);
                    }
                }
            }
        }

        return convertView;
    }

    public void removeUserById(long uid) {
        if (users != null) {
            // Only the first user with a matching uid is removed. The loop breaks right after
            // removal because continuing a for-each over a modified list throws
            // ConcurrentModificationException on fail-fast iterators.
            for (LiveUserBean user : users) {
                if (user.uid == uid) {
                    users.remove(user);
                    updateUsers(users);
                    break;
                }
            }
        }
    }

    /**
     * Forces mode 0 before updateUsers so the empty text matches the apply list.
     */
    public void showApplyList(List<LiveUserBean> users, boolean showActions) {
        this.showActions = showActions;
        this.mode = 0;
        updateUsers(users);
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void updateUsers(List<LiveUserBean> users) {
        // Null or empty input shows the empty view. The list is still assigned, so users can
        // become null, and getCount then returns 0.
        emptyView.setVisibility(users == null || users.size() <= 0 ? View.VISIBLE : View.GONE);
        emptyView.setText(mode == 0 ? "暂无人申请连麦" : "暂无人在麦上");
        this.users = users;

        notifyDataSetChanged();
    }

    public void showGuestList(List<LiveUserBean> users, boolean applyMode) {
        // applyMode true gives mode 0 and false gives mode 1; showActions keeps its current value.
        this.mode = !applyMode ? 1 : 0;
        updateUsers(users);
    }

    public static class ViewHolder {
        public SimpleDraweeView avatarView;
        public TextView nameView;
        public TextView actionView;
        public TextView numberView;
        public View lineView;
        public ImageView sexView;
        public View levelView;
        public View giftView;
        public View baseView;
    }

    /**
     * Same as updateUsers; it changes neither mode nor showActions.
     */
    public void updateList(List<LiveUserBean> users) { updateUsers(users); }

    public void removeUser(long uid) { removeUserById(uid); }
}
