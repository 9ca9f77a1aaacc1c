// Stand-in for the Reyun tracking SDK (an analytics service, not rebuilt): it logs each call
// (tag "Tracking") with its arguments.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

/**
 * Each call here only writes its name and arguments to the log, where the Reyun SDK reports these
 * events to its analytics service.
 */
public class Tracking {
    private static final String TAG = "Tracking";
    private static String deviceId;

    private static void log(String call, Object... args) {
        Log.i(TAG, call + Arrays.toString(args));
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        deviceId = UUID.randomUUID().toString();
        log("initWithKeyAndChannelId", appKey, channelId);
    }

    public static void setDebugMode(boolean debug) {
        log("setDebugMode", debug);
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setRegisterWithAccountID(String accountId) {
        log("setRegisterWithAccountID", accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        log("setLoginSuccessBusiness", accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        log("setPayment", transactionId, paymentType, currencyType, amount);
    }

    public static void setPaymentStart(String transactionId, String paymentType, String currencyType, float amount) {
        log("setPaymentStart", transactionId, paymentType, currencyType, amount);
    }

    public static void setEvent(String eventName) {
        log("setEvent", eventName);
    }

    public static void exitSdk() {
        log("exitSdk");
    }
}
