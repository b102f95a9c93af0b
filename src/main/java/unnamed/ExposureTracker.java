/*
 * Collects exposure ids for upload. Each sid maps to its latest sid_subsid pair in
 * exposureRecords, and a new or changed pair is also queued by sid in pendingUploads. uploadIfFull
 * sends the queued sids once ten or more are waiting and then empties the queue; uploadPending
 * sends whatever is queued without emptying it. Both pass the id list to uploadIds, which builds
 * an async task that requests those ids from FindRepository and ignores the answer.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qk.freshsound.MyApplication;
import com.qk.lib.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExposureTracker {

    public static final String TAG = "ge0";
    public static Map<Long, String> exposureRecords = Collections.synchronizedMap(new HashMap());

    public static Map<Long, String> pendingUploads = Collections.synchronizedMap(new HashMap());

    /**
     * Returns false only when this exact pair is already recorded. After addExposure(5, 7), a
     * repeat call returns false, while addExposure(5, 8) replaces the record with 5_8 and queues
     * sid 5 again.
     */
    public static synchronized boolean addExposure(long sid, long sub_sid) {
        if (MyApplication.isDebugMode()) {
            LogUtil.e(TAG, "add to upload list " + exposureRecords.containsKey(sid) + " " + exposureRecords.get(sid));
        }
        if (exposureRecords.containsKey(sid) && TextUtils.equals(exposureRecords.get(sid), sid + "_" + sub_sid)) {
            return false;
        }
        pendingUploads.put(sid, sid + "_" + sub_sid);
        exposureRecords.put(sid, sid + "_" + sub_sid);
        return true;
    }

    public static synchronized void uploadIfFull(final BaseActivity activity) {
        if (pendingUploads.size() >= 10) {
            LogUtil.e(TAG, "devuser ready to upload ExposureList =============== ");
            Set<Long> keys = pendingUploads.keySet();
            // The keys are copied into a separate list, so clearing the queue below does not empty
            // the list being uploaded.
            List<Long> lists = new ArrayList();
            for (Long id : keys) {
                lists.add(id);
            }
            uploadIds(activity, lists);
            pendingUploads.clear();
        }
    }

    public static void uploadPending(BaseActivity activity) {
        List<Long> lists = new ArrayList();
        for (Map.Entry<Long, String> entry : pendingUploads.entrySet()) {
            LogUtil.e(TAG, "doUpload " + entry.getKey() + " " + entry.getValue());
            lists.add(entry.getKey());
        }
        if (lists.size() > 0) {
            uploadIds(activity, lists);
        }
    }

    public static void uploadIds(final BaseActivity activity, final List<Long> ids) {
        new AsyncLoadTask(activity, 1, false) {
            @Override
            public Object loadData() {
                return FindRepository.getInstance().requestByUids(ids);
            }

            @Override
            public void loadOK(View fragment, Object result) {
            }
        };
    }
}
