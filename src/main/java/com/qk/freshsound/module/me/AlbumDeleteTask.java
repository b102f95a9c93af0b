/*
 * Deletes one work picked from a row's popup menu and then updates the list. The task reaches
 * everything through the listener chain it is built from: the confirm listener holds the popup
 * listener, which holds the content id and the item listener, which in turn holds the fragment.
 * loadData sends the delete request, loadOK removes the matching row from the adapter, and loadEnd
 * either refreshes or loads more depending on whether the list is now empty.
 */
package com.qk.freshsound.module.me;

import android.view.View;

import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.lib.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AsyncLoadTask;

class AlbumDeleteTask extends AsyncLoadTask {
    private final DeleteConfirmClickListener confirmListener;

    public AlbumDeleteTask(DeleteConfirmClickListener confirmListener, BaseActivity albumDeleteActivity) {
        super(albumDeleteActivity);
        this.confirmListener = confirmListener;
    }

    @Override
    public Object loadData() {
        List<Long> ids = new ArrayList<>();
        ids.add(confirmListener.popupListener.contentId);
        // The type code is 2 when the fragment lists albums and 1 when it lists programs; the id
        // list always holds exactly one id here.
        return confirmListener.popupListener.itemListener.fragment.dataManager.deleteWorks(confirmListener.popupListener.itemListener.fragment.isSpecial ? 2 : 1, ids);
    }

    @Override
    public void loadEnd(View vg, Object data) {
        super.loadEnd(vg, data);
        // An empty adapter gets a full refresh from the first page; otherwise onLoadMore fetches
        // the page that follows the current last item.
        if (confirmListener.popupListener.itemListener.fragment.adapter.getDataList().size()==0) {
            confirmListener.popupListener.itemListener.fragment.onRefresh();
        } else {
            confirmListener.popupListener.itemListener.fragment.onLoadMore();
        }
    }

    @Override
    public void loadOK(View vg, Object data) {
        confirmListener.popupListener.itemListener.fragment.setLoading(false);
        // Linear scan by id; only the first row whose id equals the popup's content id is removed,
        // and the loop stops at once because removal shifts later indices.
        for (int i = 0; i < confirmListener.popupListener.itemListener.fragment.adapter.getCount(); i++) {
            if (((ContentBaseInfo) confirmListener.popupListener.itemListener.fragment.adapter.getItem(i)).id == confirmListener.popupListener.contentId) {
                confirmListener.popupListener.itemListener.fragment.adapter.removeItem(confirmListener.popupListener.itemListener.fragment.adapter.getItem(i));
                break;
            }
        }
        confirmListener.popupListener.itemListener.fragment.onLoadMore();
    }


}
