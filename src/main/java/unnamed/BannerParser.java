package unnamed;

import com.qk.lib.common.base.BaseBannerBean;
import com.qk.lib.common.base.BaseList;

import org.json.JSONObject;

/**
 * Reads the banner list under key of a server reply; the app hands its parser in through
 * BannerParserHolder.
 */
public interface BannerParser {

    BaseList<BaseBannerBean> parseBanners(JSONObject data, String key);
}
