package com.alibaba.security.biometrics.build;

import android.app.Activity;

import com.alibaba.security.biometrics.params.ALBiometricsParams;

/**
 * Keeps the session's params and runtime state for the other components. It is set up before
 * the detection component, which reads the params when it is created.
 */
@ComponentPriority(priority = 8)
public class SessionStore extends ComponentBase {
    public ALBiometricsParams params;
    public final RuntimeInfo runtimeInfo = new RuntimeInfo();

    public static class RuntimeInfo {
        public int retryCount;
        public boolean surfaceReady;

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public void setSurfaceReady(boolean surfaceReady) {
            this.surfaceReady = surfaceReady;
        }
    }

    @Override
    public boolean onInit(Activity activity, ALBiometricsParams params) {
        this.params = params;
        return false;
    }

    public ALBiometricsParams getParams() {
        if (params == null) {
            params = new ALBiometricsParams();
        }
        return params;
    }

    public RuntimeInfo getRuntimeInfo() {
        return runtimeInfo;
    }

    /**
     * The params of the current session.
     */
    public static ALBiometricsParams getCurrentParams() {
        return ComponentRegistry.getSingleInstance(SessionStore.class).getParams();
    }
}
