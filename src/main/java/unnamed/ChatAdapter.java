/*
 * Binds a list of private chat messages to list rows, with one layout for messages the user sent
 * and another for received ones. getView reuses or inflates a row and its ViewHolder, hides every
 * content section, then shows and fills only the section for the message's type. It then sets the
 * send-status or retry controls and attaches tap and long-press handlers. A long press opens a
 * ListDialog with this adapter as its listener, so the chosen option comes back through
 * onItemClick. State shared across calls is the items list, playingPosition for the voice clip
 * marked as playing, and the two avatar bitmaps that the constructor loads through TaskExecutor.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.view.ViewHelper;
import com.qk.lib.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChatAdapter extends BaseListAdapter implements ItemClickListener {
	public static final String TAG = ChatAdapter.class.getSimpleName();
	/**
	 * Built once from the activity in the constructor and used by getView to inflate both row
	 * layouts.
	 */
	public LayoutInflater inflater;
	/**
	 * Held by reference from setItems, so later changes to the caller's list show up on the next
	 * getView.
	 */
	public List<PrivateChatMessage> items;
	/**
	 * Index of the voice row drawn with the playing animation, or -1 for none; toggled by tapping
	 * a type-6 row.
	 */
	public int playingPosition = -1;
	/**
	 * Option labels for the long-press dialog; onItemClick reads the chosen index against the same
	 * order.
	 */
	public List<String> copyOptions, saveOptions, deleteOptions;
	public Bitmap selfHeadBitmap, peerHeadBitmap;
	public String selfHeadUrl, myHeadUrl, userId;
	public BaseActivity activity;
	public DataChangeListener actionListener;
	/**
	 * When set, a text message that has info is shown as a hyperlink instead of formatted text.
	 */
	public boolean compactMode;

	public ChatAdapter(final BaseActivity activity,
					   DataChangeListener actionListener, boolean compactMode,
					   String userId, Bitmap selfHeadBitmap, final String selfHeadUrl) {
		this.activity = activity;
		this.actionListener = actionListener;
		this.compactMode = compactMode;
		this.userId = userId;
		inflater = LayoutInflater.from(activity);
		// A supplied bitmap is used as given; only a bitmap loaded from selfHeadUrl is cropped to
		// a circle. Avatars are applied only when a holder is created, so rows built before a load
		// finishes keep the placeholder.
		if (selfHeadBitmap != null) {
			this.selfHeadBitmap = selfHeadBitmap;
		} else {
			this.selfHeadUrl = selfHeadUrl;
			TaskExecutor.executeTimed(new Runnable() {

				@Override
				public void run() {
					ChatAdapter.this.selfHeadBitmap = BitmapCache.loadBitmap(activity,
							selfHeadUrl, true);
					if (ChatAdapter.this.selfHeadBitmap != null) {
						ChatAdapter.this.selfHeadBitmap = ImageUtils
								.toCircleBitmap(ChatAdapter.this.selfHeadBitmap);
					}
				}
			});
		}

		// The sent-message avatar comes from the user's own profile head and is stored in
		// peerHeadBitmap.
		myHeadUrl = MyInfo.getProfile().head;
		TaskExecutor.executeTimed(new Runnable() {

			@Override
			public void run() {
				peerHeadBitmap = BitmapCache.loadBitmap(activity, myHeadUrl, true);
				if (peerHeadBitmap != null) {
					peerHeadBitmap = ImageUtils.toCircleBitmap(peerHeadBitmap);
				}

			}
		});

		copyOptions = new ArrayList<String>();
		copyOptions.add("复制");
		copyOptions.add("删除");

		saveOptions = new ArrayList<String>();
		saveOptions.add("保存");
		saveOptions.add("删除");

		deleteOptions = new ArrayList<String>();
		deleteOptions.add("删除");
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must do that for the list to redraw.
	 */
	public void setItems(List<PrivateChatMessage> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		if (items != null) {
			return items.size();
		} else {
			return 0;
		}
	}

	/**
	 * A null list gives null, but a non-null list is indexed without a range check.
	 */
	@Override
	public Object getItem(int position) {
		if (items != null) {
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The two types match getItemViewType, so the list only hands back a convertView inflated from
	 * the same layout and the cast of its tag is safe.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// An out-of-range position falls back to type 0, the sent layout.
		if (items != null && items.size() > position) {
			return items.get(position).fromMe ? 0 : 1;
		}else{
			return 0;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View retryView;
		TextView statusText;
		int picWidth, picHeight;

		// Read before the try, so a bad position or a null list throws out of getView instead of
		// being caught below.
		final PrivateChatMessage item = items.get(position);
		try {
			if (item.fromMe) {
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.im_item_chat_right, parent, false);
					holder = new ViewHolder();
					holder.nameText = (TextView) convertView
							.findViewById(R.id.item_time_chat_name_text);
					holder.avatarView = (SimpleDraweeView) convertView
							.findViewById(R.id.item_avatar_view);
					// The avatar is set only here when the holder is created, not on every bind.
					if (peerHeadBitmap != null) {
						holder.avatarView.setImageBitmap(peerHeadBitmap);
					} else {
						ImageUtils.displayHeadPlaceholder(holder.avatarView, myHeadUrl);
					}
					holder.timeLayout = convertView
							.findViewById(R.id.item_time_chat_layout);
					holder.nameTextSmall = (TextView) convertView
							.findViewById(R.id.item_time_chat_name_text_small);
					holder.voiceLayout = convertView
							.findViewById(R.id.item_voice_chat_layout);
					holder.voiceIcon = (ImageView) convertView
							.findViewById(R.id.item_voice_chat_voice_icon);
					holder.voiceDurationText = (TextView) convertView
							.findViewById(R.id.item_voice_chat_duration_text);
					holder.picLayout=convertView
							.findViewById(R.id.item_pic_chat_layout);
					holder.picView = (SimpleDraweeView) convertView
							.findViewById(R.id.item_pic_chat_pic_view);
					holder.cardLayout = convertView
							.findViewById(R.id.item_call_msg_layout);
					holder.cardIcon = (ImageView) convertView
							.findViewById(R.id.item_call_msg_icon_view);
					holder.cardLabelText = (TextView) convertView
							.findViewById(R.id.item_call_msg_label_text);

					holder.programLayout = convertView
							.findViewById(R.id.item_rich_chat_program_card);
					holder.programCover = (SimpleDraweeView) convertView.findViewById(R.id.item_program_cover_view);
					holder.programTitleText = (TextView) convertView
							.findViewById(R.id.item_rich_chat_program_title_text);
					holder.programNameText = (TextView) convertView
							.findViewById(R.id.item_rich_chat_program_name_text);

					holder.programContainer = convertView.findViewById(R.id.items_program_layout);
					holder.liveCover = (SimpleDraweeView) convertView.findViewById(R.id.items_live_cover);
					holder.liveTitleText = (TextView) convertView.findViewById(R.id.items_live_title_text);
					holder.liveNameText = (TextView) convertView.findViewById(R.id.items_live_name_text);

					holder.sendingIndicator = convertView
							.findViewById(R.id.item_time_chat_sending_progress_bar);
					holder.retryView = convertView
							.findViewById(R.id.item_time_chat_retry);
					holder.statusText = (TextView) convertView.findViewById(R.id.item_time_chat_status_text);
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder) convertView.getTag();
				}
				// The send controls are reset on every bind; the state switch below decides which
				// one to show again.
				holder.sendingIndicator.setVisibility(View.INVISIBLE);
				holder.retryView.setVisibility(View.GONE);
			} else {
				// Received rows have no sendingIndicator or retryView, so those holder fields stay
				// null.
				if (convertView != null) {
					holder = (ViewHolder) convertView.getTag();
				} else {
					convertView = inflater.inflate(
							R.layout.im_item_chat_left, parent, false);
					holder = new ViewHolder();
					holder.nameText = (TextView) convertView
							.findViewById(R.id.item_time_chat_name_text);
					holder.avatarView = (SimpleDraweeView) convertView
							.findViewById(R.id.item_avatar_view);
					if (selfHeadBitmap != null) {
						holder.avatarView.setImageBitmap(selfHeadBitmap);
					} else {
						ImageUtils.displayHeadPlaceholder(holder.avatarView, selfHeadUrl);
					}
					holder.timeLayout = convertView
							.findViewById(R.id.item_time_chat_layout);
					holder.nameTextSmall = (TextView) convertView
							.findViewById(R.id.item_time_chat_name_text_small);
					holder.voiceLayout = convertView
							.findViewById(R.id.item_voice_chat_layout);
					holder.voiceIcon = (ImageView) convertView
							.findViewById(R.id.item_voice_chat_voice_icon);
					holder.voiceDurationText = (TextView) convertView
							.findViewById(R.id.item_voice_chat_duration_text);
					holder.picLayout=convertView
							.findViewById(R.id.item_pic_chat_layout);
					holder.picView = (SimpleDraweeView) convertView
							.findViewById(R.id.item_pic_chat_pic_view);
					holder.cardLayout = convertView
							.findViewById(R.id.item_call_msg_layout);
					holder.cardIcon = (ImageView) convertView
							.findViewById(R.id.item_call_msg_icon_view);
					holder.cardLabelText = (TextView) convertView
							.findViewById(R.id.item_call_msg_label_text);

					holder.programLayout = convertView
							.findViewById(R.id.item_rich_chat_program_card);
					holder.programCover = (SimpleDraweeView) convertView.findViewById(R.id.item_program_cover_view);
					holder.programTitleText = (TextView) convertView
							.findViewById(R.id.item_rich_chat_program_title_text);
					holder.programNameText = (TextView) convertView
							.findViewById(R.id.item_rich_chat_program_name_text);

					holder.programContainer = convertView.findViewById(R.id.items_program_layout);
					holder.liveCover = (SimpleDraweeView) convertView.findViewById(R.id.items_live_cover);
					holder.liveTitleText = (TextView) convertView.findViewById(R.id.items_live_title_text);
					holder.liveNameText = (TextView) convertView.findViewById(R.id.items_live_name_text);

					// liveLayout, shareLayout and supportLayout exist only in the received layout.
					// shareLayout is bound to the support id and supportLayout to the gift id.
					holder.liveLayout = convertView.findViewById(R.id.item_live_share_layout);
					holder.shareCover = (SimpleDraweeView) convertView.findViewById(R.id.item_live_share_cover);
					holder.shareTitleText = (TextView) convertView.findViewById(R.id.item_live_share_title_text);

					holder.shareLayout = convertView.findViewById(R.id.item_support_layout);
					holder.supportTitleText = (TextView) convertView.findViewById(R.id.item_support_title_text);
					holder.supportLabelText = (TextView) convertView.findViewById(R.id.item_support_label_text);

					holder.supportLayout = convertView.findViewById(R.id.item_gift_layout);
					holder.giftImage = (SimpleDraweeView) convertView.findViewById(R.id.item_gift_image);
					holder.giftNameText = (TextView) convertView.findViewById(R.id.item_gift_name_text);

					holder.statusText = (TextView) convertView.findViewById(R.id.item_time_chat_status_text);
					convertView.setTag(holder);
				}
			}
			// retryView is null for received rows, but it is only used inside the fromMe branch.
			retryView = holder.retryView;
			statusText = holder.statusText;
			// Every section is hidden first, because a recycled row may still show the section of
			// the message it last held.
			holder.nameText.setVisibility(View.GONE);
			holder.nameTextSmall.setVisibility(View.GONE);
			holder.voiceLayout.setVisibility(View.GONE);
			holder.picLayout.setVisibility(View.GONE);
			holder.cardLayout.setVisibility(View.GONE);
			holder.programLayout.setVisibility(View.GONE);
			holder.programContainer.setVisibility(View.GONE);
			// These three fields are null in sent-row holders, so they are touched only for
			// received messages.
			if (!item.fromMe) {
				holder.liveLayout.setVisibility(View.GONE);
				holder.shareLayout.setVisibility(View.GONE);
				holder.supportLayout.setVisibility(View.GONE);
			}
			statusText.setVisibility(View.GONE);
			holder.avatarView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EventTracker.onEvent("message_chat_click_head");
					// Received messages open a profile only when idType is 0; otherwise the tap
					// does nothing.
					if (item.fromMe) {
						CopyHelper.openMyProfile(activity, MyInfo.getUid());
					} else if (item.idType == 0) {
						CopyHelper.openUserProfile(activity, item.uid, userId);
					}

				}
			});
			// show the time on the first message and after a gap of more than three minutes
			if (position == 0
					|| item.pageStart
					|| items.get(position - 1).tms + 180000 < item.tms) {
				// pageStart also forces the time label. Otherwise the label needs a gap of more
				// than 180000 ms from the previous message: 10:00:00 then 10:03:01 shows it,
				// 10:03:00 does not.
				holder.nameText.setText(item.timeStr);
				holder.nameText.setVisibility(View.VISIBLE);
			}
			switch (item.type) {
				case 1:
					if (!TextUtils.isEmpty(item.content)) {
						if (compactMode && !TextUtils.isEmpty(item.info)) {
							ViewHelper.setHyperlinkText(activity, holder.nameTextSmall, item.content,
									item.info);
						} else {
							// If the formatter returns null, the raw content is shown.
							CharSequence text = ChatTextFormatter
									.format(activity, item.content);
							holder.nameTextSmall.setText(text == null ? item.content
									: text);
						}
						holder.nameTextSmall.setVisibility(View.VISIBLE);
					}
					break;
				case 2:
					if (!TextUtils.isEmpty(item.picUrl)) {
						Bitmap bitmap = BitmapCache.getBitmap(activity, item.picUrl, true);
						// Pictures keyed with "chatpic" are read from the file store when not
						// cached, then cached, and sized from the decoded bitmap. Other URLs get
						// their width and height from the first and last numbers that
						// ProgramDownloader parses from the URL.
						if (item.picUrl.startsWith("chatpic")) {
							if (bitmap == null) {
								bitmap = ChatFileUtils.decodeBitmap(activity, item.picUrl);
								if (bitmap != null) {
									BitmapCache.putBitmap(activity, item.picUrl, true, bitmap);
								}
							}
							if (bitmap != null) {
								picWidth = bitmap.getWidth();
								picHeight = bitmap.getHeight();
							} else {
								picWidth = picHeight = 0;
							}
						} else {
							picWidth = ProgramDownloader.parseFirstSegmentNumber(item.picUrl);
							picHeight = ProgramDownloader.parseLastSegmentNumber(item.picUrl);
						}

						// The longer side is fixed at 120 dp and the shorter side is scaled and
						// clamped to at least 40 dp. For 300x600: height 120, width 300*120/600 =
						// 60. For 1000x100: width 120, height 100*120/1000 = 12, raised to 40.
						if (picWidth > 0 && picHeight > 0) {
							if (picHeight > picWidth) {
								holder.picView.getLayoutParams().height = DensityUtil
										.dpToPx(120);
								int w = picWidth * 120 / picHeight;
								if (w < 40) {
									w = 40;
								}
								holder.picView.getLayoutParams().width = DensityUtil
										.dpToPx(w);
							} else {
								holder.picView.getLayoutParams().width = DensityUtil
										.dpToPx(120);
								int h = picHeight * 120 / picWidth;
								if (h < 40) {
									h = 40;
								}
								holder.picView.getLayoutParams().height = DensityUtil
										.dpToPx(h);
							}
							holder.picLayout.setVisibility(View.VISIBLE);
						} else {
							// With no usable size, the picture section stays hidden but the image
							// is still requested.
							holder.picLayout.setVisibility(View.GONE);
						}

						if (bitmap != null) {
							holder.picView.setImageBitmap(bitmap);
						} else {
							ImageUtils.displaySized(holder.picView, item.picUrl, picWidth, picHeight);
						}
					}
					break;
				case 3:
					holder.cardLabelText.setText(MessageLogic
							.formatCallTime(item.voiceTime, item.fromMe));
					if (!item.fromMe) {
						// Only received calls change the icon and colour, using a voiceTime of 0
						// to pick the missed-call icon and the orange-red text.
						holder.cardIcon.setImageResource(item.voiceTime == 0 ? R.drawable.ic_call_missed
								: R.drawable.ic_call);
						holder.cardLabelText.setTextColor(item.voiceTime == 0 ? 0xFFF73D07
								: 0xFF000000);
					}
					holder.cardLayout.setVisibility(View.VISIBLE);
					break;
				case 6:
					// The integer sum is computed before the quote is appended, so 4500 gives 4 +
					// 1 = "5\"". The bubble width is 72 dp plus 10 dp per full 5000, so 12000
					// gives 72 + 20 = 92 dp.
					holder.voiceDurationText.setText(item.voiceTime / 1000 + 1 + "\"");
					holder.voiceLayout.getLayoutParams().width = DensityUtil
							.dpToPx(72 + item.voiceTime / 5000 * 10);

					if (playingPosition == position) {
						holder.voiceIcon
								.setImageResource(item.fromMe ? R.drawable.play_sender
										: R.drawable.play_receiver);
                        // This cast relies on the play drawables being AnimationDrawable. Calling
                        // notifyDataSetChanged after a tap rebinds the row, so the animation
                        // starts here.
                        AnimationDrawable animation = (AnimationDrawable) holder.voiceIcon
                                .getDrawable();
                        animation.start();
                    } else {
						holder.voiceIcon
								.setImageResource(item.fromMe ? R.drawable.voice_sender
										: R.drawable.voice_receiver);
					}
					holder.voiceLayout.setVisibility(View.VISIBLE);
					break;
				case 7:
					// The program is parsed from the JSON in item.info once and then cached on the
					// message. uid, name, program_id and program_name are required: a missing one
					// throws, and the row is left partly bound. The other keys fall back to
					// defaults.
					if(item.program == null) {
						JSONObject json = new JSONObject(item.info);
						ProgramBean program = new ProgramBean();
						program.uid = json.getLong("uid");
						program.name = json.getString("name");
						program.head = json.optString("head");
						((ContentBaseInfo) program).id = json.getLong("program_id");
						program.title = json.getString("program_name");
						program.cover = json.optString("program_url");
						program.audioUrl = json.optString("audio_url");
						program.audioDur = json.optInt("program_dur");
						item.program = program;
					}
					// Type 7 is shown in programContainer using the live* views, not the
					// programLayout card.
					ImageUtils.displayImage(holder.liveCover, item.program.cover);
					holder.liveTitleText.setText(item.program.title);
					holder.liveNameText.setText(item.program.name);
					holder.programContainer.setVisibility(View.VISIBLE);
					break;
				case 5:
					// Type 5 uses programLayout with prompt as the title and info as the name
					// line.
					ImageUtils.displayFitCenterPlaceholder(holder.programCover, item.picUrl);
					holder.programTitleText.setText(item.prompt);
					holder.programNameText.setText(item.info);
					holder.programLayout.setVisibility(View.VISIBLE);
					break;
				case 8:
					ImageUtils.displayCenterCrop(holder.shareCover, item.picUrl);
					holder.shareTitleText.setText(item.info);
					holder.liveLayout.setVisibility(View.VISIBLE);
					break;
				case 9:
					holder.supportTitleText.setText(item.content);
					holder.supportLabelText.setText("支持");
					holder.shareLayout.setVisibility(View.VISIBLE);
					break;
				case 11:
					ImageUtils.displayCenterCrop(holder.giftImage, item.picUrl);
					holder.giftNameText.setText(item.content);
					holder.supportLayout.setVisibility(View.VISIBLE);
					break;
			}

			// Only sent messages have send state. State 0 shows the spinner, and -1 shows the
			// retry button.
			if (item.fromMe) {
				switch (item.state) {
					case 0:
						// a message still sending after a minute counts as failed
						if (TimeUtil.currentTime() - item.tms <= 60000) {
							holder.sendingIndicator.setVisibility(View.VISIBLE);
							break;
						} else {
							// The status becomes -1 and the retry button is shown below.
							item.state = -1;
						}
					case -1:
						retryView.setVisibility(View.VISIBLE);
						retryView.setOnClickListener(new View.OnClickListener() {

							// Retry sets state back to 0 and shows the spinner. Only types 1 and 6
							// are resent here, and type 2 goes to
							// actionListener.onChatMessageUpdated instead.
							@Override
							public void onClick(View v) {
								retryView.setVisibility(View.GONE);
								holder.sendingIndicator
										.setVisibility(View.VISIBLE);
								item.state = 0;
								if (item.type == 1
										|| item.type == 6) {
									MessageLogic.getInstance().sendMessage(item);
								} else if (item.type == 2) {
									actionListener.onChatMessageUpdated(item);
								}
							}
						});
						break;
				}
			}

			// For text messages, prompt is shown as a status line under the bubble.
			if (item.type == 1
					&& !TextUtils.isEmpty(item.prompt)) {
				statusText.setText(item.prompt);
				statusText.setVisibility(View.VISIBLE);
			} else {
				statusText.setVisibility(View.GONE);
			}

			holder.timeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					List<String> picList;
					String[] picArray;
					int activePosition;
					switch (item.type) {
						case 6:
							// Tapping the playing row stops it, and tapping any other row makes it
							// the playing one. The redraw clears the animation on the old row, and
							// the listener is told the position and whether playback should start.
							if (playingPosition != position) {
								playingPosition = position;
								notifyDataSetChanged();
								actionListener.onStateChanged(position, true);
							} else {
								playingPosition = -1;
								notifyDataSetChanged();
								actionListener.onStateChanged(position, false);
							}
							break;
						case 2:
							// Gathers every type-2 picture in the conversation so the browser can
							// page through them. http URLs are cut at the underscore by
							// ProgramDownloader, and local pictures are skipped unless BitmapCache
							// holds them.
							picList = new ArrayList<String>();
							activePosition = 0;
							for (int i = 0; i < items.size(); i++) {
								PrivateChatMessage message = items.get(i);
								if (message.type == 2) {
									String picUrl = message.picUrl;
									if (!TextUtils.isEmpty(picUrl)) {
										if (picUrl.startsWith("http")) {
											picUrl = ProgramDownloader.getPrefixBeforeUnderscore(picUrl);
										} else {
											if (BitmapCache.getBitmap(activity, picUrl, true) == null) {
												continue;
											}
											picUrl = "file://"
													+ ChatFileUtils.getFilePath(picUrl);
											LogUtil.e(TAG, "picUrl:" + picUrl);
										}
										picList.add(picUrl);
										// activePosition maps the tapped row to its index in the
										// shortened list. With pictures at rows 1, 4 and 7, row 4
										// uncached, a tap on row 7 gives index 1. If the tapped
										// picture itself is skipped, the index stays 0.
										if (position == i) {
											activePosition = picList.size() - 1;
										}
									}
								}
							}
							if (picList.size() > 0) {
								picArray = picList.toArray(new String[picList.size()]);
								// The transition name is set to the active URL, presumably so the
								// browser can animate from this view.
								holder.picView.setTransitionName(picArray[activePosition]);
								ImageUtils.showImageBrowse(activity, activePosition, picArray, holder.picView);
							}
							break;
						case 8:
							EventTracker.onEvent("message_chat_click_live");
							actionListener.onTypeChanged(position);
							break;
						case 7:
							if (item.program != null) {
								CopyHelper.playProgram(activity, 0, item.program);
							}
							break;
						case 9:
							CopyHelper.openSupport(activity, item.uid, 0);
							break;
					}
				}
			});
			holder.timeLayout.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					ListDialog dialog;
					// Text messages get copy and delete; the other listed types get delete only;
					// type 11 and unlisted types open no dialog.
					switch (item.type) {
						case 1:
							dialog = ListDialog.create(activity, true,
									position, copyOptions, ChatAdapter.this);
							dialog.show();
							break;
						case 2:
						case 3:
						case 5:
						case 6:
						case 7:
                        case 8:
                        case 9:
                            dialog = ListDialog.create(activity,
									true, position, deleteOptions,
									ChatAdapter.this);
							dialog.show();
							break;
					}
					// Returning true consumes the long press, so the tap handler above does not
					// also run when the finger lifts.
					return true;
				}
			});
		} catch (Exception e) {
			// Any failure while binding is only printed, and the row is still returned in whatever
			// state it reached.
			e.printStackTrace();
		}

		// Any touch-down on the row calls actionListener.onClear. Returning false leaves the event
		// unconsumed, so the tap and long-press handlers still run.
		convertView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						actionListener.onClear();
						break;
				}
				return false;
			}
		});
		return convertView;
	}

	@Override
	public void onItemClick(int position, int which) {
		PrivateChatMessage msg = items.get(position);
		if (msg != null) {
			switch (msg.type) {
				case 1:
					if(which == 0){
						ProfileShareHelper.copyText(activity, msg.content, false);
					}else if(which == 1){
						actionListener.onChatMessageRemoved(msg);
					}
					break;
				case 2:
				case 3:
				case 5:
				case 6:
				case 7:
                case 8:
                case 9:
                    if (which == 0) {
						actionListener.onChatMessageRemoved(msg);
					}
					break;
			}
		}
	}

	/**
	 * Shared by both layouts; each field that its layout does not contain stays null.
	 */
	public class ViewHolder {
		public TextView nameText;
		public SimpleDraweeView avatarView;
		public View timeLayout;
		public TextView nameTextSmall;

		public View voiceLayout;
		public ImageView voiceIcon;
		public TextView voiceDurationText;

		public View picLayout;
		public SimpleDraweeView picView;

		public View cardLayout;
		public ImageView cardIcon;
		public TextView cardLabelText;

		public View programLayout;
		public SimpleDraweeView programCover;
		public TextView programTitleText, programNameText;

		public View programContainer;
		public SimpleDraweeView liveCover;
		public TextView liveTitleText;
		public TextView liveNameText;

		public View liveLayout;

		public View supportLayout;
		public SimpleDraweeView giftImage;
		public TextView giftNameText;

		public View shareLayout;
		public SimpleDraweeView shareCover;
		public TextView shareTitleText;
		public TextView supportTitleText;
		public TextView supportLabelText;

		public View sendingIndicator, retryView;
		public TextView statusText;
	}
}
