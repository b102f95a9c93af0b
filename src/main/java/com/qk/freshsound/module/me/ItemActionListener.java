/*
 * Handles the two actions a row of the works list can raise. Action type 1 toggles the row's
 * selection during multi-select, recounts the selected rows and updates the delete bar. Action
 * type 2 builds a share dialog for the row, adds delete and edit entries for one kind of album
 * only, logs the click, and wires a PopupItemClickListener that carries the row's id. Any other
 * action type does nothing. The fragment field is the shared state that the later listeners and
 * tasks reach through this object.
 */
package com.qk.freshsound.module.me;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.view.dialog.ShareMoreBean;
import com.qk.lib.common.bean.ShareBean;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionDialogs;
import unnamed.Analytics;
import unnamed.ItemClickListener;
import unnamed.ShareDialog;

class ItemActionListener implements ItemClickListener {
    final MyWorksFragment fragment;

    public ItemActionListener(MyWorksFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(int position, int actionType) {
        if (actionType == 1) {
            //多选
            Analytics.onEvent("myworks_creation_click_multi_select_btn");


            ((ContentBaseInfo) fragment.adapter.getDataList().get(position)).isSelected = !((ContentBaseInfo) fragment.adapter.getDataList().get(position)).isSelected;
            // The count is rebuilt from scratch after the toggle. Any unselected row clears
            // fragment.allSelected, but this loop never sets it to true, so only the select-all
            // button turns it on. Example: with 3 rows of which 2 are selected, the count is 2 and
            // allSelected becomes false.
            int selectedItemCount = 0;
            for (int i = 0; i < fragment.adapter.getDataList().size(); i++) {
                if (!((ContentBaseInfo) fragment.adapter.getDataList().get(i)).isSelected) {
                    fragment.allSelected = false;
                } else {
                    selectedItemCount++;
                }
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.updateDeleteButton(selectedItemCount);
        }
        if (actionType == 2) {
            //编辑 or list分享
            long contentId = 0;

            ShareBean shareBean = null;
            int type = 0;
            String typeStr = "";

            Object item = fragment.adapter.getDataList().get(position);
            List<ShareMoreBean> moreBeans = new ArrayList<>();

            // The album branch needs both album mode and a SpecialBean row. Every other row takes
            // the program branch, where only a ProgramBean supplies an id and share data; for any
            // other row contentId stays 0 and shareBean stays null.
            if (fragment.isSpecial && item instanceof SpecialBean) {
                //专辑 编辑 分享
                SpecialBean specialBean = (SpecialBean) fragment.adapter.getDataList().get(position);
                contentId = specialBean.id;
                shareBean = specialBean.share;
                int specialType = specialBean.type;
                // Only album type 0 gets extra entries, and delete is added first so it lands at
                // position 0. PopupItemClickListener treats position 0 as delete and any other
                // position as edit. Types 1 and 2 get a label only, so their dialog offers sharing
                // alone.
                if (specialType == 0) {
                    moreBeans.add(new ShareMoreBean(R.drawable.img_dzt_share_menu_icon_delete02, "删除"));
                    moreBeans.add(new ShareMoreBean(R.drawable.img_dzt_share_menu_icon_edit02, "编辑"));
                    typeStr = "电台专辑";
                } else if (specialType == 1) {
                    typeStr = "课程专辑";
                } else if (specialType == 2) {
                    typeStr = "有声书专辑";
                }
                // The type code given to the dialog factory is 3 for albums and 2 for programs.
                type = 3;
            } else {
                //节目 编辑 分享
                if (item instanceof ProgramBean) {
                    //单节目
                    ProgramBean programBean = (ProgramBean) fragment.adapter.getDataList().get(position);
                    contentId = programBean.id;
                    shareBean = programBean.share;
                    typeStr = "电台节目";

                }
                type = 2;

            }

            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("type", typeStr);
            eventMap.put("content_id", contentId+"");
            Analytics.onEventWithMap("myworks_creation_click_edit_btn", eventMap);

            // ItemStatusCallback receives the dialog's progress reports and turns status 1 into a
            // share-result report.
            ShareDialog dialog = ActionDialogs.createShareMoreDialog(fragment.getHostActivity(), moreBeans, new ItemStatusCallback(this), type, contentId, shareBean);

            RecyclerViewAdapter recyclerViewAdapter = dialog.adapter;
            final long finalMAlbumId = contentId;
            // If the dialog has no adapter, no popup listener is attached and its entries trigger
            // neither delete nor edit.
            if (recyclerViewAdapter != null) {
                recyclerViewAdapter.setOnItemClickListener(new PopupItemClickListener(this,dialog,finalMAlbumId));
            }
            // The dialog is shown only when there is something to share or at least one extra
            // entry. For example, a type-1 album whose share is null produces no dialog at all.
            if (shareBean != null || moreBeans.size() > 0) {
                dialog.show();
            }
        }
    }
}
