/*
 * Builds each row in code as a horizontal LinearLayout holding a weighted title text and a play
 * text, and binds it from items and playingPosition. Every tap is forwarded to the callback, which
 * interprets the action code and changes the list or selection.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qk.freshsound.main.activity.MyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs found on the phone: title and artist, chosen ones marked, the playing one marked. A
 * row's actions go to the callback with the row: 0 play or stop (its play button), 1 choose (a
 * tap), 2 delete (a long press).
 */
public class LocalMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MyActivity activity;
    public final MessageCallback callback;
    public List<LocalMusic> items = new ArrayList<>();
    /**
     * -1 means no row is playing, since no valid position equals it.
     */
    public int playingPosition = -1;

    public LocalMusicAdapter(MyActivity activity, MessageCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setData(List<LocalMusic> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * Only records the index; the caller must notify the adapter for the play labels to redraw.
     */
    public void setPlayingPosition(int position) {
        playingPosition = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(activity);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the title take all the space the play text leaves.
        row.addView(new TextView(activity), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(new TextView(activity));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        LocalMusic item = items.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText((item.isSelected() ? "✓ " : "") + item.getTitle() + " - " + item.getArtist());
        TextView play = (TextView) row.getChildAt(1);
        play.setText(position == playingPosition ? "停止" : "试听");
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so rows shifted by inserts or removals report
                // their current index; it is RecyclerView.NO_POSITION (-1) while a layout is
                // pending.
                callback.onItemClick(holder.getAdapterPosition(), 0);
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(holder.getAdapterPosition(), 1);
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                callback.onItemClick(holder.getAdapterPosition(), 2);
                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });
    }
}
