package com.alibaba.security.biometrics.build;

/**
 * Presenter with a model M and the view V it drives; view is null once the presenter is released.
 */
public abstract class BasePresenter<M, V> {
    public V view;

    public void setParentView(V view) {
        this.view = view;
    }

    /**
     * Drops the view this presenter holds.
     */
    public void clearComponents() {
        view = null;
    }
}
