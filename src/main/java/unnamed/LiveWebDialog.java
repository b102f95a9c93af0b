package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qk.live.R;

/**
 * A web page shown over the live room (activity rules, H5 activities): the given layout with a web
 * view filling it, and the page's title in tv_title when the layout has one.
 */
public class LiveWebDialog extends CommonDialog {
    public WebView webView;

    public LiveWebDialog(Activity activity, boolean cancelable, int layoutResId) {
        super(activity, cancelable, layoutResId);
        webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showPage(String title, String url) {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        webView.loadUrl(url);
        show();
    }

    public void release() {
        webView.destroy();
    }
}
