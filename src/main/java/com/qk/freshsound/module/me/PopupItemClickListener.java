/*
 * Handles a tap on one of the share dialog's extra entries. It first closes the dialog. Position 0
 * then opens a delete confirmation whose buttons are DeleteCancelClickListener and
 * DeleteConfirmClickListener, and any other position opens the album editor with the content id.
 * The editor is started with request code 1, and MyWorksFragment.onActivityResult answers that
 * code with a refresh when the result is RESULT_OK.
 */
package com.qk.freshsound.module.me;

import android.content.Intent;
import android.view.View;

import com.qk.freshsound.audio.audiotool.CreateRadioAlbumActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;

import unnamed.ConfirmDialog;
import unnamed.ShareDialog;

class PopupItemClickListener implements RecyclerViewAdapter.OnItemClickListener {
    final ItemActionListener itemListener;
    private final ShareDialog dialog;
    /**
     * The row's id; AlbumDeleteTask reads it through the confirm listener, and it is also the
     * editor's id extra.
     */
    final long contentId;

    public PopupItemClickListener(ItemActionListener itemListener, ShareDialog dialog, long finalMAlbumId) {
        this.itemListener = itemListener;
        this.dialog = dialog;
        contentId = finalMAlbumId;
    }

    @Override
    public void onItemClick(View vg, Object data, int position) {
        dialog.cancel();
        // Position 0 is delete because ItemActionListener adds the delete entry first.
        if (position == 0) {
            //删除
            String defaultStr = "确认删除此节目？";
            if (itemListener.fragment.isSpecial) {
                // Album mode swaps in the album wording; program mode keeps the program wording.
                defaultStr = "确认删除此专辑？";
            }
            ConfirmDialog deleteSpecialAlert = new ConfirmDialog(itemListener.fragment.getHostActivity(), false, null, defaultStr, "取消", new DeleteCancelClickListener(this), "确认", new DeleteConfirmClickListener(this), true);

            deleteSpecialAlert.show();
        } else {
            //编辑专辑
            Intent  intent = new Intent(itemListener.fragment.getActivity(), CreateRadioAlbumActivity.class);
            intent.putExtra("id",contentId);
            itemListener.fragment.startActivityForResult(intent,1);

        }
    }
}
