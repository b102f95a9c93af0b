/*
 * Shows the albums of the user named by the "uid" intent extra in a horizontal XRecyclerView with
 * pull-to-refresh and load-more. onInitListener calls loadDataAsync, and loadDataInBackground
 * fetches the first page with cursor 0. Refresh sends the same cursor-0 request, and load-more
 * passes the tms of the last loaded item so that the next page continues from it. Each listener
 * callback starts a ListLoadTask built with this activity's context, and onDataLoaded feeds list
 * results to the adapter.
 */
package com.qk.freshsound.module.profile;

import android.content.Intent;
import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.me.BuyAndProfileSpecialAdapter;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.List;

import unnamed.ListLoadTask;
import unnamed.LayoutManagers;
import unnamed.ProfileManager;

public class ProfileSpecialActivity extends MyActivity {

  public XRecyclerView recyclerView;
  public BuyAndProfileSpecialAdapter adapter;

  public ProfileManager dataManager = ProfileManager.getInstance();
  /**
   * Is 0 when the intent has no "uid"; every getSpecialList call passes it unchanged.
   */
  public long uid;

  // Context for the refresh task
  public static MyActivity getRefreshContext(ProfileSpecialActivity activity) {
    return activity.self;
  }

  // Context for the load-more task
  public static MyActivity getLoadMoreContext(ProfileSpecialActivity activity) {
    return activity.self;
  }

  @Override
  public void onDataLoaded(Object data) {
    // Used for results that reset the list (initial load and refresh), while load-more goes
    // through addDataAndSetLoadMoreEnabled instead.
    adapter.loadDataAndSetLoadMoreEnabled(recyclerView, (List) data);
  }

  @Override
  public boolean isIntentValid(Intent intent) {
    uid = intent.getLongExtra("uid", 0L);
    return super.isIntentValid(intent);
  }

  @Override
  public void onInitData() {
    setTitleBarText("专辑");

    recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);

    LayoutManagers.createHorizontalLayoutManager(recyclerView, true);

    recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public void onLoadMore() {
        new ListLoadTask(ProfileSpecialActivity.getLoadMoreContext(ProfileSpecialActivity.this), recyclerView, false) {
          @Override
          public Object loadData() {
            // Cursor paging: if the last item has tms 1500, that 1500 is the cursor for the next
            // request. This relies on mData holding at least one item when load-more fires.
            return dataManager.getSpecialList(uid, adapter.mData.get(adapter.mData.size() - 1).tms);
          }

          @Override
          public void onLoadResult(Object result) {
            adapter.addDataAndSetLoadMoreEnabled(recyclerView, (List) result);
          }
        };
      }

      @Override
      public void onRefresh() {
        new ListLoadTask(ProfileSpecialActivity.getRefreshContext(ProfileSpecialActivity.this), recyclerView, true) {
          @Override
          public Object loadData() {
            // Cursor 0 starts again from the first page, the same request as loadDataInBackground.
            return dataManager.getSpecialList(uid, 0L);
          }

          @Override
          public void onLoadResult(Object result) {
            ProfileSpecialActivity.this.onDataLoaded(result);
          }
        };
      }
    });

    // The adapter is assigned after the listener is registered; the callbacks read adapter only
    // when they fire.
    adapter = new BuyAndProfileSpecialAdapter(self, 1);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void onInitListener() {
    loadDataAsync(null);
  }

  @Override
  public Object loadDataInBackground() {
    return dataManager.getSpecialList(uid, 0L);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initContentView(R.layout.ac_profile_special);
  }
}
