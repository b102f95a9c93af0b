/*
 * Single DataReportClient that converts wrapped report requests, sends them through a
 * ReportService from ResourceHelper and converts the reply back; verify passes response strings to
 * the same service.
 */
package unnamed;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public class DataReporter implements DataReportClient {

    public static DataReportClient instance;
    public static ReportService reporter;

    public static DataReportClient getInstance(Context context, String appId) {
        if (context == null) {
            return null;
        }
        // The first call with a non-null context fixes the service and its appId; later calls
        // reuse it whatever appId they pass. A null context returns null and creates nothing.
        if (instance == null) {
            reporter = ResourceHelper.getPrimaryStore(context, appId);
            instance = new DataReporter();
        }
        return instance;
    }

    @Override
    public ApiResponse reportData(ReportRequestWrapper reportRequestWrapper) throws InterruptedException {
        DataReportRequest request = ReportConverter.toRequest(reportRequestWrapper);
        return ReportConverter.toResponse(reporter.reportData(request));
    }

    @Override
    public boolean verify(String str) throws JSONException {
        return reporter.checkResponse(str);
    }

}
