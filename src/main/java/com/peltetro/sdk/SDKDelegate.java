/*
 * Connects the game's SDK delegate contract to the vivo union SDK. initSDK reads the vivo app id
 * and key from manifest meta-data, starts the SDK and reports any missed orders back as complete.
 * doSdkLogin registers an account listener that stores the openId and token, builds a JSON login
 * payload and passes it to the login or account-switch callback, as chosen by accountMode. buy
 * signs the order with the app key and the openId from the last login, so a successful login must
 * come before it. Each entry point returns without effect when mainActivityWRef yields no
 * activity.
 */
package com.peltetro.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.prinoto.ApplicationMetaDataHelper;
import com.prinoto.ChannelType;
import com.prinoto.RechargeType;
import com.prinoto.ThirdLoginType;
import com.peltetro.sdkInterface.CallFunctionInterface;
import com.peltetro.sdkInterface.GoodItemInfo;
import com.peltetro.sdkInterface.RoleInfo;
import com.peltetro.sdkInterface.SDKDelegateAbstract;
import com.peltetro.sdkInterface.SdkUserInfo;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.vivo.VivoSignUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKDelegate extends SDKDelegateAbstract {

	private static final String TAG = SDKDelegate.class.getCanonicalName();
	private Handler buyHandler;
	private Handler loginHandler;
	private String mids;
	private SdkUserInfo userInfo;

	// 登陆回调
	private CallFunctionInterface mLoginLuaCallBack;
	private CallFunctionInterface buyLuaCallBackFuncObj;
	private CallFunctionInterface mAccountSwitchCallBackObj;

	// 用户信息js
	private JSONObject loginJsData;
	/**
	 * Chooses where the next successful SDK login goes: 0 sends it to the login callback and 1 to
	 * the account-switch callback. A successful login sets it to 1.
	 */
	private int accountMode = 0;
	/**********************************************vivoSdk相关**************************************************/
	private String vivoAppId = null;
	private String vivoAppKey = null;
	private GoodItemInfo goodItemInfo;
	private String vivoLoginUserName = null;
	/**
	 * Set by the last successful login; buy passes it as the external user id and uses it to query
	 * missed orders.
	 */
	private String vivoLoginOpenId = null;
	private String vivoLoginAuthToken = null;

	@Override
	public void initDelegate(Activity activity) {
		super.initDelegate(activity);

	}

	@Override
	public void initSDK() {
		Activity activity = null;
		if ((activity = this.mainActivityWRef.get()) == null) {
			return;
		}
		// The helper returns an empty string, not null, when a key is missing or cannot be read.
		vivoAppId      = ApplicationMetaDataHelper.getMetaData(activity,"VivoChannelAppId");
		vivoAppKey     = ApplicationMetaDataHelper.getMetaData(activity,"VivoChannelAppKey");
		VivoUnionSDK.initSdk(activity,vivoAppId,false);
		// Registered after initSdk; it gathers the transaction number of each missed order and
		// reports them all complete in one call.
		VivoUnionSDK.registerMissOrderEventHandler(activity,new MissOrderEventHandler() {
			/**
			 * 缺失订单补发回调
			 *
			 * @param orderResultInfos 待补发订单列表。
			 */
			@Override
			public void process(List<OrderResultInfo> orderResultInfos) {
				List<String> transNoList = new ArrayList<String>();
				for (int i = 0; i < orderResultInfos.size(); i++) {
					transNoList.add(orderResultInfos.get(i).getTransNo());
				}
				VivoUnionSDK.reportOrderComplete(transNoList, false);
			}
		});
	}


	/*弹出登陆界面*/
	@Override
	public void doSdkLogin(CallFunctionInterface luaCallBack, float state, float scene) {
		Activity activity = null;
		if ((activity = this.mainActivityWRef.get()) == null) {
			return;
		}

		// Scene 1.0 always opens the SDK login. Any other scene reuses loginJsData when it is
		// non-empty: for example, scene 2.0 after an earlier login calls back at once with the
		// cached JSON and never reaches VivoUnionSDK.
		this.mLoginLuaCallBack = luaCallBack;

		// 在进入游戏时会唤起SDK的登陆界面
		if (scene != 1.0 && this.loginJsData != null && this.loginJsData.length() != 0) {
			// 已经登陆，不弹出登陆界面,直接返回用户信息
			accountMode = 1;
			mLoginLuaCallBack.callBack(this.loginJsData.toString());
		} else {
			// Reset to 0 so the result of this SDK login goes to the login callback, not to the
			// switch callback.
			accountMode = 0;
			VivoUnionSDK.registerAccountCallback(activity,new VivoAccountCallback() {
				@Override
				public void onVivoAccountLogin(String authToken, String openId, String userName) {
					vivoLoginUserName = userName;
					vivoLoginOpenId = openId;
					vivoLoginAuthToken = authToken;
					Log.w("SGLOG","返回到游戏端  onLoginSuccess");
					Log.v("SGLOG","userId="+vivoLoginOpenId);

					// Builds
					// {"data":{"errMsg":"success:mid=<openId>","platform",...,"uid","token","accessToken","sdkchannel"}}.
					// "data" is attached before it is filled, which works because org.json stores
					// the nested object by reference.
					SDKDelegate.this.loginJsData = new JSONObject();
					JSONObject p = new JSONObject();
					try {
						loginJsData.put("data", p);
						p.put("errMsg", "success" + ":" + "mid=" + vivoLoginOpenId);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// 取mids
					SDKDelegate.this.mids = vivoLoginOpenId;
					SDKDelegate.this.userInfo = new SdkUserInfo();
					SDKDelegate.this.userInfo.setSdkUid(mids);

					try {

						p.put("platform", SDKDelegate.this.getSDKName());
						p.put("uid", vivoLoginOpenId);
						p.put("token", vivoLoginAuthToken);
						p.put("accessToken", vivoLoginAuthToken);
						p.put("sdkchannel", ChannelType.VIVO.getName());


					} catch (JSONException e) {
						e.printStackTrace();
					}

					SDKDelegate.this.showToast("登录成功", Toast.LENGTH_SHORT);

					// A later login through the same registered listener, after the first success,
					// counts as an account switch.
					if (accountMode == 1) {
						// 登出后再次登陆成功执行这里，表示切换用户状态
						if (SDKDelegate.this.mAccountSwitchCallBackObj != null) {
							Log.d("***SDKINFO switch", "callback");
							SDKDelegate.this.mAccountSwitchCallBackObj.callBack(SDKDelegate.this.loginJsData.toString());
						}
					} else {
						accountMode = 1;
						if (SDKDelegate.this.mLoginLuaCallBack != null) {
							Log.d("***SDKINFO login", "callback");
							SDKDelegate.this.mLoginLuaCallBack.callBack(SDKDelegate.this.loginJsData.toString());
						}
					}

				}

				@Override
				public void onVivoAccountLoginCancel() {
					// Replaces the cached payload with
					// {"data":{"errMsg":"code=10000,msg=login_cancel"}} and sends it to the login
					// callback.
					loginJsData = new JSONObject();
					JSONObject p = new JSONObject();
					try {
						loginJsData.put("data", p);
						p.put("errMsg", "code=" + "10000" + ",msg=" + "login_cancel");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					SDKDelegate.this.mLoginLuaCallBack.callBack(loginJsData.toString());

				}

				@Override
				public void onVivoAccountLogout(int logoutCode) {

				}
			});
			// Called after the listener is registered so that the login result reaches it.
			VivoUnionSDK.login(activity);
		}
	}

	@Override
	public void bindLoginCallback(CallFunctionInterface cfi) {
		// Keeps the first callback bound; later calls are ignored once one is set.
		if (mAccountSwitchCallBackObj == null) {
			mAccountSwitchCallBackObj = cfi;
		}
	}

	@Override
	public void buy(final GoodItemInfo goodItemInfo, CallFunctionInterface cfi) {
		Activity activity = null;
		if ((activity = this.mainActivityWRef.get()) == null) {
			return;
		}
		this.buyLuaCallBackFuncObj = cfi;
		this.goodItemInfo = goodItemInfo;

		// The six order fields are signed with the app key. The same values go into VivoPayInfo so
		// that the signature matches the order.
		Map<String, String> params = new HashMap<String, String>();
		params.clear();
		params.put("appId", vivoAppId);
		params.put("cpOrderNumber", goodItemInfo.getAppOrderId());
		params.put("notifyUrl", goodItemInfo.getNotifyUri());
		params.put("orderAmount", goodItemInfo.getMoneyAmount() );
		params.put("productName", goodItemInfo.getProductName());
		params.put("productDesc", goodItemInfo.getProductDes());
		String sign = VivoSignUtils.getVivoSign(params, vivoAppKey);

		// setExtUid takes the openId from the last login, which is null if no login has succeeded
		// yet.
		VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
				.setAppId(this.vivoAppId)
				.setCpOrderNo(goodItemInfo.getAppOrderId())
				.setNotifyUrl(goodItemInfo.getNotifyUri())
				.setOrderAmount(goodItemInfo.getMoneyAmount())
				.setProductName(goodItemInfo.getProductName())
				.setProductDesc(goodItemInfo.getProductDes())
				.setVivoSignature(sign)
				.setExtUid(vivoLoginOpenId)// 用户openId
				.build();
		VivoUnionSDK.payV2(activity,vivoPayInfo, new VivoPayCallback() {
			@Override
			public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
				// Result codes: 0 reports PAY_SUCCESS and then marks this transaction complete; -1
				// reports PAY_CANCELED; -100 only queries missed orders; any other code reports
				// PAY_FAILED.
				if (code == 0) {
					// 支付成功
				showToast("支付成功", Toast.LENGTH_SHORT);
				SDKDelegate.this.buyLuaCallBackFuncObj.callBack(PAY_SUCCESS);
				List<String> transNoList = new ArrayList<String>();
				transNoList.add(orderResultInfo.getTransNo());
				VivoUnionSDK.reportOrderComplete(transNoList, false);
				} else if (code == -1) {
					// 取消支付
					showToast("取消支付", Toast.LENGTH_SHORT);
					SDKDelegate.this.buyLuaCallBackFuncObj.callBack(PAY_CANCELED);
				} else if (code == -100) {
					// 未知状态，查询缺失订单
					showToast("未知状态，请查询订单", Toast.LENGTH_SHORT);
					// On this path the game's buy callback is not called.
					VivoUnionSDK.queryMissOrderResult(vivoLoginOpenId);
				} else {
					// 支付失败
					showToast("支付失败", Toast.LENGTH_SHORT);
					SDKDelegate.this.buyLuaCallBackFuncObj.callBack(PAY_FAILED);
				}
			}
		});



	}

	@Override
	public void doSdkSwitchAccount(CallFunctionInterface cfi) {
		// 登出登陆信息
		this.loginJsData = null;
		// Clearing loginJsData makes the next doSdkLogin open the SDK login whatever the scene;
		// the callback gets an empty string at once.
		cfi.callBack("");
	}

	@Override
	public SdkUserInfo getUserInfo() {
		return this.userInfo;
	}

	@Override
	public String getGameChannel() {
		return ChannelType.VIVO.getName();
	}

	@Override
	public int getGameType() {
		return ChannelType.VIVO.getType();
	}

	/**
	 * Also used as the "platform" field of the login payload.
	 */
	@Override
	public String getSDKName() {
		return ChannelType.VIVO.getName();
	}

	@Override
	public int getSDKType() {
		return ChannelType.VIVO.getType();
	}

	@Override
	public void setRoleData(RoleInfo roleInfo) {
		super.setRoleData(roleInfo);
	}

	@Override
	public void gameExit(CallFunctionInterface cfi) {
		final Activity mainActivity = this.mainActivityWRef.get();
		if (mainActivity == null) {
			return;
		}

		VivoUnionSDK.exit(mainActivity,new VivoExitCallback() {
			@Override
			public void onExitCancel() {

			}
			@Override
			public void onExitConfirm() {
				// Only a confirmed exit finishes the activity; a cancelled exit leaves the game
				// running.
				mainActivity.finish();
			}
		});
	}

	private void showToast(final String msg,final int time){
		final Activity mainActivity = this.mainActivityWRef.get();
		if (mainActivity == null) {
			return;
		}
		// Posting to the UI thread lets SDK callbacks on any thread show a toast; nothing is shown
		// if the activity is gone.
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mainActivity, msg, time).show();
			}
		});
	}

	@Override
	public Map<Integer, String> getElvaRegiestKey() {
		Map<Integer, String> map = new HashMap<Integer, String>();
		map.put(1, "YOUR_ELVA_APP_KEY");
		map.put(2, "app@support.example");
		map.put(3, "YOUR_ELVA_APP_ID");
		return map;
	}

	@Override
	public int getLoginType() {
		return ThirdLoginType.VIVO.getType();
	}

	@Override
	public String getLoginTypeName() {
		return ThirdLoginType.VIVO.getName();
	}

	@Override
	public int getPayChannelType() {
		return RechargeType.VIVO.getType();
	}

	@Override
	public String getPayChannelName() {
		return RechargeType.VIVO.getName();
	}

	@Override
	public String getGameName(Context context) {
		return "魔力帝国";
	}

	@Override
	public String getPushId() {
		return null;
	}

}
