/*
 * Sends device reports and log payloads through two RPC service proxies, both built in the
 * constructor from one request configuration holding the given URL. One process-wide instance is
 * kept, created by the first getInstance call. reportData runs each report on a new ReportTask
 * thread and waits by polling the static lastResult, which setLastResult writes. The report lock
 * lets only one report wait at a time, so a second report cannot reset lastResult while the first
 * is still waiting. checkResponse instead calls the log service on the calling thread.
 */
package unnamed;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DataReportClient implements ReportService {
    public static DataReportClient instance = null;
    /**
     * Volatile, so the polling loop in reportData sees writes made by other threads without taking
     * a lock.
     */
    public static volatile DataReportResult lastResult;
    private static final Object REPORT_LOCK = new Object();
    public com.alipay.android.phone.mrpc.core.w httpClient = null;
    public BugTrackMessageService bugTrackService = null;
    public DataReportService dataReportService = null;

    public DataReportClient(Context context, String rpcUrl) {
        com.alipay.android.phone.mrpc.core.aa httpRequestInfo = new com.alipay.android.phone.mrpc.core.aa();
        httpRequestInfo.a(rpcUrl);
        this.httpClient = new com.alipay.android.phone.mrpc.core.h(context);
        this.bugTrackService = (BugTrackMessageService) this.httpClient.a(BugTrackMessageService.class, httpRequestInfo);
        this.dataReportService = (DataReportService) this.httpClient.a(DataReportService.class, httpRequestInfo);
    }

    /**
     * Later calls return the first instance unchanged and ignore their context and URL; both locks
     * are taken on the class object.
     */
    public static synchronized DataReportClient getInstance(Context context, String rpcUrl) {
        DataReportClient dataReportClient;
        synchronized (DataReportClient.class) {
            if (instance == null) {
                instance = new DataReportClient(context, rpcUrl);
            }
            dataReportClient = instance;
        }
        return dataReportClient;
    }

    public static DataReportService getDataReportService(DataReportClient client) {
        return client.dataReportService;
    }

    public static DataReportResult getLastResult() {
        return lastResult;
    }

    public static DataReportResult setLastResult(DataReportResult result) {
        lastResult = result;
        return result;
    }

    @Override
    public boolean checkResponse(String result) throws JSONException {
        boolean empty = StringUtils.isEmpty(result);
        boolean success = false;
        if (empty) {
            return false;
        }
        BugTrackMessageService service = this.bugTrackService;
        if (service != null) {
            String response = null;
            try {
                response = service.logCollect(StringUtils.toLogPayload(result));
            } catch (Throwable e) {
                // a failed call leaves the response empty
            }
            if (!StringUtils.isEmpty(response)) {
                success = (Boolean) new JSONObject(response).get("success");
            }
        }
        return success;
    }

    @Override
    public DataReportResult reportData(DataReportRequest request) throws InterruptedException {
        if (request == null) {
            return null;
        }
        synchronized (REPORT_LOCK) {
            if (this.dataReportService != null) {
                // Cleared before the task starts, so the loop waits for this request's result
                // instead of returning the previous one.
                lastResult = null;
                new Thread(new ReportTask(this, request)).start();
                // poll for the result set by the worker thread, for at most 300 seconds
                int count = 300000;
                // Stops as soon as a result appears. count runs 300000, 299950, down to 0
                // inclusive, so up to 6001 sleeps of 50 ms can pass before the loop gives up and
                // null is returned.
                while (lastResult == null && count >= 0) {
                    Thread.sleep(50);
                    count -= 50;
                }
            }
            // Without a data report service, this returns whatever lastResult already held, since
            // the clearing step was skipped.
            return lastResult;
        }
    }
}
