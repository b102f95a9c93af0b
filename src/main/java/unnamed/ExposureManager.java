/*
 * Queues exposure records in a shared set and uploads them in batches, one batch at a time, next
 * to a few one-shot requests for the current user. addAndSubmit flags all pending records,
 * snapshots them and starts an AsyncLoadTask. Its loadEnd then either removes the flagged records
 * and calls addAndSubmit again for records that arrived meanwhile, or unflags them so they wait
 * for the next call.
 */
package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.bean.CouponBean;
import com.qk.lib.common.bean.ExposureBean;
import com.qk.lib.common.http.infosubmit.AgreementUpdateBean;
import com.qk.lib.common.http.infosubmit.SubmitShareResultBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExposureManager extends BaseManager {
    public static ExposureManager instance;
    /**
     * Pending exposures. HashSet semantics drop a bean equal to one already present, and a bean
     * stays until an upload that included it succeeds.
     */
    public Set<ExposureBean> exposureSet = Collections.synchronizedSet(new HashSet<ExposureBean>());
    /**
     * True from the moment a batch starts until its loadEnd runs, so addAndSubmit calls in between
     * only queue records.
     */
    public boolean mIsUploadExposure = false;

    public synchronized static ExposureManager getInstance() {
        if (instance == null) {
            instance = new ExposureManager();
        }
        return instance;
    }

    /**
     * Also drops records of a batch in flight, so that batch's loadEnd finds nothing to remove or
     * unflag.
     */
    @Override
    public void clear() {
        if(exposureSet != null){
            exposureSet.clear();
        }
    }

    /**
     * Runs the submit request through TaskExecutor.executeTimed and discards fetchOk's result, so
     * a failure is not reported to the caller.
     */
    public void sendInBackground(final int type, final long id) {

        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                UrlBuilder.fetchOk(SubmitUrls.getBackgroundSubmitUrl(UserManager.getCurrentUserId(), type, id), true);
            }
        });
    }

    /**
     * Synchronized on the manager, so two callers cannot both pass the flag check and start a
     * batch. A null dataList just retries sending what is pending, which is how loadEnd chains the
     * next batch.
     */
    public synchronized void addAndSubmit(BaseActivity activity ,List<ExposureBean> dataList) {
        LogUtil.log(tag, "jimwind ExposureList add to set: " + exposureSet.size() + " mIsUploadExposure?" + mIsUploadExposure);
        if (dataList != null) {
            for (ExposureBean exposureBean : dataList) {
                exposureSet.add(exposureBean);
            }
        }
        //其他请求已经提交，提交结束后会自动再次调用
        if (mIsUploadExposure) {
            return;
        }
        if (exposureSet.isEmpty()) {
            return;
        }
        mIsUploadExposure = true;
        final Set<ExposureBean> batch;
        // Iterating a synchronized set needs its lock held. Flagging and copying in one locked
        // step makes the batch exactly the flagged beans.
        synchronized (exposureSet) {
            for (ExposureBean exposureBean : exposureSet) {
                exposureBean.setUploading(true);
            }
            // A copy, so the background upload reads a fixed set while new records keep arriving
            // in exposureSet.
            batch = new HashSet<ExposureBean>(exposureSet);
        }
        LogUtil.log(tag, "jimwind ExposureList start to submit: " + exposureSet.size());
        new AsyncLoadTask(activity, false) {

            @Override
            public Object loadData() {
                return ExposureManager.getInstance().uploadExposures(batch);
            }

            @Override
            public void loadOK(View view, Object t) {

            }

            @Override
            public void loadEnd(View view, Object t) {
                // On success the flagged beans are the sent batch. For example, 5 sent and 2 added
                // meanwhile leaves the 2, which the null-list call then sends.
                if (t != null && (boolean) t) {
                    Iterator<ExposureBean> iterator = exposureSet.iterator();
                    while (iterator.hasNext()) {
                        ExposureBean current = iterator.next();
                        if (current.isUploading()) {
                            iterator.remove();
                        }
                    }
                    mIsUploadExposure = false;
                    addAndSubmit(activity,null);
                } else {
                    // On failure or a null result the batch is unflagged and stays pending;
                    // nothing is resent until addAndSubmit is called again.
                    for (ExposureBean exposureBean : exposureSet) {
                        if (exposureBean.isUploading()) {
                            exposureBean.setUploading(false);
                        }
                    }
                    mIsUploadExposure = false;
                }
                LogUtil.log(ExposureManager.this.tag, "jimwind ExposureList after submit: " + exposureSet.size());
            }


        };
    }

    /**
     * Uses agreement query argument 1. Returns the update built from the response data, or null
     * when the fetch fails.
     */
    public AgreementUpdateBean getAgreementUpdate() {
        String url = SubmitUrls.getAgreementUrl(UserManager.getCurrentUserId(), 1);
        BaseResponse response = new BaseResponse();
        if (UrlBuilder.fetch(response, url, false)) {
            JSONObject json = response.getData();
            return new AgreementUpdateBean(json);
        } else {
            return null;
        }
    }

    /**
     * Same agreement URL with argument 2; the answer is only whether fetchOk reports success.
     */
    public boolean isAgreed() {
        String url = SubmitUrls.getAgreementUrl(UserManager.getCurrentUserId(), 2);
        return UrlBuilder.fetchOk(url, true);
    }

    /**
     * Each non-null bean becomes a seven-field JSON object, and one that throws JSONException is
     * left out. An empty set still sends an empty array, and fetchOk's success flag is returned.
     */
    public boolean uploadExposures(Set<ExposureBean> exposureBeen) {
        JSONArray array = new JSONArray();
        for (ExposureBean exposureBean : exposureBeen) {
            if (exposureBean != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", exposureBean.getId());
                    jsonObject.put("type", exposureBean.getType());
                    jsonObject.put("tms", exposureBean.getTms());
                    jsonObject.put("source_type", exposureBean.getSourceType());
                    jsonObject.put("from", exposureBean.getFrom());
                    jsonObject.put("location", exposureBean.getLocation());
                    jsonObject.put("index", exposureBean.getIndex());
                    array.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        String buyTicketUrl = SubmitUrls.getExposureUrl(UserManager.getCurrentUserId(), array);
        return UrlBuilder.fetchOk(buyTicketUrl, false);
    }

    public SubmitShareResultBean getShareResult(int moduleId, long resId, int channelId) {
        return requestShareResult(moduleId, resId, channelId, null);
    }

    /**
     * Always returns a bean. On fetch failure couponList is left untouched; on success each
     * coupon_list entry that is a JSON object becomes a CouponBean, and other entries are skipped.
     */
    public final SubmitShareResultBean requestShareResult(int moduleId, long resId, int channelId, String localKey) {
        String url = SubmitUrls.getShareResultUrl(moduleId, UserManager.getCurrentUserId(), resId, channelId, localKey);
        SubmitShareResultBean result = new SubmitShareResultBean();

        if (UrlBuilder.fetch(result, url, false)) {
            JSONObject data = result.getData();
            JSONArray couponArray = data.optJSONArray("coupon_list");

            if (couponArray != null) {
                result.couponList = new ArrayList<>();

                for (int i = 0; i < couponArray.length(); i++) {
                    try {
                        result.couponList.add(new CouponBean(couponArray.getJSONObject(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    /**
     * String-id form: passes 0 as resId and the id as localKey.
     */
    public SubmitShareResultBean getShareResultWithText(int moduleId, String stringId, int channelId) {
        return requestShareResult(moduleId, 0, channelId, stringId);
    }

    public final String tag = TAG;
}
