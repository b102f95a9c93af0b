/*
 * Static helpers that each fill one badge container from user or anchor data. Each helper either
 * fills the child view and shows the container, or hides the container with GONE when the input is
 * empty, zero or negative. Level badges clamp their number and look up a drawable whose name is
 * built from it. The medal and sign badges keep their container INVISIBLE while the image size is
 * found. MedalSizeTask or SignSizeTask then widens the icon to keep its aspect ratio and makes the
 * container visible.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.bean.VipBean;
import com.qk.live.R;

public class LiveBadgeBinder {
    public static void bindMedal(String medalUrl, final View rootView) {
        if (!TextUtils.isEmpty(medalUrl)) {
            final SimpleDraweeView iconView = rootView.findViewById(R.id.iv_anchor_active_medal);
            // INVISIBLE keeps the container's layout space while the bitmap loads; if the callback
            // gets a null bitmap, nothing ever shows it.
            rootView.setVisibility(View.INVISIBLE);
            ImageUtils.fetchBitmap(rootView.getContext(), medalUrl,
                    new MedalBitmapCallback(iconView, medalUrl, rootView));
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    public static void bindAnchorLevel(int anchorLevel, View rootView) {
        if (anchorLevel > 0) {
            // Levels above 210 share the top icon: 250 becomes 210 and loads
            // live_ic_level_anchor_210, while 5 loads live_ic_level_anchor_5.
            if (anchorLevel > 210) {
                anchorLevel = 210;
            }
            ImageView ivAnchorLevel = rootView.findViewById(R.id.iv_level_anchor);
            int iconRes = ResUtil.getDrawableId(rootView.getContext(), "live_ic_level_anchor_" + anchorLevel);
            ivAnchorLevel.setImageResource(iconRes);
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    public static void bindSignType(String signUrl, final View rootView) {
        if (!TextUtils.isEmpty(signUrl)) {
            final SimpleDraweeView iconView = rootView.findViewById(R.id.iv_anchor_sign_type);
            // The tag holds the URL that SignSizeTask last displayed, so the same URL again skips
            // the size lookup and is shown at once.
            if (signUrl.equals(iconView.getTag(R.id.tag_url_cur))) {
                ImageUtils.displayFitCenter(iconView, signUrl);
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.INVISIBLE);
                // A new URL goes to TaskExecutor.executeTimed as a SignTypeLoader, which finds the
                // image size and then posts the sizing and display back to the icon view.
                TaskExecutor.executeTimed(new SignTypeLoader(signUrl, iconView, rootView));
            }
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    public static void bindFansClub(int level, int type, String name, View rootView) {
        if (level > 0) {
            // Level is capped at 31 and type is kept within 0 to 3, so level 40 with type -1 loads
            // live_bg_fans_t0_31.
            if (level > 31) {
                level = 31;
            }
            if (type < 0) {
                type = 0;
            } else if (type > 3) {
                type = 3;
            }

            TextView clubNameView = rootView.findViewById(R.id.tv_level_fans_club);
            // A null or empty club name falls back to the default label.
            clubNameView.setText(TextUtils.isEmpty(name) ? "粉丝团" : name);

            ImageView fansLevelView = rootView.findViewById(R.id.iv_level_fans_club);
            int iconRes = ResUtil.getDrawableId(rootView.getContext(), "live_bg_fans_t" + type + "_" + level);
            fansLevelView.setImageResource(iconRes);

            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    public static void bindBadge(int level, int type, String name, View rootView) {
        bindFansClub(level, type, name, rootView);
    }

    public static void bindUserLevel(int userLevel, View rootView) {
        if (userLevel > 0) {
            // Levels above 150 use the level 150 icon.
            if (userLevel > 150) {
                userLevel = 150;
            }
            ImageView ivUserLevel = rootView.findViewById(R.id.iv_level_user);
            // Three-digit levels get a wider icon: 120 becomes 35dp wide and 99 stays at 29dp.
            ivUserLevel.getLayoutParams().width = DensityUtil.dp2px(userLevel > 99 ? 35.0F : 29.0F);
            int iconRes = ResUtil.getDrawableId(rootView.getContext(), "live_ic_level_" + userLevel);
            ivUserLevel.setImageResource(iconRes);
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    public static void bindVipType(int svipType, int vipType, View rootView) {
        ImageView iconView = rootView.findViewById(R.id.iv_vip_type);
        // svipType 2 or 3 wins over vipType, so svip 3 with vip 2 shows the svip icon; any other
        // pair of values hides the container.
        if (svipType == 2 || svipType == 3) {
            iconView.setImageResource(R.drawable.live_ic_vip_type_svip);
        } else if (vipType == 2 || vipType == 3) {
            iconView.setImageResource(R.drawable.live_ic_vip_type_normal);
        } else {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
    }

    public static void bindVip(VipBean vipBean, View rootView) {
        if (vipBean != null) {
            bindVipType(vipBean.svipType, vipBean.vipType, rootView);
        } else {
            // A null bean is treated as having no VIP, which hides the container.
            bindVipType(0, 0, rootView);
        }
    }

    public static void bindVipBadge(VipBean vipBean, View rootView) {
        bindVip(vipBean, rootView);
    }
}
