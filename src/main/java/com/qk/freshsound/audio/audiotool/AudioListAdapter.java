/*
 * Binds audio rows in two modes: download mode shows remote tracks with name, author, cover and a
 * circular download progress, while play mode shows local tracks with a default cover. displayType
 * 1 draws the add icon from isAddLive; other types use isSelected and show a progress bar driven
 * by state. Taps go to onClickListener with action 0 for the download button, 1 to play and 2 to
 * start a download. onBindViewHolder treats int payload codes as partial updates, so progress and
 * play-state changes redraw only the affected views.
 */
package com.qk.freshsound.audio.audiotool;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.audiotool.CustomCircleProgressBar;
import com.qk.audiotool.addaudio.AudioInfo;
import com.qk.freshsound.R;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import java.util.List;

import unnamed.ImageUtils;
import unnamed.LogUtil;
import unnamed.TimeUtils;
import unnamed.ToastUtil;

public class AudioListAdapter extends RecyclerViewAdapter<AudioInfo> {
    public int displayType;
    /**
     * Set once in the constructor from noPlayNeeded; it decides both how rows are filled and what
     * a tap on the play area does.
     */
    public boolean downloadMode = false; //不要播放模式，直接下载

    public AudioListAdapter(Context context, boolean noPlayNeeded, int type) {
        super(context);
        downloadMode = noPlayNeeded;
        displayType = type;
    }

    @Override
    public int getItemViewLayoutId(int viewType, AudioInfo item) {
        return R.layout.item_audio_list;
    }

    @Override
    public void convert(RecyclerViewHolder holder, AudioInfo item, int position) {
        if (downloadMode) {
            holder.setText(R.id.id_audio_name, item.name);
            holder.setText(R.id.id_author_name, item.author_name);
            holder.setText(R.id.id_audio_time, TimeUtils.formatMinutesSeconds(item.time));

            //下载动画
            holder.setVisibility(R.id.id_audio_download_icon, View.INVISIBLE);
            CustomCircleProgressBar downloadProgressBar = (CustomCircleProgressBar) holder.getView(R.id.id_download_progress);
            // Percentage from the byte counts, e.g. curSize 3,000,000 of totalSize 4,000,000 gives
            // 75; the guard avoids dividing by zero while the size is unknown.
            if (item.totalSize > 0)
                downloadProgressBar.setProgress((int) (item.curSize * 100.0F / item.totalSize));
            else
                downloadProgressBar.setProgress(0);

            //下载状态的处理0:未下载 1:下载中 2:下载完成
            holder.setVisibility(R.id.id_download_btn, View.INVISIBLE);
            // States 0 and 1 look the same here, progress ring plus download icon; only state 2
            // swaps them for the download button.
            if (item.download_state == 0) { //未下载
                downloadProgressBar.setVisibility(View.VISIBLE);
                holder.getView(R.id.id_audio_download_icon).setVisibility(View.VISIBLE);
            } else if (item.download_state == 1) { //下载中
                downloadProgressBar.setVisibility(View.VISIBLE);
                holder.getView(R.id.id_audio_download_icon).setVisibility(View.VISIBLE);
            } else if (item.download_state == 2) { //下载完成
                downloadProgressBar.setVisibility(View.INVISIBLE);
                holder.setVisibility(R.id.id_download_btn, View.VISIBLE);
            }

            //加载图片
            ImageUtils.setPlaceholder(holder.getView(R.id.id_sdv), R.drawable.music_album_default);
            ImageUtils.loadImage(holder.getView(R.id.id_sdv), item.cover);
        } else {
            holder.setText(R.id.id_audio_name, item.getTitle());
            holder.setText(R.id.id_author_name, item.getArtist());
            holder.setText(R.id.id_audio_time, TimeUtils.formatMinutesSeconds(item.getDuration()));
            // In play mode the download button is shown, unless state 1 below hides it again.
            holder.setVisibility(R.id.id_download_btn, View.VISIBLE);

            //加载图片
            ((SimpleDraweeView) holder.getView(R.id.id_sdv)).setActualImageResource(R.drawable.music_album_default);
        }

        if (displayType == 1) {
            ((ImageView) holder.getView(R.id.iv_audio_add)).setImageResource(item.isAddLive ? R.drawable.bubble_music_select_on : R.drawable.bubble_music_select_off);
        } else {
            // States 0 and 2 both hide the progress bar; state 1 shows it and hides the download
            // button while the work runs.
            if (item.state == 0)
                holder.setVisibility(R.id.id_progress_bar, View.GONE); //取消
            else if (item.state == 1) {
                holder.setVisibility(R.id.id_progress_bar, View.VISIBLE);
                holder.setVisibility(R.id.id_download_btn, View.GONE);
            } else if (item.state == 2) //完成
                holder.setVisibility(R.id.id_progress_bar, View.GONE);

            ((ImageView) holder.getView(R.id.iv_audio_add)).setImageResource(item.isSelected ?
                    R.drawable.bubble_music_select_on :
                    R.drawable.bubble_music_select_off);
        }

        ((ImageView) holder.getView(R.id.id_play_btn)).setImageResource(item.isPlaying() ? R.drawable.music_audition_on : R.drawable.music_audition_off);

        // In download mode an undownloaded track is flagged with playAfterDownload and action 2 is
        // sent, a track still downloading only shows a toast, and a finished one sends action 1;
        // play mode always sends action 1.
        holder.getView(R.id.id_play_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadMode) {
                    //下载模式
                    if (item.download_state == 0) { //未下载，点击后直接下载
                        item.playAfterDownload = true;
                        onClickListener(position, 2);
                    } else if (item.download_state == 1) //下载中
                        ToastUtil.show("下载中请稍后...");
                    else if (item.download_state == 2) { //下载完成
                        onClickListener(position, 1);
                    }
                } else { //播放模式
                    onClickListener(position, 1);
                }
            }
        });

        // Same branching as the play button, so tapping id_09cc behaves like tapping play.
        holder.getView(R.id.id_09cc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadMode) {
                    //下载模式
                    if (item.download_state == 0) { //未下载，点击后直接下载
                        item.playAfterDownload = true;
                        onClickListener(position, 2);
                    } else if (item.download_state == 1) //下载中
                        ToastUtil.show("下载中请稍后...");
                    else if (item.download_state == 2) { //下载完成
                        onClickListener(position, 1);
                    }
                } else { //播放模式
                    onClickListener(position, 1);
                }
            }
        });

        // Sends action 0 without checking state, and the download icon below likewise always sends
        // action 2.
        holder.getView(R.id.id_download_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener(position, 0);
            }
        });

        //乐库 - 下载
        holder.getView(R.id.id_audio_download_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener(position, 2);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is read and it must be an Integer, since it is unboxed to int;
        // codes missing from the switch, such as 5, leave the row unchanged, and an empty payload
        // list falls back to the full bind.
        if (!payloads.isEmpty()) {
            AudioInfo item = getItem(position);
            int type = (int) payloads.get(0);
            LogUtil.e(TAG, "onBindViewHolder " + position + " " + type);
            switch (type) {
                case 1://选中
                    // Case 1 follows state: 1 shows the progress bar, 2 restores the download
                    // button, and 0 leaves both as they are, then the add icon is redrawn.
                    if (item.state == 1) { //复制动画
                        holder.setVisibility(R.id.id_progress_bar, View.VISIBLE);
                        holder.setVisibility(R.id.id_download_btn, View.GONE);
                    } else if (item.state == 2) { //复制完成
                        holder.setVisibility(R.id.id_progress_bar, View.GONE);
                        holder.setVisibility(R.id.id_download_btn, View.VISIBLE);
                    }

                    ((ImageView) holder.getView(R.id.iv_audio_add)).setImageResource(item.isSelected ?
                            R.drawable.bubble_music_select_on :
                            R.drawable.bubble_music_select_off);
                    break;
                case 2://播放
                    ((ImageView) holder.getView(R.id.id_play_btn)).setImageResource(item.isPlaying() ?
                            R.drawable.music_audition_on :
                            R.drawable.music_audition_off);
                    break;
                // Codes 3 and 6 force the play icon on and off without reading isPlaying.
                case 3:
                    ((ImageView) holder.getView(R.id.id_play_btn)).setImageResource(R.drawable.music_audition_on);
                    break;
                case 4://下载中
                    //进度
                    //下载状态的处理0:未下载 1:下载中 2:下载完成
                    if (item.download_state == 1) { //下载中
                        holder.getView(R.id.id_audio_download_icon).setVisibility(View.VISIBLE);
                        CustomCircleProgressBar downloadProgressBar = (CustomCircleProgressBar) holder.getView(R.id.id_download_progress);
                        downloadProgressBar.setVisibility(View.VISIBLE);
                        LogUtil.e(TAG, "DownloadTest download " + item.getTitle() + " " + item.curSize + "/" + item.totalSize + " " + position + " [onBindViewHolder]");
                        // Without a known totalSize the ring keeps its previous progress rather
                        // than being reset to 0 as in the full bind.
                        if (item.totalSize > 0)
                            downloadProgressBar.setProgress((int) (item.curSize * 100.0F / item.totalSize));
                    } else if (item.download_state == 2) { //下载完成
                        holder.getView(R.id.id_audio_download_icon).setVisibility(View.INVISIBLE);
                        holder.getView(R.id.id_download_progress).setVisibility(View.INVISIBLE);

                        holder.getView(R.id.id_download_btn).setVisibility(View.VISIBLE);
                    }
                    break;
                case 6:
                    ((ImageView) holder.getView(R.id.id_play_btn)).setImageResource(R.drawable.music_audition_off);
                    break;
                case 7://选中
                    // Redraws the add icon from the same field the full bind uses for this
                    // displayType; type 1 also shows the download button again.
                    if (displayType == 1) {
                        holder.getView(R.id.id_download_btn).setVisibility(View.VISIBLE);
                        ((ImageView) holder.getView(R.id.iv_audio_add)).setImageResource(item.isAddLive ?
                                R.drawable.bubble_music_select_on :
                                R.drawable.bubble_music_select_off);
                    } else {
                        ((ImageView) holder.getView(R.id.iv_audio_add)).setImageResource(item.isSelected ?
                                R.drawable.bubble_music_select_on :
                                R.drawable.bubble_music_select_off);
                    }
                    break;
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }
}
