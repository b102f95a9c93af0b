/*
 * Binds a list of ContactBean rows to recycled contact item views and handles follow, unfollow and
 * live-push actions on them. getView fills each row from its bean and attaches new listener
 * objects that call back into requestFollow and requestToggleLivePush. Their results change the
 * bean and redraw the list through notifyDataSetChanged. A row click records its index in
 * position, and onFollowEvent, delivered by EventBus on the main thread, later uses that index to
 * update the follow flag of the row opened last. The hosting activity must be a ContactActivity,
 * because getView casts it to read userId.
 */
package unnamed;

import com.qk.freshsound.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.contact.ContactActivity;
import com.qk.freshsound.module.contact.ContactBean;
import com.qk.freshsound.module.profile.ProfileActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactAdapter extends BaseListAdapter {

	/**
	 * Child views found once per inflated row and kept as the row's tag, so recycled rows skip the
	 * findViewById lookups.
	 */
	public static class ViewHolder {
		public SimpleDraweeView avatar;
		public View vipBadge, liveBadge;

		public View timeLayout;
		public TextView timeText;

		public TextView name, note;
		public View divider, pushLayout;
		public ImageView sexIcon, pushIcon;

		public View followButton;
		public View followedButton;
	}

	public int position = -1;//用于刷新的定位

	public List<ContactBean> contacts;

	/**
	 * Registering here lets onFollowEvent receive FollowStateEvent posts for as long as the
	 * adapter is registered.
	 */
	public ContactAdapter(MyActivity activity) {
		this.activity = activity;

		EventBus.getDefault().register(this);
	}

	public void setContacts(List<ContactBean> contacts) {
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows before setContacts is
		// called.
		return contacts != null ? contacts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return contacts != null ? contacts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row is inflated and its holder is built; otherwise the
		// holder stored as the tag of the recycled row is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.view_contact_item, parent, false);
			holder = new ViewHolder();
			holder.avatar = convertView.findViewById(R.id.item_img_head);
			holder.name = convertView.findViewById(R.id.item_text_name);
			holder.note = convertView.findViewById(R.id.item_text_note);
			holder.divider = convertView.findViewById(R.id.item_icon_divider);
			holder.vipBadge = convertView.findViewById(R.id.item_layout_badges_vip);
			holder.liveBadge = convertView.findViewById(R.id.item_layout_badges_live);
			holder.timeLayout = convertView.findViewById(R.id.item_layout_time);
			holder.timeText = convertView.findViewById(R.id.item_text_time);
			holder.sexIcon = convertView.findViewById(R.id.item_icon_sex);
			holder.pushIcon = convertView.findViewById(R.id.item_icon_push);
			holder.followButton = convertView.findViewById(R.id.item_btn_follow);
			holder.followedButton = convertView.findViewById(R.id.item_btn_followed);
			holder.pushLayout = convertView.findViewById(R.id.item_layout_push);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// getView is only called for positions below getCount, so contacts is non-null here.
		final ContactBean contact = contacts.get(position);

		// 基本信息
		ImageUtils.displayHead(holder.avatar, contact.head, contact.sex);
		holder.name.setText(contact.name);

		// The vip badge is chosen from both svipType and vipType together.
		LiveBadgeBinder.bindVipType(contact.svipType, contact.vipType, holder.vipBadge);

		// 简介
		if (TextUtils.isEmpty(contact.note))
			holder.note.setText("这个人很懒，什么也没有～");
		else
			holder.note.setText(contact.note);

		// 分割线
		holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

		// 性别图标
		holder.sexIcon.setVisibility(contact.sex == 0 ? View.GONE : View.VISIBLE);

		// 性别图片
		int sexIcon = contact.sex == 1 ? R.drawable.icon_boy : R.drawable.icon_girl;
		// Sex 0 hides the icon, 1 shows the boy icon, and any other value shows the girl icon; for
		// example, sex 2 shows icon_girl.
		holder.sexIcon.setImageResource(sexIcon);

		// 开播提醒
		long uid = ((ContactActivity) activity).userId;
		// Push controls are hidden only for a positive userId that is not the logged-in user's;
		// userId 0 or the user's own uid shows them.
		if (uid > 0 && uid != MyInfo.getUid()) {
			// 这时不能出现开播提醒
			holder.pushIcon.setVisibility(View.GONE);
			holder.pushLayout.setVisibility(View.GONE);
		} else {
			holder.pushIcon.setVisibility(View.VISIBLE);
			holder.pushLayout.setVisibility(View.VISIBLE);

			// 当前有开播的才能显示开播提醒
			holder.pushIcon.setVisibility(contact.isLivePush ? View.VISIBLE : View.GONE);
			// The icon shows the open image while closeLivePush is false; it stays hidden unless
			// isLivePush is set, because the line above overrides the earlier VISIBLE.
			int pushIcon = !contact.closeLivePush ? R.drawable.icon_push_open : R.drawable.icon_push_close;
			holder.pushIcon.setImageResource(pushIcon);
		}

		// 直播中 / 开播时间
		if (contact.live) {
			holder.liveBadge.setVisibility(View.VISIBLE);
			holder.timeLayout.setVisibility(View.GONE);
		} else {
			holder.liveBadge.setVisibility(View.GONE);

			// When the contact is not live, the time row appears only if timeDes has text.
			if (!TextUtils.isEmpty(contact.timeDes)) {
				holder.timeLayout.setVisibility(View.VISIBLE);
				holder.timeText.setText(contact.timeDes);
			} else {
				holder.timeLayout.setVisibility(View.GONE);
			}
		}

		// 已关注就不显示关注按钮
		holder.followButton.setVisibility(contact.isFollowed ? View.GONE : View.VISIBLE);
		// 没关注就不要显示
		holder.followedButton.setVisibility(contact.isFollowed ? View.VISIBLE : View.GONE);

		// New listeners are made on every bind because rows are recycled, and each listener must
		// hold the contact now shown in the row.
		holder.followedButton.setOnClickListener(new UnfollowClickListener(this, contact));
		holder.followButton.setOnClickListener(new FollowClickListener(this, contact));
		holder.pushIcon.setOnClickListener(new PushToggleClickListener(this, contact));

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// type 为 -1 表示已封号
				if (contact.type == -1)
					ToastUtil.show("该用户已封号");
				else {
					// Stored so that onFollowEvent can find this row when the profile screen
					// reports a follow change.
					ContactAdapter.this.position = position;

					activity.startActivity(new Intent(activity, ProfileActivity.class)
							.putExtra("uid", contact.uid)
							.putExtra("name", contact.name)
							.putExtra("is_follow_page", true));
				}
			}
		});

		return convertView;
	}

	/**
	 * The runnable goes in changeFollow's fifth argument when following and in its sixth when
	 * unfollowing, and the unused slot is null.
	 */
	public void requestFollow(boolean isFollow, long uid, Runnable runnable) {
		if (isFollow)
			TimeUtil.changeFollow(activity, uid, true, 0, runnable, null, false);
		else
			TimeUtil.changeFollow(activity, uid, false, 0, null, runnable, false);
	}

	/**
	 * Sends the current closeLivePush value; only a true result flips the local flag, redraws the
	 * rows and shows a toast naming the new state.
	 */
	public final void requestToggleLivePush(final ContactBean contact) {
		new AsyncLoadTask(activity) {
			@Override
			public Object loadData() {
				return ConversationManager.getInstance().switchLivePush(contact.uid, contact.closeLivePush);
			}

			@Override
			public void loadOK(View view, Object data) {
				if ((Boolean) data) {
					contact.closeLivePush = !contact.closeLivePush;

					notifyDataSetChanged();
					ToastUtil.show(contact.closeLivePush ? "开播提醒已关闭" : "开播提醒已打开");
				}
			}
		};
	}

	/**
	 * Follow states of 1 or less count as followed; the flag of the recorded row changes only when
	 * it equals that value, and only then are the rows redrawn.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFollowEvent(FollowStateEvent event) {
		// Uses the row from the last click. position is -1 before any click.
		if (contacts == null || position < 0 || position >= contacts.size())
			return;
		boolean lastFollow = contacts.get(position).isFollowed;
		boolean follow = event.state <= 1;
		if (lastFollow == follow) {
			contacts.get(position).isFollowed = !lastFollow;
			notifyDataSetChanged();
		}
	}
}
