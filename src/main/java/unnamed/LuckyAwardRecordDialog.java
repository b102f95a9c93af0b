/*
 * Shows a paged list of award records in a dialog. loadFirstPage shows the dialog, fetches page 1
 * and switches between the list and an empty-state view. loadNextPage is called by XRecyclerView
 * when more items are needed, advances pageNo and appends the next page. Load-more stays enabled
 * only while pageNo is below the repository's totalPages, which is read after each fetch.
 * Pull-to-refresh is disabled, so onRefresh does nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.XRecyclerView;
import com.qk.live.R;
import com.qk.live.room.luckydraw.LiveLuckyAwardRecordAdapter;

import java.util.List;

public class LuckyAwardRecordDialog extends CommonDialog implements XRecyclerView.LoadingListener {

    /**
     * One-based page counter shared by both loaders. loadNextPage advances it before requesting
     * the page.
     */
    public int pageNo;
    public TextView tipsView;
    public RelativeLayout noRecordView;
    public XRecyclerView recordList;
    public LiveLuckyAwardRecordAdapter recordAdapter;

    public LuckyAwardRecordDialog(Activity activity, boolean showCenter) {
        super(activity, showCenter, R.layout.live_dialog_lucky_award_record);

        tipsView = findViewById(R.id.tv_tips);
        noRecordView = findViewById(R.id.v_no_record);
        recordList = findViewById(R.id.rv_award_record);
        recordAdapter = new LiveLuckyAwardRecordAdapter(activity);
        recordList.setAdapter(recordAdapter);
        LayoutManagers.createHorizontalLayoutManager(recordList, true);
        recordList.setPullRefreshEnabled(false);
        recordList.setLoadingListener(this);

        findViewById(R.id.v_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void loadFirstPage() {
        show();
        // Restarts paging from page 1 every time the dialog is opened.
        pageNo = 1;
        new AsyncLoadTask((BaseActivity) mActivity, false) {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().getLuckyAwardRecords(pageNo);
            }

            @Override
            public void loadOK(View view, Object o) {
                List beans = (List) o;
                // An empty first page shows the no-record view and hides the list; the tips text
                // is visible in both cases.
                if (beans.size() <= 0) {
                    noRecordView.setVisibility(View.VISIBLE);
                    tipsView.setVisibility(View.VISIBLE);
                    recordList.setVisibility(View.GONE);
                } else {
                    recordList.setVisibility(View.VISIBLE);
                    tipsView.setVisibility(View.VISIBLE);
                    noRecordView.setVisibility(View.GONE);
                    recordAdapter.loadData(beans);
                }
                // For example, totalPages 3 keeps load-more on after pages 1 and 2 and turns it
                // off after page 3.
                recordList.setLoadMoreEnabled(pageNo < LiveRoomRepository.getInstance().totalPages);
            }
        };
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void loadNextPage() {
        pageNo++;

        new ListLoadTask((BaseActivity) mActivity, recordList, true) {
            @Override
            public Object loadMoreData() {
                return LiveRoomRepository.getInstance().getLuckyAwardRecords(pageNo);
            }

            @Override
            public void onLoadMoreOK(Object o) {
                List nextRecords = (List) o;
                // Appends the new page to the records already shown instead of replacing them.
                recordAdapter.addData(nextRecords);
                recordList.setLoadMoreEnabled(pageNo < LiveRoomRepository.getInstance().totalPages);
            }
        };
    }
}
