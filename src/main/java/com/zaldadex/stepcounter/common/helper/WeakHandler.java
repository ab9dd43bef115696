package com.zaldadex.stepcounter.common.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its owner only weakly, so pending messages never keep a finished screen or
 * service alive; once the owner is collected, messages are dropped.
 */
public class WeakHandler<T extends WeakHandler.HandlerCallback> extends Handler {
    private final WeakReference<T> ownerRef;

    /** Runs on the looper of the calling thread. */
    public WeakHandler(T owner) {
        this(owner, Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public WeakHandler(T owner, Looper looper) {
        super(looper);
        ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        T owner = ownerRef.get();
        if (owner != null) {
            owner.handleMessage(msg);
        }
    }

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }
}
