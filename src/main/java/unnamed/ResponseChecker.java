/*
 * Each method passes its arguments unchanged to one UrlBuilder method and returns that result,
 * with no state or checks of its own, so results, error display and what showError does all come
 * from UrlBuilder.
 */
package unnamed;

import com.qk.lib.common.base.BaseList;

/**
 * UrlBuilder's request checks under the names the repositories use.
 */
public class ResponseChecker {

    /**
     * parseInto and check are the same overload pair: the compiler picks one by the first
     * argument's static type, so a BaseResponse goes to fetch and a BaseList to fillResult.
     */
    public static boolean parseInto(BaseResponse res, String url, boolean showError) {
        return UrlBuilder.fetch(res, url, showError);
    }

    public static boolean parseInto(BaseList<?> list, String url, boolean showError) {
        return UrlBuilder.fillResult(list, url, showError);
    }

    public static boolean check(BaseResponse res, String url, boolean showError) {
        return UrlBuilder.fetch(res, url, showError);
    }

    public static boolean check(BaseList<?> list, String url, boolean showError) {
        return UrlBuilder.fillResult(list, url, showError);
    }

    /**
     * checkSuccess and checkResult both call isSuccess and differ only by name.
     */
    public static boolean checkSuccess(String url, boolean showError) {
        return UrlBuilder.isSuccess(url, showError);
    }

    public static boolean checkResult(String url, boolean showError) {
        return UrlBuilder.isSuccess(url, showError);
    }

    public static int getResultCode(String url, boolean showError) {
        return UrlBuilder.fetchInt(url, showError);
    }

    /**
     * parseCode takes no showError flag because getCode is given only the URL.
     */
    public static int parseCode(String url) {
        return UrlBuilder.getCode(url);
    }

    public static <T extends BaseResponse> T getBean(Class<T> cls, String url, boolean showError) {
        return UrlBuilder.fetchBean(cls, url, showError);
    }
}
