/*
 * Binds albums (SpecialBean) and programs (ProgramBean) into a dated timeline using one row
 * layout. Each row gets its title, a status or count line and its cover, then shows either a
 * delete button or a selection checkbox according to isManage and editMode. A date label appears
 * when a row's day differs from the previous row's. Checkbox and delete taps are forwarded to
 * onClickListener with codes 1 and 2, and a row tap opens album detail or program playback,
 * logging an analytics event when type is 1.
 */
package com.qk.freshsound.module.me;

import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import unnamed.PageEntrySource;
import unnamed.Analytics;
import unnamed.ImageUtils;
import unnamed.JumpUtil;
import unnamed.KeyboardUtil;

public class MyWorksAdapter<T extends ContentBaseInfo> extends RecyclerViewAdapter<T> {

    /**
     * When true, every item goes down the album branch and is cast to SpecialBean, so an owner's
     * list must hold only albums.
     */
    public boolean isOwner;
    public boolean isManage;
    /**
     * Set through setEditMode; only program rows react to it, by swapping the delete button for
     * the checkbox.
     */
    public boolean editMode;
    /**
     * Fixed when the adapter is built, so the first row's "今天" label compares against that moment,
     * not the current day at binding time.
     */
    public String today = "";
    public String currentYear = "";

    public long userId;

    /**
     * Serves as a day key: two timestamps fall on the same day exactly when this format gives
     * equal strings for them.
     */
    public SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy年MM月dd日");
    public SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");

    /**
     * Only the value 1 turns on click analytics; navigation on row taps happens for every value.
     */
    public int type = 0;

    public MyWorksAdapter(BaseActivity activity, long userId, boolean isOwner, boolean isManage, int type) {
        super(activity);

        this.userId = userId;
        this.isOwner = isOwner;
        this.isManage = isManage;
        Date currenTime = new Date(System.currentTimeMillis());
        currentYear = getYearText(currenTime);
        today = dayFormat.format(currenTime);
        this.type = type;
    }


    @Override
    public int getItemViewLayoutId(int viewType, T item) {
        return R.layout.item_my_works;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final T item, final int position) {
        String lastDate = "";
        // This is the release day of the last item in the whole list, not of the previous row;
        // rows sharing that day get the dot and background hidden further down.
        if (mData.size() > 0) {
            ContentBaseInfo lastT = mData.get(mData.size() - 1);
            lastDate = dayFormat.format(new Date(lastT.releaseTms));
        }
        if (isOwner || item instanceof SpecialBean) {

            final SpecialBean bean = (SpecialBean) item;

            holder.setText(R.id.tv_title, bean.title);
            // An album under review shows 审核中, and its delete button appears in manage mode only
            // when its type is 0.
            if (bean.reviewState == 1) {
                holder.setText(R.id.tv_hits, "审核中");
                if (bean.type == 0) {
                    if (isManage) {
                        holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.iv_delete).setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.getView(R.id.iv_delete).setVisibility(View.INVISIBLE);
                }
            } else {
                if (isManage) {
                    holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_delete).setVisibility(View.INVISIBLE);
                }
                // Type 1 albums show how many people have learned them, and other types show the
                // play count; formatCount is given "0" as its second argument.
                if (bean.type == 1) {
                    holder.setText(R.id.tv_hits, KeyboardUtil.formatCount(bean.buyPeopleNum, "0") + "人已学");
                } else {
                    holder.setText(R.id.tv_hits, "播放量：" + KeyboardUtil.formatCount(bean.playNum, "0"));
                }
            }

            ImageUtils.displayPlaceholderRounded(holder.getView(R.id.ruv_album_big_bg), bean.cover);
            // The not-passed marker is always hidden on album rows.
            holder.getView(R.id.iv_noPass).setVisibility(View.GONE);

        } else if (item instanceof ProgramBean) {
            ProgramBean bean = (ProgramBean) item;
            holder.setText(R.id.tv_title, bean.title);
            if (bean.reviewState == 1) {
                holder.setText(R.id.tv_hits, "审核中");
                holder.getView(R.id.iv_delete).setVisibility(View.GONE);
                // In edit mode the mask is red for a selected item and gray otherwise;
                // getItem(position) is the same item being bound.
                if (editMode) {
                    holder.getView(R.id.cb_check).setVisibility(View.VISIBLE);
                    View v = holder.getView(R.id.view_bg_mask);
                    if (getItem(position).isSelected) {
                        v.setBackgroundResource(R.drawable.shape_circle_red_solid);
                    } else {
                        v.setBackgroundResource(R.drawable.shape_circle_gray_solid);
                    }
                } else {
                    holder.getView(R.id.cb_check).setVisibility(View.GONE);
                }
            } else {
                holder.setText(R.id.tv_hits, "播放量：" + KeyboardUtil.formatCount(bean.playNum, "0"));
                if (editMode) {
                    // Edit mode hides the delete button so a row never shows both the delete
                    // button and the checkbox.
                    holder.getView(R.id.iv_delete).setVisibility(View.GONE);
                    holder.getView(R.id.cb_check).setVisibility(View.VISIBLE);
                    View v = holder.getView(R.id.view_bg_mask);
                    if (getItem(position).isSelected) {
                        v.setBackgroundResource(R.drawable.shape_circle_red_solid);
                    } else {
                        v.setBackgroundResource(R.drawable.shape_circle_gray_solid);
                    }
                } else {
                    if (isManage) {
                        holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.iv_delete).setVisibility(View.GONE);

                    }
                    holder.getView(R.id.cb_check).setVisibility(View.GONE);
                }
            }

            ImageUtils.displayPlaceholderRounded(holder.getView(R.id.ruv_album_big_bg), bean.cover);

        }


        Date currenTime = new Date(item.releaseTms);
        final String currentDate = dayFormat.format(currenTime);

        // Show the date header only when the date differs from the previous item
        if (position > 0) {
            holder.getView(R.id.fl_date).setVisibility(View.VISIBLE);
            Date lastDate1 = new Date(getItem(position - 1).releaseTms);
            // Example: two releases at 10:00 and 18:00 on the same day format to equal strings, so
            // the second row hides its date label and joins the first row's group.
            if (dayFormat.format(lastDate1).equals(currentDate)) {
                holder.getView(R.id.tv_date).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_date).setVisibility(View.VISIBLE);
                String currenYear = getYearText(currenTime);
                // Dates in the adapter's construction year drop the year and show MM月dd日; other
                // years show the full date.
                if (currentYear.equals(currenYear)) {
                    holder.setText(R.id.tv_text, monthDayFormat.format(currenTime));
                } else {
                    holder.setText(R.id.tv_text, currentDate);
                }
            }
            holder.getView(R.id.fl_date).setVisibility(View.VISIBLE);
        } else {
            // The first row always shows its date, as "今天" when it matches today; fl_date becomes
            // INVISIBLE rather than GONE so it still keeps its space.
            holder.getView(R.id.tv_date).setVisibility(View.VISIBLE);
            if (today.equals(currentDate)) {
                holder.setText(R.id.tv_text, "今天");
            } else if (currentYear.equals(getYearText(currenTime))) {
                holder.setText(R.id.tv_text, monthDayFormat.format(currenTime));
            } else {
                holder.setText(R.id.tv_text, currentDate);
            }
            holder.getView(R.id.fl_date).setVisibility(View.INVISIBLE);
        }
        if (lastDate.equals(currentDate)) {
            holder.getView(R.id.iv_point).setVisibility(View.INVISIBLE);
            holder.getView(R.id.review_more_bg).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.iv_point).setVisibility(View.VISIBLE);
            holder.getView(R.id.review_more_bg).setVisibility(View.VISIBLE);
        }
        holder.setOnClickListener(R.id.cb_check, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is bound; 1 means the checkbox and 2 means
                // delete for whatever handles onClickListener.
                onClickListener(position, 1);
            }
        });
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener(position, 2);
            }
        });

        holder.setOnClickListener(R.id.fl_bg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays empty for album types other than 0, 1 and 2, and for any other item class,
                // and is logged that way.
                String contentType = "";
                if (item instanceof SpecialBean) {
                    if (((SpecialBean) item).type == 0) {
                        contentType = "电台专辑";
                    } else if (((SpecialBean) item).type == 1) {
                        contentType = "课程专辑";
                    } else if (((SpecialBean) item).type == 2) {
                        contentType = "有声书专辑";
                    }
                    JumpUtil.toAlbumDetail(activity, item.id);

                } else if (item instanceof ProgramBean) {
                    // The entry source is set just before playback opens.
                    PageEntrySource.sourceType = "9";
                    JumpUtil.toProgramPlay(activity, 4, userId, ((ProgramBean) item));
                    contentType = "电台节目";
                }
                if (type == 1) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", contentType);
                    params.put("content_id", "" + item.id);
                    Analytics.logEventWithParams("profile_click_content_panel_content", params);
                }
            }
        });
    }

    public final String getYearText(Date date) {
        // Uses a fresh Calendar in the default time zone, so the year depends on the device's
        // zone.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        return mCalendar.get(Calendar.YEAR) + "";
    }

    /**
     * Rebinds every row so checkbox and delete visibility follow the new mode at once.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }


}
