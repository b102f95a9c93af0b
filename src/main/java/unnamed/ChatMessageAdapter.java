/*
 * Binds a list of ChatMessage rows to chat row views for a live room, using either one shared
 * party layout when roomView.hasCall is set or a per-type layout chosen by getItemViewType, which
 * is the message type minus one. getView inflates or reuses a row, keeps its child views in a
 * ViewHolder stored as the row's tag, and fills it from the message. It also attaches click,
 * long-press and touch handlers that call roomView, messageClickListener and LiveRoomRepository.
 * Medal animations and nine-patch bubble backgrounds load through MedalLoadTask and
 * NinePatchLoadTask, which share medalCache and popBitmapCache with this adapter and check view
 * tags before applying their results. Until setMessages supplies a list, getCount reports no rows.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.CommonViewHelper;
import com.qk.lib.common.view.SVGAFrescoView;
import com.qk.live.R;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.msg.LiveMsgMedalBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The inherited activity field, set by the constructor, is used for inflating rows, showing
 * dialogs, copying text and reading resources.
 */
public class ChatMessageAdapter extends BaseListAdapter {

    /**
     * Assigned by reference in setMessages, so removeMessage and highlightMessage change or flag
     * the caller's own list.
     */
    public List<ChatMessage> messages;

    /**
     * Room state is read on every bind (hasCall, closing, closed, roomBean, animView), and most
     * row actions go through it, such as insertMention, showShareDialog and startLinkWith.
     */
    public LiveModeView roomView;

    /**
     * Gets the bound message when a name is tapped or a head is short-pressed.
     */
    public LiveChatListener messageClickListener;

    //粉丝团id
    public String roomCode;

    /**
     * Created lazily by setPopBackground and filled by NinePatchLoadTask, keyed by url. A key
     * mapped to null means that image was not a nine-patch, so the default bubble is used without
     * downloading again. A failed download adds no key, so the next bind retries.
     */
    public Map<String, Bitmap> popBitmapCache;//气泡背景图缓存

    /**
     * Created lazily by loadMedalImage and keyed by medal id. A null value marks an id whose
     * frames failed to load, which sends later binds to the medal's single url. Every write goes
     * through the synchronized cacheMedalDrawable.
     */
    public Map<Integer, AnimationDrawable> medalCache;//勋章图缓存

    /**
     * Width budget for one party-mode chat line; getView subtracts the role, level and name widths
     * from it before fitting the content.
     */
    public float maxTextWidth;
    /**
     * Subtracted from the line budget when the role tag is visible.
     */
    public float levelWidth;
    /**
     * Log tag shared with the nine-patch tasks.
     */
    public final String tag = "ChatMessageAdapter";

    public ChatMessageAdapter(BaseActivity activity, LiveChatListener messageClickListener, LiveModeView view) {
        super.activity = activity;
        this.messageClickListener = messageClickListener;
        this.roomView = view;
        // Computed once here as the screen width less DensityUtil.dp(125), so getView reuses the
        // same budget for every row.
        maxTextWidth = DensityUtil.screenWidth - DensityUtil.dp(125.0F);
        levelWidth = DensityUtil.dp(31.0F);
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages != null ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id does not stay with a message once removeMessage shifts
        // the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps message types 1 to 12 to view types 0 to 11; a position past the end gets 0.
        // Example: a type 8 follow prompt gets view type 7 and, outside party mode, the
        // live_item_msg_prompt_follow layout.
        if (messages != null && messages.size() > position) {
            return messages.get(position).type - 1;//当前itemType - 1
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Twelve view types cover message types 1 to 12, since getItemViewType returns the type
        // minus one.
        return 12;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        View view;

        // A row is built only when convertView is null. Otherwise the stored holder is trusted to
        // have the fields this type needs, which relies on recycling by view type.
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(activity);

            holder = new ViewHolder();

            // In party mode every type shares one layout and the holder gets the same fields, so
            // the binding below resets the visibility of each part on every row.
            if (roomView.hasCall) {//语聊房

                view = inflater.inflate(R.layout.live_item_message_party, parent, false);

                holder.roleText = view.findViewById(R.id.tv_role);

                holder.levelView = view.findViewById(R.id.v_level);

                holder.nameText = view.findViewById(R.id.tv_name);

                holder.contentText = view.findViewById(R.id.tv_content);

                holder.contentMoreText = view.findViewById(R.id.tv_content_more);

                holder.msgView = view.findViewById(R.id.v_msg);

                holder.emojiImage = view.findViewById(R.id.iv_emoji);

                holder.promptText = view.findViewById(R.id.tv_prompt);

                holder.actionText = view.findViewById(R.id.tv_action);

                holder.followedIcon = view.findViewById(R.id.v_followed);

                holder.followsView = view.findViewById(R.id.v_follows);

                holder.msgContainer = view.findViewById(R.id.v_message);

                holder.airTicket = view.findViewById(R.id.v_air_ticket);

                holder.airTicketClick = view.findViewById(R.id.v_air_ticket_click);

                holder.airTicketUserHead = view.findViewById(R.id.iv_air_ticket_user_head);

                holder.airTicketAnchorHead = view.findViewById(R.id.iv_air_ticket_anchor_head);

                holder.airTicketUserName = view.findViewById(R.id.tv_air_ticket_user_name);

                holder.airTicketAnchorName = view.findViewById(R.id.tv_air_ticket_anchor_name);

            } else {
                // Set for layouts that carry the sender header (head, frame, name, badges,
                // medals), whose views are looked up together after the switch.
                boolean hasUser = false;

                // Cases are view types, one less than message.type: 0, 2 and 6 are types 1, 3 and
                // 7; 1 and 4 are types 2 and 5.
                switch (getItemViewType(position)) {
                    case 0:
                    case 2:
                    case 6:

                        view = inflater.inflate(R.layout.live_item_msg, parent, false);

                        holder.contentText = view.findViewById(R.id.tv_content);

                        hasUser = true;
                        break;
                    case 1:
                    case 4:

                        view = inflater.inflate(R.layout.live_item_msg_action, parent, false);

                        holder.contentText = view.findViewById(R.id.tv_content);

                        hasUser = true;
                        break;
                    case 3:

                        // Type 4 uses a content-only layout, so nameText and head stay null and
                        // the name and head handlers below skip these rows.
                        view = inflater.inflate(R.layout.live_item_msg_public, parent, false);

                        holder.contentText = view.findViewById(R.id.tv_content);
                        break;
                    case 7:

                        view = inflater.inflate(R.layout.live_item_msg_prompt_follow, parent, false);

                        holder.promptText = view.findViewById(R.id.tv_prompt);

                        holder.actionText = view.findViewById(R.id.tv_action);

                        holder.followedIcon = view.findViewById(R.id.v_followed);

                        holder.followsView = view.findViewById(R.id.v_follows);

                        // The closing-room restyle is applied once at inflation and stays on this
                        // view whenever it is reused.
                        if (roomView.closing || roomView.closed) {
                            holder.actionText.setBackgroundResource(R.drawable.live_bg_perform_follow);
                            holder.actionText.setTextColor(0xFF52381A);
                            holder.followsView.setBackgroundResource(R.drawable.live_shape_msg_bg);
                            holder.promptText.setTextColor(0xB3FFFFFF);
                        }

                        hasUser = true;
                        break;
                    case 8:

                        view = inflater.inflate(R.layout.live_item_msg_prompt_share, parent, false);

                        holder.promptText = view.findViewById(R.id.tv_prompt);

                        holder.actionText = view.findViewById(R.id.tv_action);

                        holder.followsView = view.findViewById(R.id.v_follows);

                        if (roomView.closing || roomView.closed) {
                            holder.actionText.setBackgroundResource(R.drawable.live_bg_perform_follow);
                            holder.actionText.setTextColor(0xFF52381A);
                            holder.followsView.setBackgroundResource(R.drawable.live_shape_msg_bg);
                            holder.promptText.setTextColor(0xB3FFFFFF);
                        }

                        hasUser = true;
                        break;
                    case 9:
                        // Type 10 emoji layout; the content switch below loads the image.
                        view = inflater.inflate(R.layout.live_item_msg_emoji, parent, false);
                        holder.emojiImage = view.findViewById(R.id.iv_emoji);
                        hasUser = true;
                        break;
                    // Type 11 ticket layout has no sender header and no contentText, so the
                    // header, name and long-press blocks below skip it.
                    case 10:
                        view = inflater.inflate(R.layout.live_item_msg_air_ticket, parent, false);
                        holder.airTicketClick = view.findViewById(R.id.v_air_ticket_click);
                        holder.airTicketUserHead = view.findViewById(R.id.iv_air_ticket_user_head);
                        holder.airTicketAnchorHead = view.findViewById(R.id.iv_air_ticket_anchor_head);
                        holder.airTicketUserName = view.findViewById(R.id.tv_air_ticket_user_name);
                        holder.airTicketAnchorName = view.findViewById(R.id.tv_air_ticket_anchor_name);
                        break;
                    case 5:
                        // View type 5 is message type 6, whose game image is handed to
                        // animView.playGame below.
                        view = inflater.inflate(R.layout.live_item_msg_game, parent, false);
                        holder.gameImage = view.findViewById(R.id.iv_game);
                        hasUser = true;
                        break;
                    case 11:
                        // View type 11 is message type 12, whose bind splits the content on '#'
                        // and starts the two ear animations.
                        view = inflater.inflate(R.layout.live_item_msg_visitor_interact, parent, false);
                        holder.contentText = view.findViewById(R.id.tv_content);
                        holder.earLeft = view.findViewById(R.id.iv_ear_left);
                        holder.earRight = view.findViewById(R.id.iv_ear_right);
                        hasUser = true;
                        break;
                    default:
                        view = convertView;
                        break;
                }

                // Layouts without a sender header leave these holder fields null, which later
                // binding tests before use.
                if (hasUser) {

                    holder.msgHead = view.findViewById(R.id.v_msg_head);

                    holder.head = view.findViewById(R.id.iv_head);

                    holder.headFrame = view.findViewById(R.id.iv_head_frame);

                    holder.nameText = view.findViewById(R.id.tv_name);

                    holder.roleText = view.findViewById(R.id.tv_role);

                    holder.levelView = view.findViewById(R.id.v_level);

                    holder.userTags = view.findViewById(R.id.v_user_tags);

                    holder.wealthMedal = view.findViewById(R.id.iv_medal_wealth);

                    holder.fansClubLevel = view.findViewById(R.id.v_level_fans_club);

                    holder.honorText = view.findViewById(R.id.tv_honor);

                    // Exactly five slots; the medal loop iterates over this array, so a message
                    // with more medals shows only the first five.
                    holder.medalViews = new SimpleDraweeView[5];
                    holder.medalViews[0] = view.findViewById(R.id.iv_medal_1);
                    holder.medalViews[1] = view.findViewById(R.id.iv_medal_2);
                    holder.medalViews[2] = view.findViewById(R.id.iv_medal_3);
                    holder.medalViews[3] = view.findViewById(R.id.iv_medal_4);
                    holder.medalViews[4] = view.findViewById(R.id.iv_medal_5);
                }
            }

            // The holder is stored as the row's tag and read back when the row is reused.
            view.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

            view = convertView;
        }

        // Captured by the listeners created below, so each handler acts on the message this row
        // was last bound to; every rebind replaces those listeners.
        ChatMessage message = messages.get(position);

        if (roomView.hasCall) {//语聊房

            // A null label hides the role tag.
            String roleString = null;

            int resId = 0;

            // Role codes choose a tag background and label. Role 7 shows its drawable with empty
            // text, and any unlisted code leaves the label null.
            switch (message.role) {
                case 1:
                    resId = R.drawable.live_shape_msg_role_super;
                    roleString = "超管";
                    break;
                case 2:
                    resId = R.drawable.live_shape_msg_role_anchor;
                    roleString = "主持";
                    break;
                case 3:
                    resId = R.drawable.live_shape_msg_role_manager;
                    roleString = "房管";
                    break;
                case 5:
                    resId = R.drawable.live_shape_msg_role_super;
                    roleString = "官方";
                    break;
                case 6:
                    resId = R.drawable.live_shape_msg_role_anchor;
                    roleString = "房主";
                    break;
                case 7:
                    resId = R.drawable.live_ic_msg_role_best;
                    roleString = "";
                    break;
            }

            if (roleString != null) {
                holder.roleText.setText(roleString);
                holder.roleText.setBackgroundResource(resId);
                holder.roleText.setVisibility(View.VISIBLE);
            } else {
                holder.roleText.setVisibility(View.GONE);
            }

            // Runs before the width budget below, which reads levelView's visibility.
            LiveBadgeBinder.bindUserLevel(message.userLevel, holder.levelView);

            // The appended colon is part of the name text measured for the width budget.
            holder.nameText.setText(message.userName + "：");

            // A role 7 sender of a type 3 message gets a translucent gold name; every other row
            // gets gray.
            if (message.role == 7 && message.type == 3) {
                holder.nameText.setTextColor(Color.parseColor("#99FFD58C"));
            } else {
                holder.nameText.setTextColor(Color.parseColor("#B2B2B2"));
            }

            // Types 2 and 4 hide the two-part message view and put all text in contentMoreText.
            if (message.type == 4 || message.type == 2) {//红字消息

                holder.msgView.setVisibility(View.GONE);

                holder.contentMoreText.setVisibility(View.VISIBLE);

                if (message.type == 2) {
                    // Another user's type 2 message with subType 2 gets a tappable share label
                    // appended. The current user's own message gets plain text.
                    if (message.subType == 2 && message.userId != UserManager.getCurrentUid()) {
                        setShareSpannable(message.userName + message.content + " 我也分享", holder.contentMoreText);
                    } else {
                        holder.contentMoreText.setText(message.userName + message.content);
                    }
                } else {
                    holder.contentMoreText.setText(message.content);
                    // A contentColor of zero means none was given, so gray is used.
                    holder.contentMoreText.setTextColor(message.contentColor != 0 ? message.contentColor : 0xFFA9A9A9);
                }

                // Also hides the emoji, prompt and ticket views that a reused row may still show
                // from another type.
                holder.emojiImage.setVisibility(View.GONE);

                holder.followsView.setVisibility(View.GONE);

                holder.msgContainer.setVisibility(View.VISIBLE);

                holder.airTicket.setVisibility(View.GONE);

            } else if (message.type == 11) {
                // Type 11 swaps the message container for the ticket card.
                holder.msgContainer.setVisibility(View.GONE);
                holder.airTicket.setVisibility(View.VISIBLE);

                ImageUtils.displayWhiteOvalAvatar(holder.airTicketUserHead, message.userHeadUrl);
                ImageUtils.displayWhiteOvalAvatar(holder.airTicketAnchorHead, message.anchorHeadUrl);
                holder.airTicketUserName.setText(message.ticketUserName);
                holder.airTicketAnchorName.setText(message.anchorName);

                holder.airTicketClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked in order: the viewer is the anchor, the target anchor is this
                        // room, or forceShow is set, and each ends with a toast. Only otherwise is
                        // the target checked for being live.
                        if (roomView.isAnchor) {
                            ToastUtil.show("别闹，你正在直播呢");
                        } else if (roomView.roomId == message.anchorUid) {
                            ToastUtil.show("你已在当前直播间了哦～");
                        } else if (roomView.forceShow) {
                            ToastUtil.show("你正在连麦中");
                        } else {
                            // loadData calls checkLive; loadOK casts the result to Boolean. If the
                            // anchor is live, the viewer links with the anchor; if not, the
                            // anchor's profile opens.
                            new AsyncLoadTask(activity, false) {

                                @Override
                                public Object loadData() {
                                    return LiveRoomRepository.getInstance().checkLive(message.anchorUid, false);
                                }

                                @Override
                                public void loadOK(View view, Object result) {

                                    boolean status = (Boolean) result;

                                    if (status) {
                                        roomView.startLinkWith(message.anchorUid);
                                    } else {
                                        roomView.openUserInfo(message.anchorUid, message.anchorName);
                                    }
                                }
                            };
                        }
                    }
                });
            } else {

                // Restores the container and hides the ticket in case this reused row last showed
                // type 11.
                holder.msgContainer.setVisibility(View.VISIBLE);

                holder.airTicket.setVisibility(View.GONE);

                // Type 10 passes its content to the emoji view as the image source.
                if (message.type == 10) {

                    ImageUtils.displayFitCenterOnce(holder.emojiImage, message.content);

                    holder.emojiImage.setVisibility(View.VISIBLE);

                    holder.followsView.setVisibility(View.GONE);

                } else if (message.type == 8 || message.type == 9) {

                    holder.followsView.setVisibility(View.VISIBLE);

                    holder.msgView.setVisibility(View.GONE);

                    if (message.type == 9) {
                        holder.promptText.setText("分享给好友一起来参加派对");
                        holder.actionText.setText("分享");
                    } else {
                        holder.promptText.setText("关注房间获取更多内容");
                    }
                } else if (message.type == 5) {
                    // Type 5 shows its content unsplit on the first line.
                    holder.msgView.setVisibility(View.VISIBLE);
                    holder.emojiImage.setVisibility(View.GONE);
                    holder.followsView.setVisibility(View.GONE);
                    holder.contentMoreText.setVisibility(View.GONE);
                    holder.contentText.setText(message.content);
                } else {

                    holder.emojiImage.setVisibility(View.GONE);

                    holder.followsView.setVisibility(View.GONE);

                    // Starts from the line budget and removes each visible header piece. Example:
                    // a 700 px budget, a visible role tag with levelWidth 90, a level view
                    // measuring 60 and a name measuring 120 leave 430 px for the first content
                    // line.
                    float maxWidth = maxTextWidth;

                    if (holder.roleText.getVisibility() == View.VISIBLE) {
                        maxWidth = maxWidth - levelWidth;
                    }
                    if (holder.levelView.getVisibility() == View.VISIBLE) {
                        // Unconstrained specs give the level view's natural width, whether or not
                        // it has been laid out yet.
                        holder.levelView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        maxWidth = maxWidth - holder.levelView.getMeasuredWidth();
                    }
                    if (holder.nameText.getVisibility() == View.VISIBLE) {
                        // Measured with nameText's own paint on the name set above, colon
                        // included.
                        maxWidth = maxWidth - holder.nameText.getPaint().measureText(holder.nameText.getText().toString());
                    }

                    // Fit is measured without the '#' markers only for types 1 and 7, whose
                    // highlight hides them.
                    String content = (message.type == 1 || message.type == 7) ? message.content.replace("#", "") : message.content;
                    // fitLength is used as the number of leading characters that go on the first
                    // line; any remaining characters spill onto contentMoreText.
                    int fitLength = KeyboardUtil.fitLength(holder.contentText, content, maxWidth);

                    // All of the content fits, so the overflow line is hidden.
                    if (fitLength >= content.length()) {
                        holder.contentMoreText.setVisibility(View.GONE);
                        if (message.type == 7 || message.type == 1) {
                            // '#' marks the gold spans for types 1 and 7.
                            CommonViewHelper.setHighlightText(holder.contentText, message.content, 0xFFFFD700, "#");
                        } else {
                            holder.contentText.setText(message.content);
                        }
                    } else {
                        if (message.type != 1 && message.type != 7) {
                            // Plain types are cut at fitLength, with the head on the first line
                            // and the tail on the second.
                            holder.contentText.setText(message.content.substring(0, fitLength));
                            holder.contentMoreText.setText(message.content.substring(fitLength));
                        } else {
                            // For highlighted types the cut may fall inside a '#' span, and an
                            // even count of parts in the head means a span is open. Example: for
                            // "ab#cd#ef" cut at 4, the head "ab#c" splits into two parts, so '#'
                            // is appended to close the span, and the tail "d#ef" gets a leading
                            // '#' to reopen it.
                            if (message.content.substring(0, fitLength).split("#").length % 2 == 0) {
                                CommonViewHelper.setHighlightText(holder.contentText, message.content.substring(0, fitLength) + "#", 0xFFFFD700, "#");
                                CommonViewHelper.setHighlightText(holder.contentMoreText, "#" + message.content.substring(fitLength, message.content.length()), 0xFFFFD700, "#");
                            } else {
                                CommonViewHelper.setHighlightText(holder.contentText, message.content.substring(0, fitLength), 0xFFFFD700, "#");
                                CommonViewHelper.setHighlightText(holder.contentMoreText, message.content.substring(fitLength, message.content.length()), 0xFFFFD700, "#");
                            }

                        }

                        holder.contentMoreText.setVisibility(View.VISIBLE);
                    }

                    // Shown again after types 2, 4, 8 or 9 may have hidden it on this reused row.
                    holder.msgView.setVisibility(View.VISIBLE);
                }
                // Type 3 colors both lines, gold for role 7 and white otherwise, after the text is
                // set.
                if (message.type == 3) {
                    if (message.role == 7) {
                        holder.contentText.setTextColor(Color.parseColor("#FFD58C"));
                        holder.contentMoreText.setTextColor(Color.parseColor("#FFD58C"));
                    } else {
                        holder.contentMoreText.setTextColor(Color.WHITE);
                        holder.contentText.setTextColor(Color.WHITE);
                    }
                }
            }

        } else {

            // Closing or closed rooms rebind only the head and plain name and hide the user tags;
            // frames, badges and medals are not rebound here.
            if (roomView.closing || roomView.closed) {

                // Only layouts with the sender header have a name, so ticket and type 4 rows skip
                // this.
                if (holder.nameText != null) {
                    ImageUtils.displayHeadPlaceholder(holder.head, message.headUrl);
                    holder.nameText.setText(message.userName);
                }

                if (holder.userTags != null) {
                    holder.userTags.setVisibility(View.GONE);
                }
            } else {
                // Only header layouts have a head; other rows go straight to content binding.
                if (holder.head != null) {
                    ImageUtils.displayHeadPlaceholder(holder.head, message.headUrl);

                    if (!TextUtils.isEmpty(message.headFrameUrl)) {
                        holder.headFrame.setVisibility(View.VISIBLE);
                        // When the frame view already holds this url, a valid URL resumes its SVGA
                        // playback instead of loading again. Anything else is loaded again.
                        if (message.headFrameUrl.equals(holder.headFrame.url)) {//地址相同
                            if (UrlHelper.isValidUrl(message.headFrameUrl)) {
                                holder.headFrame.resumeSvga();
                            } else {
                                holder.headFrame.loadImage(message.headFrameUrl, ImageView.ScaleType.FIT_CENTER);
                            }
                        } else {//地址不同
                            holder.headFrame.loadImage(message.headFrameUrl, ImageView.ScaleType.FIT_CENTER);
                        }
                    } else {
                        holder.headFrame.setVisibility(View.GONE);
                    }

                    holder.nameText.setText(message.userName);

                    // A nameColor of zero means none was given, so opaque white is used.
                    int userNameColor = message.nameColor != 0 ? message.nameColor : 0xFFFFFFFF;
                    holder.nameText.setTextColor(userNameColor);

                    String roleString = null;

                    int resId = 0;

                    // Uses the same codes as party mode, with a different label for role 2 and no
                    // role 7 entry, so role 7 hides the tag here.
                    switch (message.role) {
                        case 1:
                            resId = R.drawable.live_shape_msg_role_super;
                            roleString = "超管";
                            break;
                        case 2:
                            resId = R.drawable.live_shape_msg_role_anchor;
                            roleString = "主播";
                            break;
                        case 3:
                            resId = R.drawable.live_shape_msg_role_manager;
                            roleString = "房管";
                            break;
                        case 5:
                            resId = R.drawable.live_shape_msg_role_super;
                            roleString = "官方";
                            break;
                        case 6:
                            resId = R.drawable.live_shape_msg_role_anchor;
                            roleString = "房主";
                            break;
                    }

                    if (roleString != null) {
                        holder.roleText.setText(roleString);
                        holder.roleText.setBackgroundResource(resId);
                        holder.roleText.setVisibility(View.VISIBLE);
                    } else {
                        holder.roleText.setVisibility(View.GONE);
                    }

                    LiveBadgeBinder.bindUserLevel(message.userLevel, holder.levelView);

                    // An empty wealth medal url hides that view.
                    if (!TextUtils.isEmpty(message.wealthMedalUrl)) {
                        ImageUtils.displayFitCenter(holder.wealthMedal, message.wealthMedalUrl);
                        holder.wealthMedal.setVisibility(View.VISIBLE);
                    } else {
                        holder.wealthMedal.setVisibility(View.GONE);
                    }

                    // roomCode from setRoomCode is passed along with the fan-club level and type.
                    LiveBadgeBinder.bindFansClub(message.fansClubLevel, message.fansClubType, roomCode, holder.fansClubLevel);

                    if (!TextUtils.isEmpty(message.honorText)) {
                        holder.honorText.setText(message.honorText);
                        holder.honorText.setVisibility(View.VISIBLE);
                    } else {
                        holder.honorText.setVisibility(View.GONE);
                    }

                    // A null medal list counts as zero, so all five slots are cleared.
                    int count = message.medals == null ? 0 : message.medals.size();

                    for (int i = 0; i < holder.medalViews.length; i++) {

                        // Cleared first, so a reused slot never shows the previous row's medal
                        // while a new one loads.
                        ImageUtils.clearImageDrawable(holder.medalViews[i]);

                        if (i < count) {

                            LiveMsgMedalBean bean = message.medals.get(i);

                            // Later load tasks compare this tag with their medal id, so a slot
                            // rebound to another medal ignores stale results.
                            holder.medalViews[i].setTag(bean.id);//赋值唯一标识id

                            // Id 1 uses a bundled animation; every other id, 1001 included, goes
                            // through loadMedalImage.
                            switch (bean.id) {
                                case 1:
                                    ImageUtils.setImageResourceAnimated(holder.medalViews[i], R.drawable.live_anim_medal_1);
                                    break;
                                case 1001:
                                    loadMedalImage(holder.medalViews[i], bean);
                                    break;
                                default:
                                    loadMedalImage(holder.medalViews[i], bean);
                                    break;
                            }

                        } else {
                            // A null tag makes any pending load for this slot drop its result.
                            holder.medalViews[i].setTag(null);
                        }
                    }
                }
            }

            // Binds the content by type, whether or not the room is closing.
            switch (message.type) {
                case 1:
                case 7:
                    // Text between '#' markers is highlighted in gold, in a muted gold when the
                    // room is closing or closed.
                    CommonViewHelper.setHighlightText(holder.contentText, message.content, roomView.closing || roomView.closed ? 0xFFE8C69B : 0xFFFFD700, "#");
                    break;
                case 3:
                    holder.contentText.setText(message.content);
                    // message.contentColor goes in as the bubble color and white as the default
                    // text color; setPopBackground decides which one applies.
                    setPopBackground(holder.contentText, message.popKey, 0xFFFFFFFF, message.contentColor);
                    break;
                case 10:
                    ImageUtils.displayFitCenterOnce(holder.emojiImage, message.content);
                    break;
                case 6:
                    roomView.animView.playGame(message.gameBean, holder.gameImage);
                    break;
                case 4:
                    holder.contentText.setText(message.content);
                    // A contentColor of zero falls back to white.
                    holder.contentText.setTextColor(message.contentColor != 0 ? message.contentColor : 0xFFFFFFFF);
                    break;
                case 5:
                    holder.contentText.setText(message.content);
                    break;
                case 2:
                    if (message.subType == 2 && message.userId != UserManager.getCurrentUid()) {
                        // Same share label as party mode, without the user name in front.
                        setShareSpannable(message.content + " 我也分享", holder.contentText);
                    } else {
                        holder.contentText.setText(message.content);
                    }
                    break;
                case 11:
                    // Same ticket binding and click rules as the party-mode card.
                    ImageUtils.displayWhiteOvalAvatar(holder.airTicketUserHead, message.userHeadUrl);
                    ImageUtils.displayWhiteOvalAvatar(holder.airTicketAnchorHead, message.anchorHeadUrl);
                    holder.airTicketUserName.setText(message.ticketUserName);
                    holder.airTicketAnchorName.setText(message.anchorName);
                    holder.airTicketClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (roomView.isAnchor) {
                                ToastUtil.show("别闹，你正在直播呢");
                            } else if (roomView.roomId == message.anchorUid) {
                                ToastUtil.show("你已在当前直播间了哦～");
                            } else if (roomView.forceShow) {
                                ToastUtil.show("你正在连麦中");
                            } else {
                                new AsyncLoadTask(activity, false) {

                                    @Override
                                    public Object loadData() {
                                        return LiveRoomRepository.getInstance().checkLive(message.anchorUid, false);
                                    }

                                    @Override
                                    public void loadOK(View view, Object result) {

                                        boolean status = (Boolean) result;

                                        if (status) {
                                            roomView.startLinkWith(message.anchorUid);
                                        } else {
                                            roomView.openUserInfo(message.anchorUid, message.anchorName);
                                        }
                                    }
                                };
                            }
                        }
                    });
                    break;
                case 12:
                    ImageUtils.setImageResourceAnimated(holder.earLeft, R.drawable.live_anim_visitor_interact_ear_left);
                    ImageUtils.setImageResourceAnimated(holder.earRight, R.drawable.live_anim_visitor_interact_ear_right);
                    // Content is read as prefix#highlight#rest. split drops trailing empty parts,
                    // so "a#b#" gives two parts and falls back to plain text.
                    String[] data = message.content.split("#");
                    if (data.length >= 3) {
                        if (data.length > 3) {// 多出的部分拼回第三段
                            // Example: "a#b#c#d" splits into four parts; the loop rebuilds "#d",
                            // and the third part becomes "c#d", restoring the '#' that split
                            // removed.
                            String text = "";
                            for (int i = 3; i < data.length; i++) {
                                text = text + "#" + data[i];
                            }
                            data[2] = data[2] + text;
                        }
                        holder.contentText.setText(CommonViewHelper.buildHighlightText(data[0], data[1], 0xFFFFD700, data[2]));
                    } else {
                        holder.contentText.setText(message.content);
                    }
                    break;
            }

            // Every row that has contentText gets the copy or delete menu on long press.
            if (holder.contentText != null) {
                holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //数数
                        Map<String, String> longPressActionMap = new HashMap<>();
                        longPressActionMap.put("user_id", String.valueOf(message.userId));
                        longPressActionMap.put("room_id", String.valueOf(roomView.roomBean.id));
                        Analytics.trackEventWithMap("live_room_chat_long_press", longPressActionMap);

                        // Delete is offered only for type 3 messages, and only when roomBean.role
                        // is 5, the user is an admin, or the room has a banner while closing.
                        boolean hasDelete = message.type == 3 && (roomView.roomBean.role == 5
                                || UserManager.isAdmin() || roomView.hasBanner && roomView.closing);

                        // Index 0 is copy and index 1 is delete, which the handler below matches
                        // through childPosition.
                        List<String> items = hasDelete ? Arrays.asList("复制消息内容", "删除此条消息") : Arrays.asList("复制消息内容");

                        ListDialog.create(activity, true, 0, items, new ItemClickListener() {
                            @Override
                            public void onItemClick(int groupPosition, int childPosition) {

                                switch (childPosition) {
                                    case 0:
                                        KeyboardUtil.copyText(activity, message.content, true);
                                        break;
                                    case 1:
                                        // The confirmation shows the content that will be deleted.
                                        new ConfirmDialog(activity, true, "删除如下消息内容", message.content, "取消", "确认删除", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The branches test the hasDelete conditions in the
                                                // same order. Any case not matched first, such as an
                                                // admin in an ordinary room, uses sendDetailAction.
                                                TaskExecutor.executeTimed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (roomView.roomBean.role == 5) {
                                                            LiveRoomRepository.getInstance().sendPkAction(roomView.roomId, roomView.roomId, 3, message.messageId);
                                                        } else if (roomView.hasBanner && roomView.closing) {
                                                            LiveRoomRepository.getInstance().sendRoomAction(roomView.roomId, 22, null, message.messageId);
                                                        } else {
                                                            LiveRoomRepository.getInstance().sendDetailAction(roomView.roomId, roomView.roomId, 15, message.messageId, null, 0, 0);
                                                        }
                                                    }
                                                });
                                            }
                                        }, true).show();
                                        break;
                                }
                            }
                        }).show();
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }

            // Head gestures are attached only when the row has a head and the sender's role is
            // non-zero.
            if (holder.head != null && message.role != 0) {

                // LongPressTouchListener splits touches on the head into a short press, a long
                // press and a pinch.
                holder.head.setOnTouchListener(new LongPressTouchListener(new LongPressTouchListener.LongPressCallback() {
                    @Override
                    public void onShortPress() {

                        Analytics.trackEvent("live_room_chat_head_short_press");

                        messageClickListener.onMessageClick(message);
                    }

                    @Override
                    public void onLongPress() {
                        // Admins and VIPs open the sender's profile. Everyone else inserts a
                        // mention, and the tracking call is wrapped so that a failure there cannot
                        // block the mention.
                        if (UserManager.isAdmin() || UserManager.isVip()) {
                            LiveRoomRepository.getInstance().showUserProfile(activity, message.userId, message.userName);
                        } else {
                            try {
                                Map<String, String> longPressActionMap = new HashMap<>();
                                longPressActionMap.put("user_id", String.valueOf(message.userId));
                                longPressActionMap.put("room_id", String.valueOf(roomView.roomBean.id));
                                Analytics.trackEventWithMap("live_room_chat_head_long_press", longPressActionMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            roomView.insertMention(message.userName);
                        }
                    }

                    @Override
                    public void onPinch() {

                        // A pinch works only in anchorOnlyPlay rooms that are not isQK, and
                        // checkIntercept can stop it before any request is made.
                        if (roomView.anchorOnlyPlay && !roomView.roomBean.isQK) {

                            Analytics.trackEventWithParam("live_room_click_user_head_pinch_effect", "room_id", String.valueOf(roomView.roomBean.id));

                            Map<String, String> params = new HashMap<>();
                            params.put("from", "直播间_捏一捏");
                            params.put("room_id", roomView.roomBean.id + "");
                            if (roomView.checkIntercept(null, null, null, params)) {
                                return;
                            }

                            // getPkRecord runs in loadData, and its result is used as a
                            // BaseResponse in loadOK.
                            new AsyncLoadTask(activity, false) {

                                @Override
                                public Object loadData() {
                                    return LiveRoomRepository.getInstance().getPkRecord(
                                            message.userId, 21, 0L, null);
                                }

                                @Override
                                public void loadOK(View view, Object result) {
                                    BaseResponse data = (BaseResponse) result;
                                    // Success shakes this row's header. RC -1007 shows a
                                    // two-button dialog, and each button is tracked with type 0 or
                                    // 1. Any other failure shows the response's error.
                                    if (data.isOK()) {
                                        roomView.animView.shakeView(holder.msgHead);
                                    } else if (data.getRC() == -1007) {
                                        ConfirmDialog popup = new ConfirmDialog(activity, true, "10金币开通权限", data.getError(), "稍后考虑", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //数数
                                                Map<String, String> actionMap1 = new HashMap<>();
                                                actionMap1.put("type", "0");
                                                actionMap1.put("room_id", String.valueOf(roomView.roomBean.id));
                                                Analytics.trackEventWithMap("live_room_click_pinch_effect_btn", actionMap1);
                                            }
                                        }, "加入粉丝团", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //数数
                                                Map<String, String> actionMap2 = new HashMap<>();
                                                actionMap2.put("type", "1");
                                                actionMap2.put("room_id", String.valueOf(roomView.roomBean.id));
                                                Analytics.trackEventWithMap("live_room_click_pinch_effect_btn", actionMap2);
                                                // Only the second button goes on to fansClubDialog.
                                                roomView.fansClubDialog.handleResult(null);
                                            }
                                        }, true);
                                        popup.show();
                                    } else {
                                        data.promptError();
                                    }
                                }
                            };
                        }
                    }
                }));
            }
        }

        //用户名点击事件
        if (holder.nameText != null) {
            // Name handlers are set in both modes on any layout with a name.
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only types 1 and 3 send tracking, each with its own label; every type then
                    // reaches messageClickListener.
                    if (message.type == 1) {
                        Analytics.trackEventWithParam("live_room_click_name_in_message_flow", "type", "送礼消息");
                    } else if (message.type == 3) {
                        Analytics.trackEventWithParam("live_room_click_name_in_message_flow", "type", "聊天消息");
                    }
                    messageClickListener.onMessageClick(message);
                }
            });

            holder.nameText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    roomView.insertMention(message.userName);
                    // Returning true consumes the long press after the mention is inserted.
                    return true;
                }
            });
        }

        //特殊消息关注点击事件
        if (holder.actionText != null) {

            // A followed type 8 row disables the button, clears its text and shows the followed
            // icon.
            if (message.type == 8) {
                if (message.followed) {
                    holder.actionText.setEnabled(false);
                    holder.actionText.setText("");
                    holder.followedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.actionText.setEnabled(true);
                    holder.actionText.setText("关注");
                    holder.followedIcon.setVisibility(View.GONE);

                    // Each bind gives a new listener tied to this message, whose success task
                    // marks it followed and redraws the list.
                    holder.actionText.setOnClickListener(new FollowClickListener(this, message));
                }
            }

            if (message.type == 9) {
                holder.actionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 9's button opens the share dialog.
                        roomView.showShareDialog("live_room_click_chat_share");
                    }
                });
            }
        }

        // highlightMessage sets the flag; it is cleared on the first bind, so the shake plays only
        // once.
        if (message.needsHighlight && roomView.animView != null) {
            message.needsHighlight = false;
            roomView.animView.shakeView(holder.msgHead);
        }

        return view;
    }

    /**
     * Synchronized on the adapter, so the read and the write on medalCache happen as one step. An
     * existing drawable wins, and the caller's result is replaced by a copy of its frames at 100
     * ms each. Otherwise a non-null result is stored and returned, and a null result stores a null
     * marker if the id has no entry yet. Returns the drawable to show, or null to fall back to the
     * url.
     */
    public final synchronized AnimationDrawable cacheMedalDrawable(AnimationDrawable result, LiveMsgMedalBean medal) {

        AnimationDrawable drawable = medalCache.get(medal.id);

        if (drawable != null) {

            AnimationDrawable animation = new AnimationDrawable();

            for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
                animation.addFrame(drawable.getFrame(i), 100);
            }

            result = animation;

        } else if (result != null) {

            LogUtil.error(tag, "loadMedal load record yes " + medal.id);

            medalCache.put(medal.id, result);

        } else if (!medalCache.containsKey(medal.id)) {

            LogUtil.error(tag, "loadMedal load record no " + medal.id);

            medalCache.put(medal.id, null);
        }

        return result;
    }

    /**
     * Chooses a source: a medal without urlList shows its single url; an id with no cache entry
     * starts a MedalLoadTask; a cached drawable is copied into a looping animation; a null entry
     * falls back to the url. The view's tag must already hold the medal id for a task's result to
     * be applied.
     */
    public final void loadMedalImage(SimpleDraweeView imageView, final LiveMsgMedalBean medal) {

        if (medal == null) {
            return;
        }

        if (medal.urlList == null || medal.urlList.size() <= 0) {

            if (!TextUtils.isEmpty(medal.url)) {
                ImageUtils.displayFitCenter(imageView, medal.url);
            }

            return;
        }

        // Created here, before any MedalLoadTask can read it.
        if (medalCache == null) {
            medalCache = new HashMap<>();
        }

        if (!medalCache.containsKey(medal.id)) {

            // The task reads and fills medalCache and posts its result through roomView.
            TaskExecutor.executeTimed(new MedalLoadTask(this, medal, imageView));

        } else {//曾有记录，若存在结果，则Drawable直接使用

            AnimationDrawable drawable = medalCache.get(medal.id);

            if (drawable != null) {

                // Each view gets its own copy, so its playback runs apart from the cached
                // drawable's.
                AnimationDrawable animation = new AnimationDrawable();

                for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
                    animation.addFrame(drawable.getFrame(i), 100);
                }

                imageView.setImageDrawable(animation);

                animation.setOneShot(false);//循环播放
                animation.start();

            } else {//无结果，则走Uri兜底

                // An empty url leaves the slot empty.
                if (!TextUtils.isEmpty(medal.url)) {
                    ImageUtils.displayFitCenter(imageView, medal.url);
                }
            }
        }
    }

    /**
     * Flags the newest message by userId among the last ten, and only when userId is the current
     * user; the room's own id counts as no user. Example: with 25 messages, indices 24 down to 15
     * are checked. notifyDataSetChanged runs either way, and getView consumes the flag.
     */
    public void highlightMessage(long userId) {

        if (userId == roomView.roomId) {
            userId = 0;
        }

        if (userId > 0) {

            for (int i = messages.size() - 1; i > -1; i--) {

                if (i > messages.size() - 1 - 10) {//逆序10条
                    ChatMessage message = messages.get(i);
                    if (message.userId == userId && userId == UserManager.getCurrentUid()) {
                        message.needsHighlight = true;
                        break;
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    public void setMessages(List<ChatMessage> messages) {
        // Stored by reference with no redraw.
        this.messages = messages;
    }

    /**
     * A color of zero counts as none, and views that are not TextViews are ignored.
     */
    public final void setTextColorIfNotZero(View view, int color) {//检测颜色
        if (view instanceof TextView && color != 0) {
            ((TextView) view).setTextColor(color);
        }
    }

    public void setRoomCode(String roomId) {
        this.roomCode = roomId;
    }

    /**
     * Sets a bubble background from a nine-patch image at url and chooses the text color. If
     * bubbleColor is zero, contentColor applies at once. Otherwise bubbleColor applies when a
     * nine-patch bubble is shown or url is empty, and contentColor applies with the default
     * bubble. Example from getView: a type 3 message with contentColor 0 turns white at once,
     * while a non-zero color waiting for its bubble stays white until the bubble arrives.
     */
    public final void setPopBackground(final View view, final String url, int contentColor, final int bubbleColor) {//给View设置Tag再复用，防止错位设置背景

        boolean useBubbleColor;

        if (bubbleColor != 0) {
            useBubbleColor = true;
        } else {
            useBubbleColor = false;
        }

        if (!useBubbleColor) {
            setTextColorIfNotZero(view, contentColor);
        }

        try {
            // The tag records the url this view now wants, so a NinePatchApplyTask for an earlier
            // url leaves the view alone.
            view.setTag(url);//给View设置Tag
            //下载图片
            if (!TextUtils.isEmpty(url)) {

                if (popBitmapCache == null) {
                    popBitmapCache = new HashMap<String, Bitmap>();
                }

                // A present key holds either a usable bitmap or a null marker for an image that
                // was not a nine-patch.
                if (popBitmapCache.containsKey(url)) {//有Key值

                    Bitmap bitmap = popBitmapCache.get(url);//取出Bitmap

                    if (bitmap != null) {//存在
                        // The bitmap's chunk gives the stretch areas, and the empty Rect gives no
                        // padding.
                        view.setBackground(new NinePatchDrawable(activity.getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), null));
                        if (useBubbleColor) {
                            setTextColorIfNotZero(view, bubbleColor);
                        }
                    } else {//曾有记录，但Bitmap不存在
                        LogUtil.error(tag, "setPop exist no 9");
                        view.setBackgroundResource(R.drawable.live_bg_msg);
                        if (useBubbleColor) {
                            setTextColorIfNotZero(view, contentColor);
                        }
                    }

                } else {
                    // Not cached yet: the default bubble shows now, and NinePatchLoadTask fetches
                    // the image, fills the cache and applies it if the tag still matches.
                    view.setBackgroundResource(R.drawable.live_bg_msg);
                    if (useBubbleColor) {
                        setTextColorIfNotZero(view, contentColor);
                    }
                    TaskExecutor.executeTimed(new NinePatchLoadTask(this, url, view, useBubbleColor, bubbleColor));
                }

            } else {
                view.setBackgroundResource(R.drawable.live_bg_msg);
                if (useBubbleColor) {
                    setTextColorIfNotZero(view, bubbleColor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.warn(tag, "setPop e1:" + e.getMessage());
        }
    }

    /**
     * Applies a gradient and a click span to the last four characters; callers end the text with
     * the share label, whose last four characters these are. A tap sends tracking and opens the
     * share dialog, and LinkMovementMethod lets the TextView pass taps to the ClickableSpan.
     */
    public final void setShareSpannable(String text, TextView textView) {//分享文字渐变色

        SpannableString ss = new SpannableString(text);

        int color = 0xFFFFED00;
        int endColor = 0xFF222222;
        GradientSpan s = new GradientSpan(color, endColor, DensityUtil.dp(20.0F), DensityUtil.dp(20.0F));
        ss.setSpan(s, text.length() - 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Analytics.trackEventWithParam("live_room_click_chat_follow_share",
                        "room_id", String.valueOf(LiveRoomRepository.getInstance().liveId));
                roomView.showShareDialog("live_room_click_chat_share");
            }
        }, text.length() - 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(ss);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void removeMessage(ChatMessage message) {

        // The given message's removeId names the messageId to delete, and zero or less means
        // nothing to remove.
        if (message.removeId <= 0) {//移除标识
            return;
        }

        try {//可能会报数组越界，直接try掉
            for (int i = 0; i < messages.size(); i++) {
                // Removes only the first match, then redraws.
                if (messages.get(i).messageId == message.removeId) {
                    messages.remove(i);
                    notifyDataSetChanged();
                    return;
                }
            }
        } catch (Exception ignore) { }

    }

    /**
     * Holds the child views of one row. Fields that a layout lacks stay null, which is why getView
     * tests head, nameText, contentText and actionText before use.
     */
    public static class ViewHolder {//根据type类型进行隐藏显示

        /**
         * Header shaken by highlightMessage and by a successful pinch.
         */
        public View msgHead;

        /**
         * Party-mode first content line, hidden for types 2, 4, 8 and 9.
         */
        public View msgView;

        /**
         * Party-mode message area, swapped with airTicket for type 11.
         */
        public View msgContainer;

        public View airTicket;
        public View airTicketClick;//点击事件响应区域
        public SimpleDraweeView airTicketUserHead;
        public SimpleDraweeView airTicketAnchorHead;
        public TextView airTicketUserName;
        public TextView airTicketAnchorName;

        public TextView contentText;

        /**
         * Overflow line in party mode, and the only text line for types 2 and 4.
         */
        public TextView contentMoreText;

        public TextView roleText;

        public TextView nameText;

        public TextView honorText;

        public View levelView;

        public SimpleDraweeView wealthMedal;

        public SimpleDraweeView[] medalViews;//5

        public SimpleDraweeView head;

        /**
         * Its url is compared with the message's frame url to decide whether to resume or reload.
         */
        public SVGAFrescoView headFrame;

        public View fansClubLevel;

        public View userTags;

        public View followsView;

        public ImageView followedIcon;

        public TextView promptText;

        public TextView actionText;

        public ImageView gameImage;

        public ImageView earLeft;
        public ImageView earRight;

        public SimpleDraweeView emojiImage;
    }
}
