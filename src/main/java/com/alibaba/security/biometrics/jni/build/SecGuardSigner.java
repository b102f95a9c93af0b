/*
 * Reads an appkey from the SecurityGuardManager static data store and signs data with its
 * signature component, both under securityModuleId. verifySignature links these to native code: it
 * fetches a token from ALBiometricsJni, signs it with signRequest, and passes the appkey and
 * signature to ALBiometricsJni.checkSign. Results come back as int codes, 0 meaning success. The
 * lookup and signing helpers return null instead of throwing.
 */
package com.alibaba.security.biometrics.jni.build;

import android.content.Context;

import com.alibaba.security.biometrics.jni.ALBiometricsJni;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

import java.util.HashMap;

import unnamed.AppLogger;

/*********************************************************
 * 获取阿里云安全组件上申请的appkey及用来二次验签的加密密钥sign
 *
 ********************************************************/
public class SecGuardSigner {
    public static final String logTag = "AliSecGuard";

    /**
     * 签名算法分组ID
     */
    public static final String securityModuleId = "0670";

    /**
     * 验证appkeySig
     *
     * @param context 上下文
     * @return 0成功非0失败
     */
    public static int verifyAppKeySignature(Context context) {
        // A null appkey from getAppKey is not checked here; verifySignature turns it into its own
        // error code.
        String appkey = getAppKey(context);
        return verifySignature(appkey,
                context);
    }

    /**
     * 传入appKey验证签名
     *
     * @param appkey  appkey
     * @param context 上下文
     * @return 0成功非0失败
     */
    public static int verifySignature(String appkey, Context context) {
        // Each failure step returns its own code: null appkey, a nonzero getToken result passed
        // through unchanged, a null signature, checkSign's result, and 9999 for any Throwable.
        if (appkey == null) {
            return 5102;
        }
        //取token
        byte[] tokenStr = new byte[32];
        int[] tokenLen = new int[1];
        try {
            // 获取token
            int ret = ALBiometricsJni.getToken(tokenStr, tokenLen);
            if (ret != 0) {
                AppLogger.error(logTag, "->getToken fail, ret=" + ret);
                return ret;
            }
            // Built from the whole 32-byte buffer with the platform default charset; tokenLen is
            // filled by getToken but not used to cut the string.
            String tokenJni = new String(tokenStr);
            //将token加签
            String sign = signRequest(tokenJni, appkey, context);
            if (sign == null) {
                AppLogger.error(logTag, "signWithSG" + " fail");
                return 5103;
            }
            //验证签名
            ret = ALBiometricsJni.checkSign(appkey.getBytes(),
                    appkey.getBytes().length, sign.getBytes(), sign.getBytes().length);
            if (ret != 0) {
                AppLogger.error(logTag, "->checkSGSign fail, ret=" + ret);
            }
            return ret;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return 9999;
    }

    /**
     * 加签
     *
     * @param input   token或biz_params
     * @param appkey  appkey
     * @param context 上下文
     * @return 加签结果
     */
    public static String signRequest(String input, String appkey, Context context) {
        //加签
        String result = null;
        try {
            // 获取签名组件实例，若无该组件则返回null
            ISecureSignatureComponent secureSignatureComp = SecurityGuardManager.getInstance(context).getSecureSignatureComp();
            // Without a signature component the method returns null and logs nothing.
            if (secureSignatureComp != null) {
                // 需要加签的字段内容
                HashMap<String, String> mapInput = new HashMap<String, String>();
                mapInput.put("INPUT", input);

                // 使用承载数据的容器封装待签名的数据+对应阿里云安全组件申请的appkey
                SecurityGuardParamContext paramContext = new SecurityGuardParamContext();
                paramContext.appKey = appkey;
                paramContext.paramMap = mapInput;
                // The input travels under the key "INPUT" together with the appkey and the fixed
                // request type 4.
                paramContext.requestType = 4;
                // 执行签名操作
                result = secureSignatureComp.signRequest(paramContext, securityModuleId);
                if (result != null) {
                    // The log line carries neither the input nor the signature.
                    AppLogger.debug(logTag, "->signWithSG" + " input=" + "test" + " result obtained");
                }
            }
        } catch (SecException e) {
            // SecException is logged with its error code; it and any other Throwable leave result
            // null.
            AppLogger.error(logTag, "->signWithSG" + " errorCode=" + e.getErrorCode());
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    /***********************************************************************************************
     * 获取appkey
     *
     * @param context 上下文
     * @return appkey
     **********************************************************************************************/
    public static String getAppKey(Context context) {
        String result = null;
        try {
            // 获取初始化实例，若无该组件则返回null。
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
            if (securityGuardManager != null) {
                IStaticDataStoreComponent staticDataStoreComp = securityGuardManager.getStaticDataStoreComp();
                if (staticDataStoreComp != null) {
                    // 若阿里云安全组件中为null返回null
                    result = staticDataStoreComp.getAppKeyByIndex(0, securityModuleId);
                    if (result != null) {
                        AppLogger.info(logTag, "->getAppKey result obtained");
                    }
                }
            }
        } catch (SecException e) {
            AppLogger.error(logTag, "->getAppKey" + " errorCode=" + e.getErrorCode());
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }
}
