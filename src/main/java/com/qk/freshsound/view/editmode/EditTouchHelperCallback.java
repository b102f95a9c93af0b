/*
 * An ItemTouchHelper callback that allows only up and down drags, disables swiping, and turns off
 * long-press drags, so drags begin only through startDrag. Each move is forwarded to the drag
 * callback and accepted.
 */
package com.qk.freshsound.view.editmode;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class EditTouchHelperCallback extends ItemTouchHelper.Callback {
    public EditLayout.ItemDragCallback dragCallback;

    public EditTouchHelperCallback(EditLayout.ItemDragCallback pCallback) {
        super();
        dragCallback = pCallback;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int up = ItemTouchHelper.UP;
        int down = ItemTouchHelper.DOWN;
        int swipeFlags = 0;
        return makeMovementFlags(up | down, swipeFlags);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells the helper the move happened, so it keeps tracking the dragged
        // holder at its new adapter position.
        dragCallback.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }
}
