/*
 * Shows the visitor log with today's and total visit counts. The first page is fetched with cursor
 * 0 on start and on pull-to-refresh, and both paths end in onDataLoaded. Load-more pages use the
 * tms of the last row and are appended directly. For non-svip users with five or more visitors,
 * onDataLoaded caps the list at five, shows the upgrade note in the footer and turns off
 * load-more. The footer link opens the svip center.
 */
package com.qk.freshsound.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.VisitorBean;
import com.qk.freshsound.databinding.ActivityVisitorBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.pay.SvipCenterActivity;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.ArrayList;

import unnamed.ListLoadTask;
import unnamed.LayoutManagers;
import unnamed.UserDataManager;

/**
 * 访客记录
 */
public class VisitorActivity extends MyActivity {

	public ActivityVisitorBinding binding;
	public UserDataManager dataRepository = UserDataManager.getInstance();
	public VisitorAdapter adapter;
	public View footerView;
	public VisitorBean visitorBean;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		binding = ActivityVisitorBinding.inflate( getLayoutInflater() );
		initBindingView( binding );
	}

	@Override
	public void onInitData() {
		setTitleBarText( "访客记录" );
		LayoutManagers.createHorizontalLayoutManager( binding.recyclerView, true );
		binding.recyclerView.setLoadingListener( new XRecyclerView.LoadingListener() {
			@Override
			public void onLoadMore() {
				new ListLoadTask( self, binding.recyclerView, false ) {

					@Override
					public Object loadData() {
						// Needs at least one row already shown, since the cursor is the last row's
						// tms.
						long tms = adapter.mData.get( adapter.mData.size() - 1 ).tms;
						return dataRepository.getVisitor( tms );
					}

					@Override
					public void loadOK( Object obj ) {
						VisitorBean data = (VisitorBean) obj;
						adapter.addDataAndSetLoadMoreEnabled( binding.recyclerView, data.list );
					}
				};
			}

			@Override
			public void onRefresh() {
				new ListLoadTask( self, binding.recyclerView, true ) {
					@Override
					public Object loadData() {
						return dataRepository.getVisitor( 0 );
					}

					@Override
					public void loadOK( Object obj ) {
						// Routing refresh through onDataLoaded applies the five-row cap and the
						// empty view on every refresh, not just on the first load.
						VisitorActivity.this.onDataLoaded( obj );
					}
				};
			}
		} );
		adapter = new VisitorAdapter( self );
		binding.recyclerView.setAdapter( adapter );
		footerView = View.inflate( this, R.layout.view_recycler_note, null );
		footerView.findViewById( R.id.svip_1_more_tv ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				self.startActivity( new Intent( self, SvipCenterActivity.class ) );
			}
		} );
		// The footer is added once here; onDataLoaded only toggles its note section.
		adapter.addFooterView( footerView );
	}

	@Override
	public void onInitListener() {
		loadDataWithParams( null, false, 0, "居然还没有人看过你，在资料中多上传些照片试试" );
	}

	@Override
	public Object loadDataInBackground(
	) {
		return dataRepository.getVisitor( 0 );
	}

	@Override
	public void onDataLoaded( Object obj ) {
		visitorBean = (VisitorBean) obj;
		if( !visitorBean.is_svip ) {
			// Example: a non-svip response with 8 visitors is cut to the first 5 and paging stops,
			// while one with 4 keeps all 4 and hides the note.
			if( visitorBean.list != null && visitorBean.list.size() >= 5 ) {
				footerView.findViewById( R.id.svip_1_note_ll ).setVisibility( View.VISIBLE );
				binding.recyclerView.setLoadMoreEnabled( false );
				ArrayList<VisitorBean.VisitorUserBean> li = new ArrayList<>();
				for( int i = 0; i < 5; i++ ) {
					li.add( visitorBean.list.get( i ) );
				}
				visitorBean.list = li;
			} else {
				footerView.findViewById( R.id.svip_1_note_ll ).setVisibility( View.GONE );
			}
		} else {
			footerView.findViewById( R.id.svip_1_note_ll ).setVisibility( View.GONE );
		}

		adapter.loadDataAndSetLoadMoreEnabled( binding.recyclerView, visitorBean.list );
		binding.todayText.setText( formatCount( visitorBean.today_num ) );
		binding.totalText.setText( formatCount( visitorBean.total_num ) );
		if( visitorBean.list == null || visitorBean.list.size() == 0 ) {
			binding.emptyView.setVisibility( View.VISIBLE );
		} else {
			binding.emptyView.setVisibility( View.GONE );
		}
	}

	/**
	 * 浏览次数格式化
	 */
	public final String formatCount(
			int number
	) {
		// Counts of 10000 or more are shown in units of 万 with one digit, and any remainder rounds
		// up. Example: 12345 gives n 1 and remainder 2345, so q is 2, bumped to 3 for the leftover
		// 345, giving "1.3万". 19999 gives q 10, which carries into "2.0万". Smaller numbers are
		// shown as they are.
		if( number >= 10000 ) {
			int n = number / 10000;
			int b = number % 10000;
			// 除10000后的余数
			int q = b / 1000; // 得0-9 除1000后余数大于0时入1
			if( b % 1000 > 0 ) {
				q = q + 1;
			}
			// 小数位进到10时整数位加1
			if( q == 10 ) {
				n = n + 1;
				q = 0;
			}
			return n + "." + q + "万";
		} else {
			return number + "";
		}
	}

	@Override
	public void onResume(
	) {
		super.onResume();
		// Reloads on every resume while the last response was non-svip, so a changed membership
		// shows up on return. Once an svip response is stored, resumes no longer reload.
		if( visitorBean != null && !visitorBean.is_svip ) {
			loadDataWithParams( null, false, 0, "居然还没有人看过你，在资料中多上传些照片试试" );
		}
	}

}
