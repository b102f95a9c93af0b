// Stand-in for the X5 web view's JavaScript dialog result (hands on to android.webkit.JsResult).
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
