/*
 * Hosts a web page inside the app: the launching Intent supplies the URL, title, share data and an
 * optional top-right jump target, and onInitData configures the web view, title bar and a user
 * agent tagged with app details. The first load and every retry go through loadUrlWithSid, which
 * can append a Base64-encoded session id and record the result in pageUrl. The nested chrome
 * client sends page file inputs to the camera, video capture or a generic chooser and keeps the
 * page's callback until onActivityResult passes the outcome to deliverFileResult. The nested page
 * client tracks load success or failure and decides, URL by URL, whether to load in place or hand
 * off to another app or the browser. Results go back into page script through callJsCallback,
 * callJsAppComplete and invokeRewardVideoCb, and closePage tears the view down before finishing.
 */
package com.qk.freshsound.module.web;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.qk.freshsound.MyApplication;
import com.qk.freshsound.R;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.dialog.ShareMoreBean;
import com.qk.lib.common.bean.ShareBean;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.live.bean.LiveRoomBean;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdLoadManager;
import unnamed.AlipayAuthCallback;
import unnamed.AlipayChecker;
import unnamed.AppVersionInfo;
import unnamed.BuildFlags;
import unnamed.AppInstaller;
import unnamed.AsyncLoadTask;
import unnamed.Base64Util;
import unnamed.BooleanCallback;
import unnamed.ClickReporter;
import unnamed.CommonDialog;
import unnamed.ConfirmDialog;
import unnamed.DensityUtil;
import unnamed.ActionDialogs;
import unnamed.ExposureManager;
import unnamed.ImagePicker;
import unnamed.KeyboardUtil;
import unnamed.LogUtil;
import unnamed.LiveDialogs;
import unnamed.LiveRoomRepository;
import unnamed.Analytics;
import unnamed.ProgramDownloader;
import unnamed.PermissionUtils;
import unnamed.ProgressListener;
import unnamed.ShareDialog;
import unnamed.ToastUtil;
import unnamed.ApiConnection;
import unnamed.UserDataManager;
import unnamed.WebJsInterface;
import unnamed.WebNavigator;

/**
 * Receives the payment auth code started by fetchAndHandleResult through onAuthCode, and string
 * events through onCallback; both are turned into a call_back_result JavaScript call on the page.
 */
public class WebActivity extends MyActivity implements AlipayAuthCallback, BooleanCallback<String> {
    /**
     * Starts as the Intent's url extra; loadUrlWithSid may replace it with the sid-suffixed URL,
     * and onFinishRequest compares the current page URL against it to decide whether back should
     * close the activity.
     */
    public String pageUrl;
    public String pageTitle;
    public String shareTitle;
    public String shareDesc;
    public String sharePicUrl;
    public String shareUrl;
    /**
     * Built only when a share title was supplied; showShareDialog appends the user's uid to its
     * web_url in place, so the suffix stays on this field.
     */
    public ShareBean shareBean;
    /**
     * 跳转文字或图标
     */
    public int jumpIconId;
    public String jumpName;
    /**
     * 跳转地址
     */
    public String jumpUrl;
    /**
     * 新页面标题
     */
    public String jumpTitle;
    /**
     * Passed with jumpSubType, jumpUrl, jumpTitle and ownerUid to WebNavigator.openWebPage when
     * the top-right action is tapped.
     */
    public int jumpType;
    public int jumpSubType;
    /**
     * Picks the default top-right action when there is no share or jump: 2 and 3 get fixed labels
     * and fixed target pages, and 1 adds a login check before a jump.
     */
    public int pageType;
    /**
     * Defaults to the current user's uid when the Intent has no uid extra.
     */
    public long ownerUid;
    /**
     * Set by setRewardArgs; while non-empty, onPause clears the shared rewarded flag, and
     * invokeRewardVideoCb places both values inside single-quoted arguments of rewardVideoCb.
     */
    public String rewardVideoArg1;
    public String rewardVideoArg2;
    public WebNavigator pageRouter = WebNavigator.getInstance();
    /**
     * Read once: onDataLoaded clears it and switches on the immersive title the first time the
     * page becomes visible.
     */
    public boolean fullScreen;
    public boolean immersiveTitle;
    public ScrollWebView webView;
    public View titleBarView;
    public ImageView shareButton;
    /**
     * Set by onReceivedError and reset by loadDataAsync; while true, onPageFinished skips the
     * title and visibility updates so the error view stays up.
     */
    public boolean loadFailed;
    /**
     * True while a reload started by onResume or the reload dialog is running; onPageStarted then
     * shows the loading view and onPageFinished hides it instead of calling onDataLoaded.
     */
    public boolean reloading;
    /**
     * When true, every onResume reloads the page with reloading set.
     */
    public boolean needReload;
    public String pendingTitle;

    /**
     * Most recent file choice from onActivityResult, kept in both the single-URI and array forms
     * that the two callback styles expect.
     */
    public Uri[] chosenUris = null;
    public Uri chosenUri = null;
    /**
     * Each pending callback is answered once by deliverFileResult and then cleared; a new chooser
     * request first answers any still-pending one with null.
     */
    public ValueCallback<Uri> legacyFileCallback;   // 5.0以前的图片选择回调
    public ValueCallback<Uri[]> lollipopFileCallback; //5.0以后的图片选择回调
    /**
     * Holds the absolute path of the camera output file; the pre-N branch prefixes it with
     * "file:", and onActivityResult parses it when the camera returns no data on those versions.
     */
    public String cameraPhotoPath;
    /**
     * Content URI from FileProvider used as the camera output on N and later, read back in
     * onActivityResult when the result has no data Intent.
     */
    public Uri cameraImageUri;

    @Override
    public void onCreate(Bundle b) {
        state = 5;
        super.onCreate(b);
        ensureEventBus();

        // Remote inspection of page content is switched on only in debug mode.
        if (MyApplication.isDebugMode()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        initContentView(R.layout.activity_webview);
        initWindow();
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        pageUrl = intent.getStringExtra("url");
        if (TextUtils.isEmpty(pageUrl)) {
            ToastUtil.show("地址为空");
            finish();
            return false;
        }
        // Debug-only toast when the URL string contains both scheme prefixes, for example an https
        // page whose query carries an http link.
        if (BuildFlags.isDebug && pageUrl.contains("https:") && pageUrl.contains("http:")) {
            ToastUtil.show("Https和Http共存");
        }
        pageTitle = intent.getStringExtra("title");
        if (pageTitle == null) {
            pageTitle = "";
        }
        pageType = intent.getIntExtra("type", 0);
        int subType = intent.getIntExtra("sub_type", 0);
        ownerUid = intent.getLongExtra("uid", MyInfo.getUid());

        shareTitle = intent.getStringExtra("share_title");
        if (!TextUtils.isEmpty(shareTitle)) {
            shareDesc = intent.getStringExtra("share_des");
            sharePicUrl = intent.getStringExtra("share_pic");
            shareUrl = intent.getStringExtra("share_url");
            // Without an explicit share_url the page URL itself is shared.
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = pageUrl;
            }

            shareBean = new ShareBean();
            shareBean.title = shareTitle;
            shareBean.content = shareDesc;
            shareBean.image_url = sharePicUrl;
            shareBean.web_url = shareUrl;
        }

        jumpIconId = intent.getIntExtra("jump_icon_id", 0);
        jumpName = intent.getStringExtra("jump_name");
        if (jumpIconId > 0 || !TextUtils.isEmpty(jumpName)) {
            jumpUrl = intent.getStringExtra("jump_url");
            jumpTitle = intent.getStringExtra("jump_title");
            jumpType = intent.getIntExtra("jump_type", 0);
            jumpSubType = intent.getIntExtra("jump_sub_type", 0);
        }

        fullScreen = intent.getBooleanExtra("is_full_screen", false);
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onInitData() {
        //标题
        titleBarView = findViewById(R.id.ll_top);
        shareButton = findViewById(R.id.iv_user_cover);
        shareButton.setImageResource(R.drawable.icon_nav_option);
        // Three cases: share data gives the more icon; no usable jump (empty URL, or neither a
        // positive icon id nor a name) falls back to a pageType label or plain title; otherwise
        // the jump icon is preferred over the jump name. The share button is hidden in both
        // non-share cases.
        if (!TextUtils.isEmpty(shareTitle)) {
            shareButton.setVisibility(View.VISIBLE);
            setTitleBarAction(pageTitle, R.drawable.icon_more);
        } else {
            //无分享功能
            if (TextUtils.isEmpty(jumpUrl) || (jumpIconId <= 0 && TextUtils.isEmpty(jumpName))) {
                shareButton.setVisibility(View.GONE);
                switch (pageType) {
                    case 3:
                        setTitleBarAction(pageTitle, "等级特权");
                        break;
                    //背包
                    case 2:
                        setTitleBarAction(pageTitle, "进场特效");
                        break;
                    default:
                        setTitleBarText(pageTitle);
                        break;
                }
            } else {
                shareButton.setVisibility(View.GONE);
                if (jumpIconId > 0) {
                    setTitleBarAction(pageTitle, jumpIconId);
                } else {
                    setTitleBarAction(pageTitle, jumpName);
                }
            }
        }
        // The handler assumes shareBean is non-null, which holds because the button is visible
        // only when a share title exists, and that is exactly when isIntentValid builds shareBean.
        shareButton.setOnClickListener(v -> onShareClicked(v));

        webView = findViewById(R.id.webView);
        // Kept hidden until onDataLoaded shows it after the first finished load, so the loading
        // view covers the blank page.
        webView.setVisibility(View.GONE);

        // These three bridge names can be injected by some WebView implementations; removing them
        // keeps page script from reaching them, leaving "qk" added below as the app-provided
        // bridge.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        // Online the cache is bypassed so every load fetches fresh content; offline LOAD_DEFAULT
        // lets the engine use cached copies.
        settings.setCacheMode(KeyboardUtil.isNetworkAvailable(this, true) ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        //设置js可用
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //使用localStorage则必须打开
        settings.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        settings.setDatabaseEnabled(true);
        settings.setSupportMultipleWindows(true);
        //适应主流屏幕
        settings.setLoadWithOverviewMode(true);
        // 关闭（false）或打开（true）webview 加载图片
        settings.setLoadsImagesAutomatically(true);
        //设置扩充视口,与setLoadWithOverviewMode配合使用，扩大比例
        settings.setUseWideViewPort(true);

        // The window format is set to TRANSLUCENT.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        //添加自定义的userAgent
        String userAgent = settings.getUserAgentString();
        // Appends " <app name>#<versionName>#*<device info>*" to the engine's default agent, so
        // the server and page scripts can tell the request comes from this app and read its
        // version and device details.
        userAgent += " " + webView.getResources().getString(R.string.app_name) + "#" + AppVersionInfo.versionName + "#*" + ApiConnection.getDeviceInfo() + "*";
        settings.setUserAgentString(userAgent);
        LogUtil.debug("WebActivity", "UserAgent:" + settings.getUserAgentString());
        webView.setWebChromeClient(new ActivityWebChromeClient());
        webView.setWebViewClient(new ActivityWebViewClient());
        // Page scripts reach WebJsInterface under the name qk; it receives this activity, so its
        // calls can use the public methods here such as setRewardArgs or callJsCallback.
        webView.addJavascriptInterface(new WebJsInterface(this), "qk");
    }

    @Override
    public void onInitListener() {
        // Starts the first load; loadDataAsync falls back to pageUrl because the view has no URL
        // yet.
        loadDataAsync(null);
    }

    /**
     * Logs the click with the current page URL and shows the share dialog. When the dialog's
     * listener reports status 1, it logs the chosen channel i (if the URL is non-empty) and
     * asynchronously reports the share to the server, writing a debug log line when the report
     * succeeds.
     */
    private void onShareClicked(View view) {
        String url = webView.getUrl();
        Analytics.onEventValue("click_h5_frame_share_btn", "content_id", url);
        if (shareBean.is_from_guild) {
            Analytics.onEvent("click_h5_my_guild_share_link_btn");
        }
        showShareDialog(shareBean, new ProgressListener() {
            @Override
            public void onProgressChanged(int i, int flag) {
                if (flag == 1) {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    try {
                        Map<String, String> map = new HashMap<>();
                        map.put("content_id", url);
                        map.put("source", String.valueOf(i));
                        Analytics.onEventMap("click_h5_frame_share", map);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    // loadData's boolean result is handed to loadOK as the Object argument, hence
                    // the cast there.
                    new AsyncLoadTask(self, false) {
                        @Override
                        public Object loadData() {
                            return ExposureManager.getInstance().getShareResultWithText(1, url, i).isOK();
                        }

                        @Override
                        public void loadOK(View view, Object o) {
                            if ((boolean) o) {
                                LogUtil.debug("WebActivity", "分享上报成功");
                            }
                        }
                    };
                }
            }
        });
    }

    @Override
    public void onFinishRequest(boolean userAction) {
        if (userAction) {
            String url = webView.getUrl();
            if (url == null || url.equals(pageUrl)) {
                closePage();
            } else {
                // The external face-verification page is closed outright rather than stepped back
                // through.
                if (url.contains("https://api.megvii.com/faceid/lite/do")) {
                    closePage();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        if (webView.getUrl() != null && webView.getUrl().endsWith(url)) {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                closePage();
                            }
                        }
                    } else {
                        closePage();
                    }
                }
            }
        } else {
            closePage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean valid = PermissionUtils.isAllGranted(grantResults);
        if (!valid) {
            closePage();
        }
    }

    @Override
    public void onPause() {
        // When reward arguments exist, the shared rewarded flag is cleared before pausing, so
        // onResume calls rewardVideoCb only if the flag is set to true again while this page is
        // away.
        if(!TextUtils.isEmpty(rewardVideoArg1)){
            AdLoadManager.rewarded = false;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the reload so onPageStarted and onPageFinished drive the loading view instead of
        // onDataLoaded.
        if (needReload) {
            reloading = true;
            webView.reload();
        }
        // invokeRewardVideoCb clears the flag first, so each grant produces one page callback.
        if(AdLoadManager.rewarded) {
            invokeRewardVideoCb();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("WebActivity", "requestCode = " + requestCode + " resultCode = " + resultCode);
        if (resultCode != RESULT_OK) {
            deliverFileResult(null, null);
            return;
        }
        switch (requestCode) {
            case 1001:
            case 1002:
                setResult(RESULT_OK);
                break;
            case 1003:
                if (data == null) {
                    // Camera apps given EXTRA_OUTPUT usually return no data Intent, so the URI
                    // prepared before launch is used: the FileProvider URI on N and later, the
                    // file: path before that.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        chosenUri = cameraImageUri;
                        chosenUris = new Uri[]{chosenUri};
                    } else if (cameraPhotoPath != null) {
                        chosenUri = Uri.parse(cameraPhotoPath);
                        chosenUris = new Uri[]{Uri.parse(cameraPhotoPath)};
                    }
                } else {
                    Uri uri = data.getData();
                    if (uri != null) {
                        chosenUri = uri;
                        chosenUris = new Uri[]{uri};
                    }
                }
                // Both forms are passed; deliverFileResult picks the one matching the SDK level.
                deliverFileResult(chosenUri, chosenUris);
                break;
            case 1004:
                Uri uri = data != null ? data.getData() : null;
                chosenUri = uri;
                chosenUris = uri != null ? new Uri[]{uri} : null;
                deliverFileResult(uri, chosenUris);
                break;
            case 1005:
                // With multiple selection ClipData yields one URI per item; a non-null data string
                // then replaces that array with a single URI.
                if (lollipopFileCallback != null) {
                    Uri[] results = null;
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            String dataString = data.getDataString();
                            ClipData clipData = data.getClipData();

                            if (clipData != null) {
                                results = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    ClipData.Item item = clipData.getItemAt(i);
                                    results[i] = item.getUri();
                                }
                            }

                            if (dataString != null)
                                results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                    deliverFileResult(null, results);
                } else if (legacyFileCallback != null) { // 5.0+以前
                    Uri result = null;
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            result = data.getData();
                        }
                    }
                    deliverFileResult(result, null);
                }
                break;
        }
    }

    // 处理图片：FILE_CHOOSER 表单返回
    public final void deliverFileResult(Uri og, Uri[] lp) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (legacyFileCallback != null) {
                legacyFileCallback.onReceiveValue(og);
                legacyFileCallback = null;
            }
        } else {
            if (lollipopFileCallback != null) {
                lollipopFileCallback.onReceiveValue(lp);
                lollipopFileCallback = null;
            }
        }
    }

    /**
     * Routes page file inputs to system pickers and shows script alerts as in-app dialogs.
     */
    public class ActivityWebChromeClient extends WebChromeClient {

        // For Android < 5.0
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            if (legacyFileCallback != null) {
                legacyFileCallback.onReceiveValue(null);
            }
            legacyFileCallback = uploadFile;
            LogUtil.debug("WebActivity", "openFileChooser Android < 5.0 acceptType " + acceptType);
            Intent intent = null;
            switch (acceptType) {
                case "image/*":
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Ensure that there's a camera activity to handle the intent
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            photoFile = ImagePicker.createImageFile();
                            intent.putExtra("PhotoPath", cameraPhotoPath);

                        } catch (IOException ex) {
                            // Error occurred while creating the File
                            LogUtil.info("TAG", "Unable to create Image File" + ex);
                        }
                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        } else {
                            // Without an output file the capture Intent is dropped and the page
                            // receives a null result instead of a camera launch.
                            intent = null;
                        }
                    }
                    if (intent != null && intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, 1003);
                    } else {
                        deliverFileResult(null, null);
                    }
                    break;
                case "video/*":
                    intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, 1004);
                    }
                    break;
                default:
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1005);
                    break;
            }
        }

        // For Android >= 5.0
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            int sdk = Build.VERSION.SDK_INT;
            if (lollipopFileCallback != null) {
                lollipopFileCallback.onReceiveValue(null);
            }
            lollipopFileCallback = filePathCallback;
            Intent intent = null;
            String acceptType = fileChooserParams.getAcceptTypes()[0];
            LogUtil.debug("WebActivity", "openFileChooser Android >= 5.0 acceptType " + acceptType);
            switch (acceptType) {
                case "image/*":
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Ensure that there's a camera activity to handle the intent
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            photoFile = ImagePicker.createImageFile();
                            cameraPhotoPath = photoFile.getAbsolutePath();
                            intent.putExtra("PhotoPath", cameraPhotoPath);

                        } catch (IOException ex) {
                            // Error occurred while creating the File
                            LogUtil.info("TAG", "Unable to create Image File" + ex);
                        }
                        if (sdk > Build.VERSION_CODES.M) {
                            if (photoFile != null) {
                                //适配安卓7.0拍照的方法
                                cameraImageUri = FileProvider.getUriForFile(WebActivity.this, "com.qk.freshsound.fileprovider", photoFile);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                            }
                        } else if (photoFile != null) {
                            cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        } else {
                            intent = null;
                        }
                    }
                    if (intent != null && intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, 1003);
                    } else {
                        deliverFileResult(null, null);
                    }
                    break;
                case "video/*":
                    intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, 1004);
                    }
                    break;
                default:
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    if (sdk > Build.VERSION_CODES.M) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    startActivityForResult(
                            Intent.createChooser(intent, "File Chooser"),
                            1005);
                    break;
            }
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            ConfirmDialog dialog = new ConfirmDialog(self, true, null, message, "确定");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.confirm();
                }
            });
            dialog.show();
            return true;
        }
    }

    /**
     * Tracks load completion and errors and decides how each navigation is handled.
     */
    public class ActivityWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            LogUtil.debug("WebActivity", "onPageFinished: url " + s);
            if (!tryAcquireEnter()) {
                return;
            }
            try {
                if (!loadFailed) {
                    if (TextUtils.isEmpty(pageTitle)) {
                        pageTitle = webView.getTitle();
                        //同一个页面，h5告诉回来显示而不是url属性显示
                        if (!TextUtils.isEmpty(pageTitle) && pageTitle.indexOf("/") == -1) {
                            ((TextView) findViewById(R.id.tv_title)).setText(pageTitle);
                            LogUtil.debug("WebActivity", "onPageFinished:title " + pageTitle);
                        }
                    }

                    // A reload only hides the loading view; otherwise onDataLoaded reveals the
                    // view the first time.
                    if (reloading) {
                        setLoadingVisible(null, true);
                        reloading = false;
                    } else {
                        onDataLoaded(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            if (reloading) {
                showLoading(null);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            if (!tryAcquireEnter()) {
                return;
            }
            LogUtil.debug("WebActivity", "onReceivedError: errorCode " + errorCode + " description " + description + " failingUrl " + failingUrl);
            loadFailed = true;
            showNetErrorPage();
            ToastUtil.show(BuildFlags.isDebug ? errorCode + " " + description : "加载内容失败");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            LogUtil.debug("WebActivity", "shouldOverrideUrlLoading: url " + s);
            if (!tryAcquireEnter()) {
                return false;
            }

            if (!TextUtils.isEmpty(s)) {
                try {
                    if (s.startsWith("fs")) {
                        ProgramDownloader.getMainActivity().handleScheme(self, s.substring(s.indexOf("?") + 1));
                    } else if (s.contains("wx.tenpay.com")) {
                        // The payment page is loaded in place with an explicit Referer header,
                        // whose value depends on whether the URL contains a marker string.
                        Map<String, String> extraHeaders = new HashMap<>();
                        if (s.contains("xinli001w")) {
                            extraHeaders.put("Referer", "https://hd.partner.example");
                        } else {
                            extraHeaders.put("Referer", "http://cf.app.example");
                        }
                        webView.loadUrl(s, extraHeaders);
                    } else if (s.startsWith("alipays://platformapi") || s.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                        startActivity(intent);
                    } else if (s.startsWith("tbopen:") || s.startsWith("taobao:")) {
                        // Shopping app schemes are launched only when checkInstalled reports the
                        // package present; otherwise a not-installed toast is shown.
                        if (AppInstaller.checkInstalled(self, "com.taobao.taobao", true)) {
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
                        } else {
                            ToastUtil.show("未安装淘宝");
                        }
                    } else if (s.startsWith("tmall:")) {
                        if (AppInstaller.checkInstalled(self, "com.tmall.wireless", true)) {
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
                        } else {
                            ToastUtil.show("未安装天猫");
                        }
                    } else if (s.startsWith("openApp.jdMobile") || s.startsWith("openapp.jdmobile")) {
                        if (AppInstaller.checkInstalled(self, "com.jingdong.app.mall", true)) {
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
                        } else {
                            ToastUtil.show("未安装京东");
                        }
                    } else if (s.startsWith("tel:")) {
                        startActivity(new Intent("android.intent.action.DIAL", Uri.parse(s)));
                    } else if (s.contains("https://api.megvii.com/faceid/lite/do")) {
                        PermissionUtils.requestPermission(self, 0);
                        updateTitle("身份验证");
                        loadUrlWithSid(s);
                    } else if (s.startsWith(ApiConnection.getBaseUrl())) {
                        loadUrlWithSid(s);
                    } else {//外部网站交给浏览器打开，不在带原生接口的本页加载
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    @Override
    public void onCleanUp() {
        closePage();
    }

    @Override
    public void trackPageEnter() {
        // Enter and exit reports carry the class name and the current pageUrl.
        ClickReporter.report("浏览", "进入页面", getClass().getSimpleName(), pageUrl, null, ClickReporter.reportType);
    }

    @Override
    public void trackPageExit() {
        ClickReporter.report("浏览", "退出页面", getClass().getSimpleName(), pageUrl, null, ClickReporter.reportType);
    }

    /**
     * Stores the values that invokeRewardVideoCb later passes to the page's rewardVideoCb.
     */
    public void setRewardArgs(String arg1, String arg2) {
        rewardVideoArg1 = arg1;
        rewardVideoArg2 = arg2;
    }

    @Override
    public void onClickTopRight(View view) {
        if (!TextUtils.isEmpty(shareTitle)) {
            showReloadDialog();
            return;
        }
        if (!TextUtils.isEmpty(jumpUrl)) {
            if (pageType == 1) {
                Map map = new HashMap<>();
                map.put("from", "鲜声商城页_" + jumpName);
                if (handleLoginPageClick(null, null, null, map)) {
                    return;
                }
            }

            pageRouter.openWebPage(self, jumpUrl, jumpTitle, jumpType, jumpSubType, ownerUid);
        } else {
            switch (pageType) {
                case 2:
                    Analytics.onEvent("me_backpack_click_enter_effect");
                    setTopRightRedPoint(false);
                    WebNavigator.getInstance().openUrl(self, ApiConnection.buildUrl("app/back_pack/category.html?type=2"));
                    break;
                case 3:
                    setTopRightRedPoint(false);
                    WebNavigator.getInstance().openUrlWithTitle(self, ApiConnection.buildUrl("app/level_privilege/general_user.html"), "等级特权");
                    break;
            }
        }
    }

    //显示刷新重试弹框
    public void showReloadDialog() {
        CommonDialog dialog = new CommonDialog(self, true, R.layout.dialog_confirm_button);
        dialog.setBottom(false, true);
        dialog.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloading = true;
                webView.reload();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    //显示分享对话框
    public void showShareDialog(ShareBean shareBean, ProgressListener listener) {
        if (shareBean != null && !shareBean.web_url.endsWith("uid=" + MyInfo.getUid())) {
            shareBean.web_url += (shareBean.web_url.contains("?") ? "&" : "?");
            shareBean.web_url += "uid=" + MyInfo.getUid();
        }
        List<ShareMoreBean> data = null;
        if (shareBean.is_from_guild) {
            data = new ArrayList<>();
            data.add(new ShareMoreBean(R.drawable.chat_copy_link, "复制链接"));
            data.add(new ShareMoreBean(R.drawable.icon_check_hb, "分享海报"));
        }
        // The inner listener forwards the dialog's (source, status) pairs unchanged to the
        // caller's listener, if one was given.
        ShareDialog shareDialog = ActionDialogs.createShareMoreDialog(self, data, new ProgressListener() {
            @Override
            public void onProgressChanged(int source, int status) {
                if (listener != null) {
                    listener.onProgressChanged(source, status);
                }
            }
        }, -1, 0L, shareBean);
        shareDialog.setSourcePage(pageTitle);
        // When the dialog has an adapter, item clicks are handled here: position 0 copies a link
        // code, position 1 shows a poster. The dialog is cancelled first in both cases.
        if (shareDialog.adapter != null) {
            shareDialog.adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object o, int pos) {
                    shareDialog.cancel();
                    if (pos == 0) {
                        //复制链接
                        Map<String, String> map = new HashMap<>();
                        map.put("source", String.valueOf(101));
                        map.put("from", pageTitle);
                        Analytics.onEventMap("click_h5_page_share_choose_btn", map);

                        // Fetches a code string in the background; only a non-empty result is
                        // copied to the clipboard, followed by a confirm dialog whose button and
                        // close actions report type 1 and 0.
                        new AsyncLoadTask(self, false) {
                            @Override
                            public Object loadData() {
                                return LiveRoomRepository.getInstance().getWatchword(1, 0L);
                            }

                            @Override
                            public void loadOK(View view, Object o) {
                                String result = (String) o;
                                if (!TextUtils.isEmpty(result)) {
                                    KeyboardUtil.copyText(self, result, false);
                                    CommonDialog dialog = new ConfirmDialog(self, false, true,
                                            "公会专属链接复制好啦", null, "发给小伙伴", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("type", "1");
                                            map.put("from", pageTitle);
                                            Analytics.onEventMap("click_h5_share_copy_link_affirm_popup", map);
                                        }
                                    }, true);
                                    dialog.setCloseListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("type", "0");
                                            map.put("from", pageTitle);
                                            Analytics.onEventMap("click_h5_share_copy_link_affirm_popup", map);
                                        }
                                    }, true);
                                    dialog.show();
                                }
                            }
                        };
                    } else if (pos == 1) {
                        //分享海报
                        Map<String, String> map = new HashMap<>();
                        map.put("source", String.valueOf(103));
                        map.put("from", pageTitle);
                        Analytics.onEventMap("click_h5_page_share_choose_btn", map);

                        // The poster dialog gets a LiveRoomBean filled from the share bean, with
                        // the title used for both title and shareTitle and the page title as
                        // activeTitle.
                        LiveRoomBean liveRoomBean = new LiveRoomBean();
                        liveRoomBean.shareUrl = shareBean.web_url;
                        liveRoomBean.coverUrl = shareBean.image_url;
                        liveRoomBean.shareTitle = liveRoomBean.title = shareBean.title;
                        liveRoomBean.shareContent = shareBean.content;
                        liveRoomBean.activeTitle = pageTitle;
                        LiveDialogs.showSharePosterDialog(self, liveRoomBean).show();
                    }
                }
            });
        }
        shareDialog.show();
    }

    /**
     * 设置免顶部沉浸模式
     */
    public synchronized void setImmersiveTitle(boolean enabled) {
        if (immersiveTitle == enabled) {
            return;
        }
        immersiveTitle = enabled;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        if (immersiveTitle) {
            //由标题顶部变成沉浸背景底部
            lp.removeRule(RelativeLayout.BELOW);
            titleBarView.setAlpha(0);
            webView.setOnScrollChangedListener(new ScrollWebView.ScrollListener() {
                public final int scrollRange = DensityUtil.dp2px(30.0F);

                @Override
                public void onScrollChanged(int horizOffset, int vertOffset, int horizOldOffset, int vertOldOffset) {
                    float alpha = (float) vertOffset / scrollRange;
                    if (alpha > 1) {
                        alpha = 1;
                    } else if (alpha < 0) {
                        alpha = 0;
                    }
                    titleBarView.setAlpha(alpha);
                }
            });
        } else {
            lp.addRule(RelativeLayout.BELOW, R.id.ll_title);
            titleBarView.setAlpha(1);
            webView.setOnScrollChangedListener(null);
        }
    }


    @Override
    public void onAuthCode(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rc", 1);
            JSONObject obj = new JSONObject();
            obj.put("auth_code", code);
            jsonObject.put("alipay", obj);
            //调用js
            callJsCallback(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted through handler, so the script runs in a later message and not inside the caller. The
     * JSON text is placed directly as the argument expression, so it must already be a valid
     * script literal: {"rc":1} yields javascript:call_back_result({"rc":1}).
     */
    public void callJsCallback(final String json) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.info("json", json);
                webView.loadUrl("javascript:call_back_result(" + json + ")");
            }
        });
    }

    public void callJsAppComplete() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:app_complete()");
            }
        });
    }

    /**
     * Fetches the auth info string in the background, then starts the auth flow with this activity
     * as the callback, which ends in onAuthCode.
     */
    public void fetchAndHandleResult() {
        final AlipayChecker check = new AlipayChecker();
        new AsyncLoadTask(self, false) {
            @Override
            public Object loadData() {
                return UserDataManager.getInstance().getAuthInfo();
            }

            @Override
            public void loadOK(View view, Object o) {
                String code = (String) o;
                check.startAuth(self, code, WebActivity.this);
            }
        };
    }

    /**
     * Works only when compareAndSetEnter(true, false) succeeds, so repeated calls from back,
     * cleanup or permission denial do nothing unless the flag is true again. Loading is stopped
     * and the client detached before destroy so no further page callbacks reach this activity;
     * finish and the back event are skipped if the activity is already finishing.
     */
    public final void closePage() {
        if (compareAndSetEnter(true, false)) {
            if (webView != null) {
                try {
                    webView.stopLoading();
                    webView.removeAllViewsInLayout();
                    webView.removeAllViews();
                    webView.setWebViewClient(null);
                    webView.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!isFinishing()) {
                Analytics.onEventValue("click_h5_page_back_btn", "from", pageTitle);
                finish();
            }
        }
    }

    @Override
    public void loadDataAsync(View view) {
        showLoading(null);
        loadFailed = false;

        String url = webView.getUrl();
        loadUrlWithSid(TextUtils.isEmpty(url) ? pageUrl : url);
    }

    public void showNetErrorPage() {
        webView.setVisibility(View.GONE);
        showLoadingNet(null);
    }

    //确保sid在url中
    public final void loadUrlWithSid(String url) {
        if (compareAndSetExit(false, true)) {
            String sid = ApiConnection.getSid();
            if (!TextUtils.isEmpty(sid)) {
                url = url + (url.indexOf("?") > 0 ? "&sid=" : "?sid=") + Base64Util.encodeToString(sid.getBytes());
                pageUrl = url;
            }
        }
        webView.loadUrl(url);
        LogUtil.debug("WebActivity", url);
    }

    @Override
    public void onDataLoaded(Object result) {
        if (webView.getVisibility() != View.VISIBLE) {
            webView.setVisibility(View.VISIBLE);
            if (fullScreen) {
                fullScreen = false;
                setImmersiveTitle(true);
            }
            setLoadingVisible(null, true);
        }
    }

    @Override
    public void onVisitorModeExit() {
        String toLoad = webView.getUrl();
        if (toLoad.indexOf("sid=") > 0) {
            String sid = ApiConnection.getSid();
            if (!TextUtils.isEmpty(sid)) {
                toLoad = toLoad.substring(0, toLoad.indexOf("sid=")) + "sid=" + Base64Util.encodeToString(sid.getBytes());
            }
        }
        webView.loadUrl(toLoad);
    }

    @Override
    public void onCallback(String event) {
        //调用js
        callJsCallback(event);
    }

    /**
     * Clears the shared flag before calling the page, so later resumes do not fire again for the
     * same grant. The arguments are inserted as text, so null values arrive as the string null.
     */
    public void invokeRewardVideoCb() {
        AdLoadManager.rewarded = false;
        String argu = "javascript:rewardVideoCb('" + rewardVideoArg1 + "','" + rewardVideoArg2 + "')";
        webView.loadUrl(argu);
    }
}
