/*
 * Declares a report call that sends a DataReportRequest and may be interrupted, plus a check on a
 * raw response string.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface ReportService {

    DataReportResult reportData(DataReportRequest request) throws InterruptedException;

    boolean checkResponse(String response) throws JSONException;
}
