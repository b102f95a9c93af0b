/*
 * Adapts achievement data to list rows in one of two modes: a full AchvInfo list set through
 * setAchievements, or a plain list of icon URLs set through setData. Whenever achievements is
 * non-null it wins for both the row count and the binding, so icons only show while achievements
 * is null. getView reuses rows through a ViewHolder stored in the view tag and rebinds the
 * children on each call.
 */
package unnamed;

import com.qk.freshsound.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.profile.AchvInfo;

import java.util.List;

public class AchievementAdapter extends BaseListAdapter {

	public List<AchvInfo> achievements;

	public AchievementAdapter(MyActivity activity) {
		context = activity;
	}

	// icons of the worn achievements, shown when no full list is set
	public List<String> icons;

	public void setData(List<String> icons) {
		this.icons = icons;
		notifyDataSetChanged();
	}

	public void setAchievements(List<AchvInfo> achievements) {
		this.achievements = achievements;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: with achievements null and three icons there are 3 rows; once achievements is
		// set, even to an empty list, icons are ignored and the count is its size.
		return this.achievements != null ? this.achievements.size() : (icons != null ? icons.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		// In icon mode there is no item object, so callers get null.
		return this.achievements != null ? this.achievements.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_achievement, parent, false);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.achv_name);
			holder.iconView = (SimpleDraweeView) convertView.findViewById(R.id.achv_icon);
			holder.stateView = (TextView) convertView.findViewById(R.id.achv_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row can carry an earlier name and state badge, so the icon branch blanks the
		// name and hides the badge.
		if (achievements == null && icons != null) {
			holder.nameView.setText("");
			ImageUtils.displayFitCenter(holder.iconView, icons.get(position));
			holder.stateView.setVisibility(View.GONE);
		} else if (achievements != null && achievements.get(position) != null) {
			AchvInfo achvInfo = achievements.get(position);
			if (achvInfo != null) {
				holder.nameView.setText(achvInfo.name);
				ImageUtils.displayFitCenter(holder.iconView, achvInfo.picUrl);
				// State 1 shows the claimable badge and state 3 the worn badge; any other state
				// hides the badge so a recycled row does not keep an old one.
				if (achvInfo.state == 1) {
					holder.stateView.setText("可领取");
					holder.stateView.setBackgroundResource(R.drawable.achv_get_icon);
					holder.stateView.setVisibility(View.VISIBLE);
				} else if (achvInfo.state == 3) {
					holder.stateView.setText("已佩戴");
					holder.stateView.setBackgroundResource(R.drawable.achv_weared_icon);
					holder.stateView.setVisibility(View.VISIBLE);
				} else {
					holder.stateView.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView nameView, stateView;
		public SimpleDraweeView iconView;
	}
}
