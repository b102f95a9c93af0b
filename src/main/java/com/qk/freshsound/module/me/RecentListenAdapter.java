/*
 * Binds each recent-listen entry to a row. An entry with a special gets the album layout, and one
 * without gets the single-program layout. A tap reports a selection toggle to the activity's item
 * listener while editMode is 1, and opens the program otherwise. formatProgress turns played time
 * and duration into the text appended after the relative listen time.
 */
package com.qk.freshsound.module.me;

import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.AudioBookBean;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import java.text.NumberFormat;

import unnamed.PageEntrySource;
import unnamed.DensityUtil;
import unnamed.JumpUtil;
import unnamed.KeyboardUtil;
import unnamed.TimeUtils;

public class RecentListenAdapter extends RecyclerViewAdapter<AudioBookBean> {

	/**
	 * 0 is normal browsing and 1 is edit mode; the activity flips it and then rebinds every row.
	 */
	public int editMode = 0;

	public RecentListenAdapter( BaseActivity activity ) {
		super( activity );
	}

	@Override
	public int getItemViewLayoutId(
			int position,
			AudioBookBean bean
	) {
		return R.layout.item_recent_listen;
	}

	@Override
	public void convert(
			RecyclerViewHolder holder,
			final AudioBookBean bean,
			final int position
	) {
		// Rows without a program are hidden and have no click handler.
		if( bean.program != null ) {
			// Rows are recycled, so visibility is set back explicitly in case a program-less entry
			// hid this view earlier.
			holder.itemView.setVisibility( View.VISIBLE );
			View specialRoot = holder.getView( R.id.special_root );
			TextView stateText = (TextView) holder.getView( R.id.state_text );
			TextView type_text = (TextView) holder.getView( R.id.type_text );

			holder.setVisibility( R.id.check_layout, editMode == 1 ? View.VISIBLE : View.GONE );
			holder.setImageResource( R.id.check_iv, bean.isSelect ? R.mipmap.check_circle_red : R.mipmap.check_circle_grey );
			holder.setImageUrl( R.id.head_img, bean.program.head );
			holder.setText( R.id.name_text, bean.program.name );
			String timeAgo = TimeUtils.formatTimeAgo( bean.program.listenTms, 0 ) + formatProgress( bean.program.playTms, bean.program.audioDur );
			holder.setText( R.id.time_text, timeAgo );

			// Both branches write every view they use, including the empty right text and the
			// hidden type label. This keeps values from a recycled album row out of a program row.
			if( bean.special != null ) {
				holder.setText( R.id.num_text_tv, KeyboardUtil.formatPlayNum( bean.special.playNum, null ) );
				holder.setRoundImageUrl( R.id.album_cover_iv, bean.special.cover, DensityUtil.dp( 8.0F ) );
				holder.setText( R.id.special_name_text, bean.special.title );
				holder.setText( R.id.right_text, "第" + bean.program.curProgramNum + "集" );

                type_text.setVisibility( View.VISIBLE );
				// Only types 0, 1 and 2 have a label; any other value hides the label.
				switch( bean.special.type ) {
					case 0:
						type_text.setText( "电台专辑" );
						break;
					case 1:
						type_text.setText( "付费课程" );
						break;
					case 2:
						type_text.setText( "有声书" );
						break;
					default:
						type_text.setVisibility( View.GONE );
						break;
				}

				specialRoot.setVisibility( View.VISIBLE );

				stateText.setText( bean.special.isFinish ? "已完结" : bean.special.updateDes );
			} else {
				holder.setText( R.id.num_text_tv, KeyboardUtil.formatPlayNum( bean.program.playNum, null ) );
				holder.setRoundImageUrl( R.id.album_cover_iv, bean.program.cover, DensityUtil.dp( 8.0F ) );
				holder.setText( R.id.special_name_text, bean.program.title );
				holder.setText( R.id.right_text, "" );
                type_text.setVisibility( View.GONE );
				specialRoot.setVisibility( View.GONE );
			}


			holder.setOnClickListener( R.id.item_root, new View.OnClickListener() {
				@Override
				public void onClick( View v ) {
					if( editMode == 1 ) {
						onClickListener( position, 1 );
					} else {
						PageEntrySource.pageId = "12";
						JumpUtil.openProgram( activity, 5, 0, bean.program );
					}

				}
			} );
		} else {
			// INVISIBLE keeps the row's space in the list, and the click handler is removed.
			holder.itemView.setVisibility( View.INVISIBLE );
			holder.getView( R.id.item_root ).setOnClickListener( null );
		}
	}

	/**
	 * Divides played time by duration: exactly 1 reads "已听完" and anything else reads as a whole
	 * percent. Example: 30 of 120 gives 0.25 and "听了25%". A zero duration yields NaN or Infinity,
	 * which is not 1, so it goes to the percent formatter.
	 */
	public final String formatProgress(
			long playTms, long audioDur
	) {
		Double progress = (double) playTms / (double) audioDur;
		if( progress == 1 ) {
			return "已听完";
		} else {
			NumberFormat numberInstance = NumberFormat.getPercentInstance();
			numberInstance.setMinimumFractionDigits( 0 );
			return "听了" + numberInstance.format( progress );
		}
	}
}
