/*
 * Bottom sheet that shows a list of background tracks in edit mode, with rows that carry delete
 * buttons and sort handles, and hands the list back when the sheet closes. newInstance stores the
 * list in the arguments, onCreate reads it back and onCreateView builds the adapter over it. Every
 * dismissal, including one from the close button, passes the adapter's current items to the
 * registered SelectionCallback.
 */
package com.qk.freshsound.audio.audiotool;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.qk.audiotool.addaudio.AudioInfo;
import com.qk.freshsound.R;
import com.qk.freshsound.module.program.BaseFullBottomSheetFragment;
import com.qk.freshsound.view.editmode.EditAdapter;
import com.qk.freshsound.view.editmode.EditLayout;
import com.qk.freshsound.view.editmode.EditRecyclerView;
import com.qk.freshsound.view.editmode.EditViewHolder;

import java.util.ArrayList;

import unnamed.LayoutManagers;
import unnamed.LogUtil;

public class BgAudioDialogFragment extends BaseFullBottomSheetFragment {
    private final String tag3 = getClass().getSimpleName();
    private View rootView;
    private EditRecyclerView editRecyclerView;
    private View closeButton;
    private BgAudioAdapter audioAdapter;
    private ArrayList<AudioInfo> audioList;
    /**
     * Receives the adapter's items on every dismissal; when it is null, nothing is reported.
     */
    private SelectionCallback dismissCallback;

    /**
     * Needs rootView inflated and audioList read from the arguments, which onCreateView and
     * onCreate provide in that lifecycle order. Edit mode is turned on as soon as the adapter is
     * attached.
     */
    private void initViews() {
        editRecyclerView = rootView.findViewById(R.id.erv);
        closeButton = rootView.findViewById(R.id.iv_close);

        LayoutManagers.createHorizontalLayoutManager(editRecyclerView, true);
        audioAdapter = new BgAudioAdapter(getContext(), audioList);
        if (audioList != null && audioList.size() > 0) {
            LogUtil.e(tag3, "bg audio edit: " + audioList.get(0).name);
        } else {
            LogUtil.e(tag3, "bg audio edit null");
        }
        editRecyclerView.setAdapter(audioAdapter);
        audioAdapter.setEditMode(true);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Keeping the list in the arguments lets it survive re-creation of the fragment; onCreate
     * reads it back under the same key.
     */
    public static BgAudioDialogFragment newInstance(ArrayList<AudioInfo> audios) {
        BgAudioDialogFragment fragment = new BgAudioDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("audios", audios);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removes this instance from the manager before showing it, so each show starts from a removed
     * state. If either step throws, the exception is swallowed and the sheet may not appear.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            //移除之前的弹出
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception ignored) {
        }
    }




    public void setDismissCallback(SelectionCallback callback) {
        this.dismissCallback = callback;
    }

    /**
     * Same as setDismissCallback; the callback fires on any dismissal, not only on confirmation.
     */
    public void onSelectionConfirmedCallback(SelectionCallback callback) {
        setDismissCallback(callback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when no arguments were set.
            audioList = (ArrayList<AudioInfo>) getArguments().getSerializable("audios");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_bg_audio_edit, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtil.e(tag3, "tomriver onDismiss");
        // The callback gets the adapter's items, including any deletions or reordering made in the
        // sheet.
        if (dismissCallback != null) {
            dismissCallback.onSelectionConfirmed(audioAdapter.getItems());
        }
    }

    /**
     * Edit-mode adapter whose rows show a track's title and artist.
     */
    public static class BgAudioAdapter extends EditAdapter<AudioInfo> {
        public BgAudioAdapter(Context context, ArrayList<AudioInfo> data) {
            super(context, data);
        }

        @Override
        public EditViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_edit_bg_audio, parent, false);
            return new BgAudioViewHolder(itemView);
        }

        /**
         * Writes the title and artist into the content view, which findContent resolves to
         * tv_title.
         */
        @Override
        public void bindItem(EditViewHolder holder, int position) {
            ((TextView) holder.content).setText(items.get(position).getTitle() + "-" + items.get(position).getArtist());
        }

        /**
         * Maps view ids in item_edit_bg_audio to the roles that EditViewHolder requests through
         * each find method.
         */
        public static class BgAudioViewHolder extends EditViewHolder {
            public BgAudioViewHolder(@NonNull View itemView) {
                super(itemView);
            }

            @Override
            public View findContent(View itemView) {
                return itemView.findViewById(R.id.tv_title);
            }

            @Override
            public View findDeleteButton(View itemView) {
                return itemView.findViewById(R.id.btn_delete);
            }

            @Override
            public EditLayout findLayout(View itemView) {
                return itemView.findViewById(R.id.top_layout);
            }

            @Override
            public View findRevealArea(View itemView) {
                return itemView.findViewById(R.id.reveal_area);
            }

            @Override
            public ImageView findThumbnail(View itemView) {
                return itemView.findViewById(R.id.iv_thumb);
            }

            @Override
            public View findSortHandle(View itemView) {
                return itemView.findViewById(R.id.tv_sort);
            }

            @Override
            public View findSortIndicator(View itemView) {
                return itemView.findViewById(R.id.tv_index);
            }
        }
    }

    /**
     * Receives the track list as it stands when the sheet is dismissed.
     */
    public interface SelectionCallback {
        void onSelectionConfirmed(ArrayList<AudioInfo> selectedAudio);
    }
}
