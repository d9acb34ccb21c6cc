/*
 * Holds the view only through a WeakReference, so getView returns null after detach or once the
 * view is collected; check isViewAttached first.
 */
package com.landetia.rcc.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<T extends BaseView> {
    protected Reference<T> viewRef;

    public void attach(T view) {
        viewRef = new WeakReference<>(view);
    }

    protected T getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public void detach() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
