/*
 * A RecyclerView that installs an ItemTouchHelper for vertical reordering and acts as the
 * EditAdapter's drag callback, swapping items in the adapter's list as they move. Its touch
 * handling keeps the slide state consistent: while a finger moves in edit mode, a revealed row is
 * folded back to open. When the gesture ends, every AudioInfo's sort flag is cleared and the list
 * is redrawn.
 */
package com.qk.freshsound.view.editmode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qk.audiotool.addaudio.AudioInfo;

import java.util.Collections;

public class EditRecyclerView extends RecyclerView implements EditLayout.ItemDragCallback {
    public ItemTouchHelper touchHelper;
    public boolean editing;
    public EditLayout currentLayout;

    public EditRecyclerView(Context context) {
        this(context, null);
    }

    public EditRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemAnimator(new DefaultItemAnimator());
        touchHelper = new ItemTouchHelper(new EditTouchHelperCallback(this));
        touchHelper.attachToRecyclerView(this);
    }

    @Override
    public void startDrag(ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void moveItem(int fromPos, int toPos) {
        EditAdapter adapter = (EditAdapter) getAdapter();
        // Adjacent entries are swapped; e.g. [a,b,c] moved from 0 to 1 becomes [b,a,c].
        Collections.swap(adapter.getItems(), fromPos, toPos);
        adapter.notifyItemMoved(fromPos, toPos);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The adapter's state is re-read on each move; if the adapter is not an
                // EditAdapter, the last read values remain.
                if (getAdapter() instanceof EditAdapter) {
                    EditAdapter adapter = (EditAdapter) getAdapter();
                    currentLayout = adapter.getCurrentLayout();
                    editing = adapter.isEditMode();
                }
                if (editing && currentLayout != null) {
                    currentLayout.open();
                }
                break;
            // When the gesture ends, every AudioInfo item drops its sort flag, and the whole list
            // is rebound so every sort indicator is hidden.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getAdapter() instanceof EditAdapter) {
                    EditAdapter adapter = (EditAdapter) getAdapter();
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        if (adapter.getItems().get(i) instanceof AudioInfo) {
                            ((AudioInfo) adapter.getItems().get(i)).isSorting = false;
                        }
                    }
                    getAdapter().notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        // The event always reaches the base class, so scrolling and item dragging still work.
        return super.onTouchEvent(e);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Only an EditAdapter gets this view as its drag callback; the sort handle relies on it to
        // start drags.
        if (adapter instanceof EditAdapter) {
            ((EditAdapter) adapter).setDragCallback(this);
        }
    }
}
