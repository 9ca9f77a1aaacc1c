// Stand-in for the vivo union SDK (sign-in and billing service, not rebuilt): sign-in and exit are local dialogs; billing answers unpaid unless a test set the result.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class VivoUnionSDK {
	private static final String TAG = "VivoUnionSDK";
	private static final int UNPAID = -2;
	private static final AtomicInteger counter = new AtomicInteger();
	// transNo -> openId of orders answered -100 and not yet reported complete
	private static final Map<String, String> missedOrders = new LinkedHashMap<String, String>();
	private static String appId;
	private static MissOrderEventHandler missOrderHandler;
	private static VivoAccountCallback accountCallback;
	private static int nextPayResult = UNPAID;

	public static void initSdk(Context context, String appId, boolean flag) {
		Log.d(TAG, "initSdk appId=" + appId + " flag=" + flag);
		VivoUnionSDK.appId = appId;
	}

	public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
		Log.d(TAG, "registerMissOrderEventHandler " + handler);
		missOrderHandler = handler;
	}

	public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
		Log.d(TAG, "registerAccountCallback " + callback);
		accountCallback = callback;
	}

	public static void login(Activity activity) {
		Log.d(TAG, "login appId=" + appId);
		ask(activity, "vivo account", "Sign in", new Runnable() {
			@Override
			public void run() {
				int n = counter.incrementAndGet();
				String authToken = UUID.randomUUID().toString();
				// Each confirmed sign-in invents a new openId, user name and random token. vivo
				// returns the account's own stable openId, so two sign-ins here look like two
				// accounts.
				String openId = "openId" + n + "-" + UUID.randomUUID().toString().substring(0, 8);
				String userName = "vivoUser" + n;
				Log.d(TAG, "login signed in openId=" + openId + " userName=" + userName + " authToken=" + authToken);
				accountCallback.onVivoAccountLogin(authToken, openId, userName);
			}
		}, new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "login cancelled");
				accountCallback.onVivoAccountLoginCancel();
			}
		});
	}

	// Test hook: 0 paid, -1 cancelled, -100 unknown state; applies to the next payV2 only.
	public static synchronized void setNextPayResult(int code) {
		Log.d(TAG, "setNextPayResult " + code);
		nextPayResult = code;
	}

	public static void payV2(Activity activity, VivoPayInfo info, final VivoPayCallback callback) {
		final OrderResultInfo order = new OrderResultInfo("T" + counter.incrementAndGet());
		final int code;
		synchronized (VivoUnionSDK.class) {
			code = nextPayResult;
			nextPayResult = UNPAID;
			if (code == -100) {
				missedOrders.put(order.getTransNo(), info.extUid);
			}
		}
		Log.d(TAG, "payV2 cpOrderNo=" + info.cpOrderNo + " amount=" + info.orderAmount + " product=" + info.productName
				+ " extUid=" + info.extUid + " sign=" + info.vivoSignature + " transNo=" + order.getTransNo() + " code=" + code);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "payV2 answer code=" + code + " transNo=" + order.getTransNo());
				callback.onVivoPayResult(code, order);
			}
		});
	}

	public static synchronized void reportOrderComplete(List<String> transNos, boolean flag) {
		Log.d(TAG, "reportOrderComplete " + transNos + " flag=" + flag);
		for (String transNo : transNos) {
			missedOrders.remove(transNo);
		}
	}

	public static void queryMissOrderResult(String openId) {
		List<OrderResultInfo> orders = new ArrayList<OrderResultInfo>();
		synchronized (VivoUnionSDK.class) {
			for (Map.Entry<String, String> e : missedOrders.entrySet()) {
				if (Objects.equals(openId, e.getValue())) {
					orders.add(new OrderResultInfo(e.getKey()));
				}
			}
		}
		Log.d(TAG, "queryMissOrderResult openId=" + openId + " missed=" + orders.size());
		missOrderHandler.process(orders);
	}

	public static void exit(Activity activity, final VivoExitCallback callback) {
		Log.d(TAG, "exit");
		ask(activity, "Exit the game?", "Exit", new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "exit confirmed");
				callback.onExitConfirm();
			}
		}, new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "exit cancelled");
				callback.onExitCancel();
			}
		});
	}

	private static void ask(final Activity activity, final String title, final String yes, final Runnable onYes, final Runnable onNo) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						(which == DialogInterface.BUTTON_POSITIVE ? onYes : onNo).run();
					}
				};
				new AlertDialog.Builder(activity).setTitle(title).setCancelable(false)
						.setPositiveButton(yes, click).setNegativeButton("Cancel", click).show();
			}
		});
	}
}
