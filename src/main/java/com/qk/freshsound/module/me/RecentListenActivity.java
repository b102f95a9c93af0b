/*
 * Shows the user's recent-listen list with an edit mode for deleting history entries. The first
 * page is requested with cursor 0 and later pages with the tms of the last loaded row; each load
 * fills the adapter and the total listen-time label. The title-bar button toggles the adapter's
 * editMode and the bottom bar. Row taps in edit mode, the select-all text and the delete text keep
 * the per-row isSelect flags, the shared allSelected flag and the button labels in step through
 * updateDeleteButton. A confirmed delete submits the selected beans and then requests the first
 * page again.
 */
package com.qk.freshsound.module.me;

import android.os.Bundle;
import android.view.View;

import com.qk.freshsound.bean.AudioBookBean;
import com.qk.freshsound.bean.RecentListenBean;
import com.qk.freshsound.databinding.ActivityRecentListenBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.BaseResponse;
import unnamed.PageEntrySource;
import unnamed.AsyncLoadTask;
import unnamed.ListLoadTask;
import unnamed.ConfirmDialog;
import unnamed.ItemClickListener;
import unnamed.LayoutManagers;
import unnamed.TimeUtils;
import unnamed.ToastUtil;
import unnamed.UserDataManager;

/**
 * 最近收听
 */
public class RecentListenActivity extends MyActivity implements XRecyclerView.LoadingListener {

	public ActivityRecentListenBinding binding;
	public RecentListenAdapter adapter;
	public RecentListenBean listenBean;
	/**
	 * Mirrors whether every loaded row is selected. updateDeleteButton rewrites it from the
	 * select-all label after each count change, so it stays true only while the count reaches the
	 * list size.
	 */
	public boolean allSelected = false;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		binding = ActivityRecentListenBinding.inflate( getLayoutInflater() );
		initBindingView( binding );
		PageEntrySource.pageId = "12";
	}

	@Override
	public void onInitData() {
		setTitleBarText( "最近收听", "编辑" );
		binding.recyclerView.setLoadingListener( this );
		LayoutManagers.createHorizontalLayoutManager( binding.recyclerView, true );
		adapter = new RecentListenAdapter( self );
		binding.recyclerView.setAdapter( adapter );

		adapter.setOnClickListener( new ItemClickListener() {
			@Override
			public void onItemClick( int position, int whichClick ) {
				// The adapter reports whichClick 1 only for taps made while editMode is 1. The
				// selection count is rebuilt from all rows rather than adjusted by one.
				if( whichClick == 1 ) {
					//更新选中状态
					adapter.mData.get( position ).isSelect = !adapter.mData.get( position ).isSelect;
					//更新删除按钮文本
					int deleteNum = 0;
					for( int i = 0; i < adapter.getDataList().size(); i++ ) {
						if( adapter.mData.get( i ).isSelect ) {
							deleteNum++;
						}
					}
					adapter.notifyDataSetChanged();
					updateDeleteButton( deleteNum );
				}
			}
		} );

		binding.secondText.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// With an empty list this still ends false, because updateDeleteButton(0) resets
				// the label to "全选" and allSelected is read back from that label.
				allSelected = !allSelected;
				for( int i = 0; i < adapter.mData.size(); i++ ) {
					adapter.mData.get( i ).isSelect = allSelected;
				}
				adapter.notifyDataSetChanged();
				if( allSelected ) {
					updateDeleteButton( adapter.mData.size() );
				} else {
					updateDeleteButton( 0 );
				}
			}
		} );
		binding.firstText.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// The label is exactly "删除" only when nothing is selected, so a delete with
				// nothing selected never opens the dialog.
				if( "删除".equals( binding.firstText.getText().toString() ) ) {
					return;
				}
				if( allSelected ) {
					Analytics.track( "recent_listen_click_delete_all_btn" );
				}
				List<AudioBookBean> selected = new ArrayList<>();
				for( AudioBookBean bean : adapter.mData ) {
					if( bean.isSelect ) {
						selected.add( bean );
					}
				}
				final int size = selected.size();

				// The count is captured before the dialog opens, and the confirm handler sends the
				// same selected list that was counted here.
				new ConfirmDialog( self, true, "", "确认清除" + size + "条专辑/节目收听记录", "取消", new View.OnClickListener() {
					@Override
					public void onClick( View v ) {
						if( allSelected ) {
							Analytics.track( "recent_listen_click_delete_all_cancel" );
						} else {
							Analytics.track( "recent_listen_click_delete_cancel" );
						}
					}
				}, "确认", new View.OnClickListener() {
					@Override
					public void onClick( View v ) {
						if( allSelected ) {
							Analytics.track( "recent_listen_click_delete_all_confirm" );
						} else {
							Analytics.track( "recent_listen_click_delete" );
						}
						new AsyncLoadTask( self ) {
							@Override
							public Object loadData() {
								return UserDataManager.getInstance().submitAudioBookIds( selected );
							}

							@Override
							public void loadOK( View backgroundView, Object obj ) {
								BaseResponse result = (BaseResponse) obj;
								// On success the page leaves edit mode, the counters restart at
								// zero and the first page is requested again. On failure the
								// selection and edit mode are kept and only a toast is shown.
								if( result.isOK() ) {
									adapter.editMode = 0;
									setTitleRight( "编辑" );
									binding.frameLayout.setVisibility( View.GONE );
									updateDeleteButton( 0 );
									RecentListenActivity.this.onInitListener();
								} else {
									ToastUtil.showToast( result.getError() );
								}
							}
						};
					}
				}, true ).show();
			}
		} );
	}

	/**
	 * Sets the delete label to "删除(n)" and the select-all label by comparing n with the row count,
	 * then derives allSelected from that label. Example: 3 of 5 selected gives "删除(3)" and "全选",
	 * so allSelected becomes false; 5 of 5 gives "取消全选" and true.
	 */
	public final void updateDeleteButton( int deleteNum ) {
		if( deleteNum > 0 ) {
			binding.firstText.setText( "删除(" + deleteNum + ")" );
			if( deleteNum < adapter.getDataList().size() ) {
				binding.secondText.setText( "全选" );
			} else {
				binding.secondText.setText( "取消全选" );
			}
		} else {
			binding.firstText.setText( "删除" );
			binding.secondText.setText( "全选" );
		}
		allSelected = "取消全选".equals( binding.secondText.getText().toString() );
	}

	@Override
	public void onInitListener() {
		loadDataAsync( null );
	}

	@Override
	public Object loadDataInBackground(
	) {
		UserDataManager dataRepository = UserDataManager.getInstance();
		return dataRepository.getRecentListen( 0 );
	}

	@Override
	public void onDataLoaded( Object obj ) {
		listenBean = (RecentListenBean) obj;
		adapter.loadDataAndSetLoadMoreEnabled( binding.recyclerView, listenBean.audio_book_list );
		binding.thirdText.setText( "收听时长：" + TimeUtils.formatHoursMinutes( listenBean.listen_tms ) );

	}

	@Override
	public void onRefresh() {
		new ListLoadTask( self, binding.recyclerView, true ) {
			@Override
			public Object loadData() {
				return UserDataManager.getInstance().getRecentListen( 0 );
			}

			@Override
			public void loadOK( Object obj ) {
				listenBean = (RecentListenBean) obj;
				//刷新时重置删除按钮
				updateDeleteButton( 0 );
				adapter.loadDataAndSetLoadMoreEnabled( binding.recyclerView, listenBean.audio_book_list );
				binding.thirdText.setText( "收听时长：" + TimeUtils.formatHoursMinutes( listenBean.listen_tms ) );
			}
		};
	}

	@Override
	public void onLoadMore(
	) {
		// Counts the selection before paging so the label can be restored after the new rows
		// arrive. Those rows come in unselected unless select-all is on.
		int deleteNum = 0;
		for( int i = 0; i < adapter.mData.size(); i++ ) {
			if( adapter.mData.get( i ).isSelect ) {
				deleteNum++;
			}
		}
		final int finalDeleteNum = deleteNum;
		new ListLoadTask( self, binding.recyclerView, false ) {

			@Override
			public Object loadData() {
				// Assumes at least one row is loaded, since the last row's tms is the cursor for
				// the next page.
				return UserDataManager.getInstance().getRecentListen( adapter.mData.get( adapter.mData.size() - 1 ).tms );
			}

			@Override
			public void loadOK( Object obj ) {
				RecentListenBean nextData = (RecentListenBean) obj;
				// While select-all is on, the new page is marked selected before it is added. That
				// keeps the whole list selected and makes the count cover the enlarged list.
				if( allSelected ) {
					List<AudioBookBean> list = nextData.audio_book_list;
					for( int i = 0; i < list.size(); i++ ) {
						list.get( i ).isSelect = true;
					}
					adapter.addDataAndSetLoadMoreEnabled( binding.recyclerView, list );
					updateDeleteButton( adapter.mData.size() );
				} else {
					adapter.addDataAndSetLoadMoreEnabled( binding.recyclerView, nextData.audio_book_list );
					updateDeleteButton( finalDeleteNum );
				}

			}
		};
	}

	@Override
	public void onClickTopRight( View view ) {
		super.onClickTopRight( view );
		// Rebinding every row is needed because convert reads editMode to show or hide each row's
		// check box.
		if( adapter.editMode == 1 ) {
			adapter.editMode = 0;
			setTitleRight( "编辑" );
			binding.frameLayout.setVisibility( View.GONE );
		} else {
			adapter.editMode = 1;
			setTitleRight( "取消" );
			binding.frameLayout.setVisibility( View.VISIBLE );
		}
		adapter.notifyDataSetChanged();
	}
}
