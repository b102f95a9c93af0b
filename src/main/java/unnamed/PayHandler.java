/*
 * Adapts ShareListener to pay-named methods: each of the eight share defaults below forwards its
 * arguments, in the same order, to one abstract method. Parameter names on the two sides differ,
 * so an implementer must read each value by position, not by name; the comments below pair them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.qk.lib.common.base.BaseActivity;

/**
 * ShareListener as the app implements it (ModuleBridges), under the implementation's names; each
 * share call of ShareDispatcher goes to the one with the same arguments.
 */
public interface PayHandler extends ShareListener {

    /**
     * Receives shareWithImage: title is its imgUrl, amount its thumb, description its content,
     * contract its echo flag.
     */
    void payWithContract(BaseActivity activity, long id, ProgressListener listener, String title, String amount,
                         String description, Object extra, boolean contract);

    /**
     * Receives shareObject: extra is its uiContext, allowPending its echo flag.
     */
    void payDirect(BaseActivity activity, long id, ProgressListener listener, Object extra, boolean allowPending);

    /**
     * Receives shareWithLink: price is its imgUrl, isCouple hasPoster, aliPayAgreementOrderId its
     * text, aliPaySubscribeOrderId its url, source its postfix.
     */
    void payAliSubscription(BaseActivity activity, long id, ProgressListener listener, String price, boolean isCouple,
                            String aliPayAgreementOrderId, Object extra, String aliPaySubscribeOrderId, String source);

    /**
     * Receives shareWithPoster: price is its imgUrl, isCouple hasPoster, aliPayAgreementOrderId
     * its text.
     */
    void payAli(BaseActivity activity, long id, ProgressListener listener, String price, boolean isCouple,
                String aliPayAgreementOrderId, Object extra);

    /**
     * Receives shareNative: amount is its content, description its url, payTypeError its
     * objectUrl, callInfo its postfix.
     */
    void payWithCallInfo(Activity activity, long id, ProgressListener listener, String title, String amount,
                         String description, String payTypeError, String callInfo);

    /**
     * Receives shareNativeAlt: orderId is its content, signature its url, timestamp its imgUrl,
     * sendCryptoPay its postfix.
     */
    void payCrypto(Activity activity, long id, ProgressListener listener, String title, String orderId,
                   String signature, String timestamp, String sendCryptoPay);

    /**
     * Receives shareWithText: title is its imgUrl, boolPayErrorDescription contextTitle,
     * wechatPaySubscribeOrderId text, extra uiContext, sendCryptoPay postfix, needIntercept echo.
     */
    void payWechatSubscription(BaseActivity activity, long id, ProgressListener listener, String title,
                               String boolPayErrorDescription, String wechatPaySubscribeOrderId, Object extra,
                               String sendCryptoPay, boolean needIntercept);

    /**
     * Receives shareImage: success is its echo flag, thumbnail the bitmap to share.
     */
    void shareBitmap(Context context, boolean success, Bitmap thumbnail);

    @Override
    default void shareObject(BaseActivity activity, long objectId, ProgressListener progressListener, Object uiContext, boolean echo) {
        payDirect(activity, objectId, progressListener, uiContext, echo);
    }

    @Override
    default void shareWithText(BaseActivity activity, long objectId, ProgressListener progressListener, String imgUrl,
                               String contextTitle, String text, Object uiContext, String postfix, boolean echo) {
        // The forwarded String arguments all match String parameters, so the compiler accepts a
        // reordering here and each value would silently land in the wrong parameter.
        payWechatSubscription(activity, objectId, progressListener, imgUrl, contextTitle, text, uiContext, postfix, echo);
    }

    @Override
    default void shareImage(Context context, boolean echo, Bitmap bitmap) {
        shareBitmap(context, echo, bitmap);
    }

    @Override
    default void shareWithLink(BaseActivity activity, long objectId, ProgressListener progressListener, String imgUrl,
                               boolean hasPoster, String text, Object uiContext, String url, String postfix) {
        payAliSubscription(activity, objectId, progressListener, imgUrl, hasPoster, text, uiContext, url, postfix);
    }

    @Override
    default void shareNative(Activity activity, long objectId, ProgressListener progressListener, String title,
                             String content, String url, String objectUrl, String postfix) {
        payWithCallInfo(activity, objectId, progressListener, title, content, url, objectUrl, postfix);
    }

    @Override
    default void shareNativeAlt(Activity activity, long objectId, ProgressListener progressListener, String title,
                                String content, String url, String imgUrl, String postfix) {
        payCrypto(activity, objectId, progressListener, title, content, url, imgUrl, postfix);
    }

    @Override
    default void shareWithImage(BaseActivity activity, long objectId, ProgressListener progressListener, String imgUrl,
                                String thumb, String content, Object uiContext, boolean echo) {
        payWithContract(activity, objectId, progressListener, imgUrl, thumb, content, uiContext, echo);
    }

    @Override
    default void shareWithPoster(BaseActivity activity, long objectId, ProgressListener progressListener, String imgUrl,
                                 boolean hasPoster, String text, Object uiContext) {
        payAli(activity, objectId, progressListener, imgUrl, hasPoster, text, uiContext);
    }
}
