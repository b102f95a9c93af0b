/*
 * Renders one playlist-style card with a cover image, a content-type tag, a play icon and a count
 * line. The mode value is read once from the styleable attributes in the constructor. It picks
 * which of three layouts is inflated, and setInfoWithIcon later uses it to choose the corner style
 * and which text view gets the tag. Callers bind data afterwards with setInfo, setInfoWithIcon or
 * setCardInfo. Each of these branches on the runtime class of the bean and sets the visibility and
 * text of the child views it uses, so one view can be rebound to a different bean.
 */
package com.qk.freshsound.module.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.bean.ThemePlaybillBean;

import unnamed.DensityUtil;
import unnamed.KeyboardUtil;
import unnamed.ImageUtils;

/**
 * 节目单样式
 */
public class PlaybillItemView extends FrameLayout {
    /**
     * Child views found in the inflated layout by the constructor; the bind methods write to them
     * directly and never look them up again.
     */
    public View contentView;
    public SimpleDraweeView coverView;
    public TextView typeText;
    public TextView subTypeText;
    public ImageView playIcon;
    public TextView countText;

    /**
     * Layout variant: 1 and 2 select alternate layouts and any other value selects the default
     * one; it stays 0 when the attribute is missing or attrs is null.
     */
    public int mode = 0;

    public PlaybillItemView(@NonNull Context context) {
        this(context, null);
    }

    public PlaybillItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybillItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlaybillItemView, defStyleAttr, 0);
        // Index 0 is the first attribute of the PlaybillItemView styleable, and the field's
        // current value 0 is the fallback.
        mode = typedArray.getInteger(0, mode);
        typedArray.recycle();
        int layout;
        // Any value other than 1 or 2, for example 5, falls through to the default layout.
        switch (mode) {
            case 1:
                layout = R.layout.layout_0337;
                break;
            case 2:
                layout = R.layout.layout_0338;
                break;
            default:
                layout = R.layout.layout_0336;
                break;
        }
        // Inflating with a null root drops the layout root's own layout_ attributes, so addView
        // gives contentView FrameLayout's default MATCH_PARENT size in both directions.
        contentView = LayoutInflater.from(context).inflate(layout, null);
        addView(contentView);

        coverView = (SimpleDraweeView) contentView.findViewById(R.id.cover);
        typeText = (TextView) contentView.findViewById(R.id.type_text);
        subTypeText = (TextView) contentView.findViewById(R.id.sub_type_text);
        playIcon = (ImageView) contentView.findViewById(R.id.play_icon);
        countText = (TextView) contentView.findViewById(R.id.count_text);
    }

    /**
     * Same as setInfoWithIcon with the play icon allowed, which only affects ProgramBean items.
     */
    public <T extends ContentBaseInfo> void setInfo(T info, boolean isShowCount) {
        setInfoWithIcon(info, isShowCount, true);
    }

    /**
     * A null info or a bean that is neither SpecialBean nor ProgramBean leaves every view as it
     * was. For specials both modes 1 and 2 use the corners variant, but for programs only mode 1
     * does.
     */
    public <T extends ContentBaseInfo> void setInfoWithIcon(T info, boolean isShowCount, boolean showPlayIcon) {
        if (info instanceof SpecialBean) {
            SpecialBean specialBean = (SpecialBean) info;
            if (mode == 1 || mode == 2) {
                ImageUtils.displayPlaceholderCorners(coverView, specialBean.cover, DensityUtil.dpToPx(8f), 1);
            } else {
                ImageUtils.displayPlaceholderRadius(coverView, specialBean.cover, DensityUtil.dpToPx(8f));
            }
            // In mode 2 the tag goes to subTypeText and typeText is left untouched; in other modes
            // typeText carries it.
            TextView tagView = mode == 2 ? subTypeText : typeText;
            tagView.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
            // Type 0, 1 and 2 get fixed labels (radio album, paid course, audiobook); any other
            // type, such as 3, hides the tag.
            switch (specialBean.type) {
                case 0:
                    tagView.setText("电台专辑");
                    break;
                case 1:
                    tagView.setText("付费课程");
                    break;
                case 2:
                    tagView.setText("有声书");
                    break;
                default:
                    tagView.setVisibility(View.GONE);
                    break;
            }
            if (!isShowCount) {
                countText.setVisibility(View.GONE);
            } else {
                countText.setVisibility(View.VISIBLE);
                // A paid course (type 1) shows buyPeopleNum with a learners suffix and no icon,
                // while other types show playNum with the drawable on the left. Both branches set
                // the drawable explicitly so an icon from an earlier binding does not linger.
                if (specialBean.type == 1) {
                    countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    countText.setText(KeyboardUtil.formatNum(specialBean.buyPeopleNum, "0") + "人已学");
                } else {
                    countText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_0481, 0, 0, 0);
                    countText.setText(KeyboardUtil.formatNum(specialBean.playNum, "0"));
                }
            }
        } else if (info instanceof ProgramBean) {
            ProgramBean programBean = (ProgramBean) info;
            if (mode == 1) {
                ImageUtils.displayPlaceholderCorners(coverView, programBean.cover, DensityUtil.dpToPx(8f), 1);
            } else {
                ImageUtils.displayPlaceholderRadius(coverView, programBean.cover, DensityUtil.dpToPx(8f));
            }
            // Programs never show a tag; subTypeText exists to be hidden only in mode 2.
            typeText.setVisibility(View.GONE);
            if (mode == 2) {
                subTypeText.setVisibility(View.GONE);
            }
            if (showPlayIcon) {
                playIcon.setVisibility(View.VISIBLE);
            } else {
                playIcon.setVisibility(View.GONE);
            }
            if (!isShowCount) {
                countText.setVisibility(View.GONE);
            } else {
                countText.setVisibility(View.VISIBLE);
                countText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_0481, 0, 0, 0);
                countText.setText(KeyboardUtil.formatNum(programBean.playNum, "0"));
            }
        }
    }

    /**
     * Unlike setInfoWithIcon, this ignores mode: it always uses the radius cover, always puts the
     * tag in typeText, and also accepts ThemePlaybillBean.
     */
    public <T extends ContentBaseInfo> void setCardInfo(T info, boolean isShowCount) {
        if (info instanceof SpecialBean) {
            SpecialBean specialBean = (SpecialBean) info;
            ImageUtils.displayPlaceholderRadius(coverView, specialBean.cover, DensityUtil.dpToPx(8f));
            typeText.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
            switch (specialBean.type) {
                case 0:
                    typeText.setText("电台专辑");
                    break;
                case 1:
                    typeText.setText("付费课程");
                    break;
                case 2:
                    typeText.setText("有声书");
                    break;
                default:
                    typeText.setVisibility(View.GONE);
                    break;
            }
            if (!isShowCount) {
                countText.setVisibility(View.GONE);
            } else {
                countText.setVisibility(View.VISIBLE);
                if (specialBean.type == 1) {
                    countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    countText.setText(KeyboardUtil.formatNum(specialBean.buyPeopleNum, "0") + "人已学");
                } else {
                    countText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_0481, 0, 0, 0);
                    countText.setText(KeyboardUtil.formatNum(specialBean.playNum, "0"));
                }
            }
        } else if (info instanceof ProgramBean) {
            ProgramBean programBean = (ProgramBean) info;
            ImageUtils.displayPlaceholderRadius(coverView, programBean.cover, DensityUtil.dpToPx(8f));
            typeText.setVisibility(View.VISIBLE);
            // In this path a program always shows the play icon, and there is no showPlayIcon
            // flag.
            playIcon.setVisibility(View.VISIBLE);
            // Program type has no label for 0, so type 0 hides the tag here, while a SpecialBean
            // with type 0 gets a label.
            switch (programBean.type) {
                case 1:
                    typeText.setText("付费课程");
                    break;
                case 2:
                    typeText.setText("有声书");
                    break;
                default:
                    typeText.setVisibility(View.GONE);
                    break;
            }
            if (!isShowCount) {
                countText.setVisibility(View.GONE);
            } else {
                countText.setVisibility(View.VISIBLE);
                countText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_0481, 0, 0, 0);
                countText.setText(KeyboardUtil.formatNum(programBean.playNum, "0"));
            }
        } else if (info instanceof ThemePlaybillBean) {
            ThemePlaybillBean themePlaybillBean = (ThemePlaybillBean) info;
            ImageUtils.displayPlaceholderRadius(coverView, themePlaybillBean.cover, DensityUtil.dpToPx(8f));
            typeText.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            // isShowCount is not consulted for theme playbills, so the count is always shown; the
            // compound drawable is not changed here.
            countText.setVisibility(View.VISIBLE);
            countText.setText(KeyboardUtil.formatNum(themePlaybillBean.play_num, "0"));
        }
    }
}
