/*
 * Connects the host AMPS framework to the Advista SDK by running a single, shared Advista
 * initialisation. Each caller of initSDK adds its callback to a waiting list. Only the first
 * caller while no init is in flight starts the work. finishInit then reports one shared result to
 * every waiting callback and clears the in-flight flag, so a later call can start a fresh attempt.
 * The public isInitialized flag is set on success, and the ad adapters read it to decide whether
 * they need to call initSDK at all.
 */
package com.engine.turbo.sdk.custom.advista;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.engine.turbo.sdk.custom.ALog;
import com.jiaads.advista.sdk.AdvistaSdk;
import com.jiaads.advista.sdk.InitListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.init.inter.AMPSChannelInitMediation;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;

public class AdvistaCommon extends AMPSChannelInitMediation {
    private static final String TAG = "AdvistaCommon";
    /**
     * Lazily created singleton; it is volatile so the double-checked locking in getInstance
     * publishes a fully constructed object to other threads.
     */
    private static volatile AdvistaCommon instance = null;
    /**
     * True only while an init is in flight. It is cleared when that init finishes, by either
     * listener callback or an early failure.
     */
    private final AtomicBoolean mIsIniting = new AtomicBoolean(false);
    /**
     * Callbacks of the callers waiting for the init in flight. Guarded by itself.
     */
    private final List<IAMPSChannelInitCallBack> mWaitingCallBacks = new ArrayList<>();
    /**
     * Becomes true only in onInitSuccess and is never cleared here; adapters that see it true load
     * ads directly without waiting on initSDK.
     */
    public static boolean isInitialized = false;

    private AdvistaCommon() {
    }

    /**
     * Double-checked locking: the unlocked check skips the monitor once the instance exists, and
     * the second check under the class lock stops two racing threads from both constructing one.
     */
    public static AdvistaCommon getInstance() {
        if (instance == null) {
            synchronized (AdvistaCommon.class) {
                if (instance == null) {
                    instance = new AdvistaCommon();
                }
            }
        }
        return instance;
    }

    @Override
    public void initSDK(AMPSInitAdapterConfig ampsInitAdapterConfig, IAMPSChannelInitCallBack iampsChannelInitCallBack) {
        // A call made while another init is running returns here; its callback is invoked when
        // the running init finishes.
        synchronized (mWaitingCallBacks) {
            // The callback is queued before the flag test, so a caller that loses the race is
            // still answered by the init already running; a null callback is simply not queued,
            // but the call can still start an init.
            if (iampsChannelInitCallBack != null) mWaitingCallBacks.add(iampsChannelInitCallBack);
            // Only the caller that flips the flag from false to true goes on; for example, if A
            // and B call together, A starts the init, B returns here, and both later get the same
            // success or failure.
            if (!mIsIniting.compareAndSet(false, true)) {
                ALog.e(TAG, "Advista SDK is already initializing");
                return;
            }
        }

        // A missing config or empty appId fails every waiting callback at once through finishInit,
        // which also clears the flag so a later call can retry.
        String appId = (ampsInitAdapterConfig != null) ? ampsInitAdapterConfig.getAppId() : null;
        if (TextUtils.isEmpty(appId)) {
            ALog.e(TAG, "initSDK error: appId is empty");
            finishInit(new AMPSError("-1", "appId is empty"));
            return;
        }

        Context context = AMPSSDK.getContext();
        if (context == null) {
            ALog.e(TAG, "initSDK error: context is null");
            finishInit(new AMPSError("-1", "context is null"));
            return;
        }

        // The Advista init needs an Application; an application context of any other type ends the
        // attempt with a failure instead.
        if (context.getApplicationContext() instanceof Application) {
            // The flag, set above, stays set, so a second caller waits until one of the listener
            // callbacks runs.
            AdvistaSdk.getInstance().init(
                    appId,
                    (Application) context.getApplicationContext(),
                    new InitListener() {
                        @Override
                        public void onInitSuccess() {
                            // This is set before finishInit so callbacks that load an ad, and any
                            // adapter checking the flag afterwards, already see the SDK as ready.
                            isInitialized = true;
                            finishInit(null);
                        }

                        @Override
                        public void onInitFailed(int code, String msg) {
                            ALog.e(TAG, "Advista init failed: code=" + code + " msg=" + msg);
                            finishInit(new AMPSError(String.valueOf(code), msg));
                        }
                    }
            );
        } else {
            ALog.e(TAG, "initSDK error: context must be Application");
            finishInit(new AMPSError("-1", "context must be Application"));
        }
    }

    /**
     * Delivers one result to every queued caller: a null error means success, otherwise each one
     * receives failCallBack with that error.
     */
    private void finishInit(AMPSError error) {
        List<IAMPSChannelInitCallBack> callBacks;
        // The list is copied and cleared, and the flag is reset, under the same lock as initSDK. A
        // concurrent initSDK therefore either joins this batch or starts a new attempt, and is
        // never left waiting with no init running.
        synchronized (mWaitingCallBacks) {
            callBacks = new ArrayList<>(mWaitingCallBacks);
            mWaitingCallBacks.clear();
            mIsIniting.set(false);
        }
        // Callbacks run on the snapshot outside the lock, so a callback that calls initSDK again
        // adds to the fresh list instead of changing the one being iterated.
        for (IAMPSChannelInitCallBack callBack : callBacks) {
            if (error == null) {
                callBack.successCallBack();
            } else {
                callBack.failCallBack(error);
            }
        }
    }

    @Override
    public String getNetworkVersion() {
        // The fixed version string reported to AMPS for this network.
        return "1.9.4";
    }

    @Override
    public String getNetworkName() {
        return "advista";
    }
}
