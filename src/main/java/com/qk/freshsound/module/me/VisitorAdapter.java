/*
 * Draws each visitor as an entry on a date timeline. Each row compares its tms with the row before
 * it to decide whether to start a new day group with the top line and whether to label a new year.
 * The first row checks its year against the current time instead. The last row shows the bottom
 * line, and a tap on the row opens that visitor's profile.
 */
package com.qk.freshsound.module.me;

import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.bean.VisitorBean;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import java.util.Calendar;
import java.util.Date;

import unnamed.ImageUtils;
import unnamed.JumpUtil;
import unnamed.LiveBadgeBinder;
import unnamed.TimeUtils;

public class VisitorAdapter extends RecyclerViewAdapter<VisitorBean.VisitorUserBean> {

	public VisitorAdapter( BaseActivity activity ) {
		super( activity );
	}

	@Override
	public int getItemViewLayoutId(
			int position,
			final VisitorBean.VisitorUserBean bean
	) {
		return R.layout.item_visitor;
	}

	@Override
	public void convert(
			RecyclerViewHolder holder,
			final VisitorBean.VisitorUserBean bean,
			final int position
	) {
		View topLine = holder.getView( R.id.top_line );
		View circle = holder.getView( R.id.state_circle );
		View bottomLine = holder.getView( R.id.bottom_line );
		SimpleDraweeView userHead = (SimpleDraweeView) holder.getView( R.id.head_img );
		View footprint = holder.getView( R.id.to_the_remember_footprint );
		// Cleared first because holders are recycled, and only rows that start a different year
		// turn it back on.
		footprint.setVisibility( View.GONE );
		//头部，年轮文字来显示是哪年的足迹
		if( position == 0 ) {
			circle.setVisibility( View.GONE );
			topLine.setVisibility( View.VISIBLE );
			//当同一年时不显示文字
			if( !isSameYear( bean.tms, System.currentTimeMillis() ) ) {
				footprint.setVisibility( View.VISIBLE );
				holder.setText( R.id.footprint_year_txt, getYear( bean.tms ) + "年的脚步记忆" );
			}
		} else {
			//当同一天时不显示年轮，其他全部显示出
			circle.setVisibility( View.VISIBLE );
			// Only the immediately preceding row is checked, so day and year grouping follows the
			// order in which rows sit in the list.
			if( TimeUtils.isSameDay( bean.tms, mData.get( position - 1 ).tms ) ) {
				topLine.setVisibility( View.GONE );
			} else {
				topLine.setVisibility( View.VISIBLE );
				//当同一年时不显示文字
				if( !isSameYear( bean.tms, mData.get( position - 1 ).tms ) ) {
					footprint.setVisibility( View.VISIBLE );
					holder.setText( R.id.footprint_year_txt, getYear( bean.tms ) + "年的脚步记忆" );
				}
			}
		}
		// Only the row at the end of mData shows the bottom line, and which row that is changes
		// when a page is appended.
		if( position == mData.size() - 1 ) {
			bottomLine.setVisibility( View.VISIBLE );
		} else {
			bottomLine.setVisibility( View.GONE );

		}
		holder.setText( R.id.date_text, TimeUtils.getMonth( bean.tms ) + "月" + TimeUtils.getDayOfMonth( bean.tms ) + "日" );
		ImageUtils.displayHeadPlaceholder( userHead, bean.head );
		holder.setText( R.id.name_text, bean.name );
		final View levelView = holder.getView( R.id.live_level_txt );
		LiveBadgeBinder.bindUserLevel( bean.level, levelView );
		// An empty or null note hides the intro view, so no text from a recycled row is left
		// showing.
		if( TextUtils.isEmpty( bean.note ) ) {
			holder.setVisibility( R.id.user_introduce, View.GONE );
		} else {
			holder.setVisibility( R.id.user_introduce, View.VISIBLE );
			holder.setText( R.id.user_introduce, bean.note );
		}
		View vipView = holder.getView( R.id.this_vip_img );
		LiveBadgeBinder.bindVipType( bean.svip_type, 0, vipView );
		holder.setOnClickListener( R.id.click_area, new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				JumpUtil.openUserProfile( activity, bean.uid );
			}
		} );
	}

	/**
	 * 获取年
	 */
	public int getYear(
			long lt
	) {
		// The year is taken in the device's default time zone, as are both years in isSameYear.
		Calendar c = Calendar.getInstance();
		Date date = new Date( lt );
		c.setTime( date );
		return c.get( Calendar.YEAR );
	}

	/**
	 * 是否为同一年
	 */
	public boolean isSameYear(
			long time1, long time2
	) {
		// One Calendar is reused for both timestamps, with each year read out before the next
		// setTime.
		Calendar c = Calendar.getInstance();
		Date date = new Date( time1 );
		c.setTime( date );
		int year1 = c.get( Calendar.YEAR );

		Date date2 = new Date( time2 );
		c.setTime( date2 );
		int year2 = c.get( Calendar.YEAR );
		return year1 == year2;
	}
}
