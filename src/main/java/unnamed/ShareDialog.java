/*
 * A bottom-placed dialog offering five share options, a title tap and, optionally, a list of extra
 * share entries. Each option handler first cancels the dialog. Then, if a ShareBean was given, it
 * calls one ShareDispatcher method and records one analytics event. The event depends on
 * sourcePage, which must be set with setSourcePage before a tap. A non-empty page sends a fixed
 * choose event with the option's code; otherwise the bean's own StatsBean event gets the code as
 * "source". The codes are title 0, fifth 1, fourth 2, third 3, first 4 and second 5.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.DialogShareContentBinding;
import com.qk.freshsound.view.dialog.ShareMoreAdapter;
import com.qk.freshsound.view.dialog.ShareMoreBean;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.bean.ShareBean;
import com.qk.lib.common.bean.StatsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDialog extends CommonDialog {

    public DialogShareContentBinding binding;
    public List<ShareMoreBean> shareMoreList;
    public ShareMoreAdapter adapter;
    public String sourcePage;

    /**
     * topicId and listener are passed unchanged to every ShareDispatcher call; isNeedList goes
     * only to CommonDialog.
     */
    public ShareDialog(BaseActivity context, boolean isNeedList, List<ShareMoreBean> moreBeans, ShareBean shareBean, long topicId, ProgressListener listener) {
        super(context, isNeedList);
        binding = DialogShareContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setBottom(0.5f, true);
        // The list, adapter and divider are set up only for a non-empty moreBeans; otherwise
        // shareMoreList and adapter stay null.
        if (null != moreBeans && moreBeans.size() > 0) {
            shareMoreList = moreBeans;
            adapter = new ShareMoreAdapter(context);
            binding.shareList.setAdapter(adapter);
            LayoutManagers.createVerticalLayoutManager(binding.shareList, true);
            binding.divider.setVisibility(View.VISIBLE);
            adapter.loadData(shareMoreList);
        }
        // A null shareBean hides the header. The option listeners below then only close the dialog
        // when tapped.
        if (shareBean == null) {
            binding.headerLayout.setVisibility(View.GONE);
        } else {
            binding.headerLayout.setVisibility(View.VISIBLE);
        }
        binding.fourthOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialog.this.cancel();
                if (shareBean == null) {
                    return;
                }
                // A non-empty music_url selects shareWithText with the music URL, otherwise
                // shareWithImage. The final true here is false in the fifth option, which is the
                // only other difference besides the event code.
                if (!TextUtils.isEmpty(shareBean.music_url)) {
                    ShareDispatcher.shareWithText(context, topicId, listener, shareBean.web_url, shareBean.title, shareBean.content, shareBean.image_url, shareBean.music_url, true);
                } else {
                    ShareDispatcher.shareWithImage(context, topicId, listener, shareBean.web_url, shareBean.title, shareBean.content, shareBean.image_url, true);
                }
                if (!TextUtils.isEmpty(getSourcePage(ShareDialog.this))) {
                    reportShareChoose(2);
                } else {
                    reportStats(shareBean.stats, "2");
                }
            }
        });
        binding.fifthOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialog.this.cancel();
                if (shareBean == null) {
                    return;
                }
                if (!TextUtils.isEmpty(shareBean.music_url)) {
                    ShareDispatcher.shareWithText(context, topicId, listener, shareBean.web_url, shareBean.title, shareBean.content, shareBean.image_url, shareBean.music_url, false);
                } else {
                    ShareDispatcher.shareWithImage(context, topicId, listener, shareBean.web_url, shareBean.title, shareBean.content, shareBean.image_url, false);
                }
                if (!TextUtils.isEmpty(getSourcePage(ShareDialog.this))) {
                    reportShareChoose(1);
                } else {
                    reportStats(shareBean.stats, "1");
                }
            }
        });
        binding.firstOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialog.this.cancel();
                if (shareBean == null) {
                    return;
                }
                // music_url is passed as is, even when empty, and there is no text or image branch
                // here.
                ShareDispatcher.shareNative(context, topicId, listener, shareBean.web_url, shareBean.title, shareBean.content, shareBean.image_url, shareBean.music_url);
                if (!TextUtils.isEmpty(getSourcePage(ShareDialog.this))) {
                    reportShareChoose(4);
                } else {
                    reportStats(shareBean.stats, "4");
                }
            }
        });
        binding.secondOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialog.this.cancel();
                if (shareBean == null) {
                    return;
                }
                ShareDispatcher.shareNativeAlt(context, topicId, listener, shareBean.web_url, shareBean.title, shareBean.content, shareBean.image_url, shareBean.music_url);
                if (!TextUtils.isEmpty(getSourcePage(ShareDialog.this))) {
                    reportShareChoose(5);
                } else {
                    reportStats(shareBean.stats, "5");
                }
            }
        });
        // Only the shareTitle child inside thirdOptionLayout gets the listener; taps elsewhere in
        // that layout do nothing.
        binding.thirdOptionLayout.findViewById(R.id.shareTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.cancel();
                if (shareBean == null) {
                    return;
                }
                if (!TextUtils.isEmpty(shareBean.music_url)) {
                    // This option passes sina in place of title and content, with the flag set to
                    // false.
                    ShareDispatcher.shareWithLink(context, topicId, listener, shareBean.web_url, false, shareBean.sina, shareBean.image_url, shareBean.music_url, shareBean.title);
                } else {
                    ShareDispatcher.shareWithPoster(context, topicId, listener, shareBean.web_url, false, shareBean.sina, shareBean.image_url);
                }
                if (!TextUtils.isEmpty(getSourcePage(ShareDialog.this))) {
                    reportShareChoose(3);
                } else {
                    reportStats(shareBean.stats, "3");
                }
            }
        });
        // Unlike the options, this reports before cancelling. It also runs with a null shareBean,
        // in which case reportStats receives null and sends nothing.
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(getSourcePage(ShareDialog.this))) {
                    reportShareChoose(0);
                } else {
                    reportStats(shareBean == null ? null : shareBean.stats, "0");
                }
                ShareDialog.this.cancel();
            }
        });
    }

    /**
     * Returns null until setSourcePage is called.
     */
    public static String getSourcePage(ShareDialog dialog) {
        return dialog.sourcePage;
    }

    /**
     * Type 2 with sourcePage "detail" sends source "2" and from "detail" under the fixed event
     * name.
     */
    public void reportShareChoose(int type) {
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("source", String.valueOf(type));
        mParams.put("from", sourcePage);
        EventTracker.onEvent("click_h5_page_share_choose_btn", mParams);
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    /**
     * Nothing is sent without a bean or with an empty event_id. Bean params are added after
     * "source", so a param with key "source" overwrites the code, and later duplicate keys win.
     * Any exception is swallowed silently.
     */
    public void reportStats(StatsBean bean, String s) {
        try {
            if (null != bean && !TextUtils.isEmpty(bean.event_id)) {
                Map<String, String> mParams = new HashMap<String, String>();
                mParams.put("source", s);
                if (null != bean.params && bean.params.size() > 0) {
                    for (int i = 0; i < bean.params.size(); i++) {
                        mParams.put(bean.params.get(i).key, bean.params.get(i).value);
                    }
                }
                EventTracker.onEvent(bean.event_id, mParams);
            }
        } catch (Exception e) {
        }
    }

}
