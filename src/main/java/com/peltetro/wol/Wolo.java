/*
 * Runs the game's Cocos2d-x activity and exposes static entry points that Lua calls through the
 * bridge. Most entry points take a Lua function id, do their work, and answer with one string,
 * either through a new LuaFunctionWrap or by setting _luaCallFuncId and _arguString and calling
 * doLuaCallback. The static mContext, set in onCreate, and sdkDelegate, built by reflection in
 * initAndCreate, are shared by almost every method, so these entry points must run after onCreate.
 * Lifecycle callbacks are forwarded to the delegate, image picking runs as a chain of activity
 * results (gallery or camera, then crop), and stage and payment reports go out as GET requests on
 * new threads.
 */
package com.peltetro.wol;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hyphenate.exceptions.HyphenateException;
import com.peltetro.sdkInterface.APNUtil;
import com.peltetro.sdkInterface.CallFunctionInterface;
import com.peltetro.sdkInterface.GoodItemInfo;
import com.peltetro.sdkInterface.LuaFunctionWrap;
import com.peltetro.sdkInterface.RoleInfo;
import com.peltetro.sdkInterface.SDKDelegateInterface;
import com.peltetro.sdkInterface.SdkUserInfo;
import com.peltetro.sdkInterface.UrlRequest;
import com.reyun.tracking.sdk.Tracking;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashMap;

import lib.hyphenate.HyphenateSDKHelper;
import lib.hyphenate.IIMLoginLinstener;
import lib.hyphenate.IInjoinChatRoomListener;
import lib.hyphenate.IMyMessageListener;
import lib.hyphenate.IMyMessageReadListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.utils.PSNative;
import org.json.JSONException;
import org.json.JSONObject;

public class Wolo extends Cocos2dxActivity{
	/**
	 * Set in onCreate; getSimCountryIso, getIMEI and getDeviceId_2 read it and need onCreate to
	 * have run.
	 */
	private static TelephonyManager tm;

	public static String _baseDir;
	private static Wolo mContext = null;
	/**
	 * _luaCallFuncId and _arguString carry one pending request to doLuaCallback, so only one such
	 * request can be outstanding; each new request replaces the id.
	 */
	private static int _luaCallFuncId;
	/**
	 * Name of the final cropped image under the app's files directory; localPhoto and takePhoto
	 * set it and onActivityResult writes to it.
	 */
	private static String _fileName;
	private static String _arguString;
	/**
	 * Target size for cropped images, set by setImageSize; checkImageSize turns a 0 into 144
	 * before use.
	 */
	private static int _width;
	private static int _height;
	private static boolean activityDone;
	private static SDKDelegateInterface sdkDelegate = null;
	private static LuaFunctionWrap _luaLogInFuncObj;
	/**
	 * Cleared in onPause and set again in onResume, but only when a delegate exists; isActive
	 * reports it to Lua.
	 */
	private static boolean mIsActive = true;
	/**
	 * Makes initAndCreate run once, from onCreate or, failing that, from the first
	 * onActivityResult.
	 */
	private boolean needInitSdkDelegate = true;
	
	/**
	 * Set by insertPhotoIntoGallery and used as the crop input after a camera capture.
	 */
	private Uri uriOfSavedPhoto;
	private static boolean stateStorage;
	/**
	 * Root of external storage, with "/wolo" appended once that folder exists or has been made;
	 * set by getStorageDirectory.
	 */
	private static String storageDirectory;

	/**
	 * PICTURE_GALLERY, CAMERA_CAPTURE and CROP route onActivityResult; the first two both lead on
	 * to a CROP request.
	 */
	private static final int PICTURE_GALLERY = 30;

	private static final int CAMERA_CAPTURE = 31;

	private static final int CROP = 32;
	private static final String TAG = "ImagePicker";
	private Object welcomPage;
	private ImageView _welcomPage;
	private LinearLayout _WelcomLayout;
	private Handler welcomHandler;
	
	/**
	 * Computed once in onCreate by getDeviceId_2 and reused by getDeviceIdAndChannel and the
	 * payment report.
	 */
	private static String deviceId;
	/**
	 * Container for the web view, added to the content view in onCreate after the welcome layout
	 * so web views draw above it.
	 */
	private LinearLayout _webLayout;
	
	//PowerManager是一个电源管理的站台，它提供了管理设备供电状态的控制接口
	PowerManager powerManager = null;

	//WakeLock相当于一个令牌，可以申请和释放以保持设备持续正常工作的状态，而不是让系统休眠或切到后台；
	//它可以控制设备屏幕也可以控制CPU的状态，它的构造函数是私有的，以不可从外部直接创建，而应当使用PowerManager.newWakeLock创建
	PowerManager.WakeLock wakeLock = null;
	
	private WebView _webView;

	/**
	 * Filled from the GameChannel manifest meta-data in initAndCreate; stays "" if that setup
	 * fails.
	 */
	private static String reyunChanelName = "";
	
	static {
		// The native libraries load when the class is first used, before onCreate, so the native
		// code the engine calls is present.
		System.loadLibrary("GCloudVoice");
		System.loadLibrary("game");
	}
	
	public static void isActive(final int luaCallFuncID) {
		mContext.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				do {
					// When the SDK name is "CAOHUA", the flag is forced false here and reported as
					// "false"; only onResume turns it back on. Without a delegate the name is null.
					String sdkName = sdkDelegate == null ? null : sdkDelegate.getSDKName();
					if ("CAOHUA".equals(sdkName)) {
						mIsActive = false;
					}
					Log.i("mIsActive = ", sdkName + "  " + mIsActive);
					// The answer is delivered on the GL thread and the Lua function is released
					// afterwards, so each id answers once.
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallFuncID, Boolean.toString(mIsActive));
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallFuncID);
				} while (false);
			}
		});
	}

	/**
	 * Answers "unkown" when no delegate was loaded.
	 */
	public static void getSdkName(int luaCallFuncId){
		CallFunctionInterface ipl = new LuaFunctionWrap(luaCallFuncId, mContext);
		if ( sdkDelegate != null ) {
			ipl.callBack(sdkDelegate.getSDKName());
		} else {
			ipl.callBack("unkown");
		}
	}
	
	/**
	 * The country code is read on the calling thread and only delivery is moved to the GL thread.
	 */
	public static void getSimCountryIso(final int luaCallFuncID){
		final String iso = tm.getSimCountryIso();
		mContext.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallFuncID, iso);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallFuncID);
				
			}
		});
	}
	
	public static void getReyunChanelName(int luaCallFuncId) {
		CallFunctionInterface ipl = new LuaFunctionWrap(luaCallFuncId, mContext);
		ipl.callBack(reyunChanelName);
	}
	
	public static void initElvaArgus(String appId, float privateKey, String callbackUrl) {
	}

	/**
	 * Tries the telephony device id first; an exception leaves the value at "", and only an empty
	 * value triggers the fallback below.
	 */
	public static void getIMEI(int luaCallFuncId){
		String imei = "";
		try{
			imei = tm.getDeviceId();
		}catch(Exception e){
		}
		try{
			if ("".equals(imei)) {
				imei = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		}catch(Exception ex){
			
		}
		Log.e("getIMEI:", imei);
		CallFunctionInterface ipl = new LuaFunctionWrap(luaCallFuncId, mContext);
		ipl.callBack(imei);
	}
	
	/**
	 * Hashes the IMEI, a digit string from build properties, the Android id and two more parts
	 * with MD5, writes the 16-byte digest as 32 upper-case hex characters, and appends
	 * ":model-model:vRELEASE". With model "Pixel" and release "10" the result is the 32 hex
	 * characters followed by ":Pixel-Pixel:v10".
	 */
	public static String getDeviceId_2(){
		String imei = "";
		try{
			imei = tm.getDeviceId();
		}catch(Exception e){
		}
		
		// "35" followed by the last digit of the length of each build property
		String BOARD = "";
		try{
			// Each property adds one digit, its length mod 10: a BOARD of length 7 adds "7" and a
			// BRAND of length 12 adds "2". Thirteen properties after "35" give 15 characters.
			BOARD = "35"+(Build.BOARD.length()%10)+ (Build.BRAND.length()%10) + (Build.CPU_ABI.length()%10)
					+ (Build.DEVICE.length()%10)+(Build.DISPLAY.length()%10)
					+ (Build.HOST.length()%10)+(Build.ID.length()%10)
					+ (Build.MANUFACTURER.length()%10)+(Build.MODEL.length()%10)
					+ (Build.PRODUCT.length()%10)+(Build.TAGS.length()%10)
					+ (Build.TYPE.length()%10) + (Build.USER.length()%10);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		String ANDROID_ID = "";
			try{
				ANDROID_ID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			}catch(Exception e){
				e.printStackTrace();
			}
			
		String MACADDRESS = "";
		try{
			WifiManager wifi = (WifiManager)mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		String BLUEID = "";
		try{
			BluetoothAdapter.getDefaultAdapter();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	
		// A null part, such as a null device id, appears as "null" in the concatenation.
		String devInfo = imei+BOARD+ANDROID_ID+MACADDRESS+BLUEID;

		MessageDigest dig = null;
		
		try {
			dig = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		dig.update(devInfo.getBytes(),0,devInfo.length());
		
		byte[] digBytes = dig.digest();
		
		StringBuilder sb = new StringBuilder(16);
		
		// upper-case hex of the MD5 digest, two digits per byte
		for( int i=0;i<digBytes.length;i++){
			// & 0xFF drops the sign extension of the byte
			int v = digBytes[i] & 0xFF;
	        // Pads single-digit values: 0x0A becomes "a" from toHexString, so "0" is added first
	        // to give "0a", and "0A" after upper-casing.
	        if (v <= 0x0F) {
	            sb.append("0");
	        }
	        sb.append(Integer.toHexString(v));
		}
		
		String deviceStr = sb.toString().toUpperCase();

		String device = "";
		String os = "v";
		// digest:model-model:os version
		try {
			String model = Build.MODEL;
			device = "" + model;
			device = device + "-" + model;
			os = "v" + Build.VERSION.RELEASE;
		} catch (Exception e) {
		}
		
		deviceStr += ":"+device+":"+os;

		return deviceStr;
		
	}
	
	
	
	/**
	 * Gives callers outside the activity, such as the SDK delegate or native code, the running
	 * activity instance.
	 */
	public static Object getJavaActivity(){
		return mContext;
	}
	
	/**
	 * Without a delegate no answer is sent and the Lua function stays unanswered.
	 */
	public static void initUserInfo(String userInfo, final int luaCallFuncId) {
		if ( sdkDelegate != null ) {
			sdkDelegate.initUserInfo(userInfo);
			SdkUserInfo userInfoObj = sdkDelegate.getUserInfo();
			CallFunctionInterface ipl = new LuaFunctionWrap(luaCallFuncId, mContext);
			ipl.callBack( userInfoObj.getString() );
		}
	}
	
	/**
	 * Answers "device|channel_android|version", for example "<id>|gp_android|1.2.0"; "devicedId"
	 * stands in while deviceId is still null.
	 */
	public static void getDeviceIdAndChannel(int luaCallFuncId){
		String dev = deviceId;
		if ( null == dev ) {
			dev =  "devicedId";
		}
		_luaCallFuncId = luaCallFuncId;
		String channel = reyunChanelName;
		_arguString = dev+"|"+channel+"_android|"+mContext.getVersion();
		Log.e("DEV", _arguString);
		doLuaCallback();
	}
	
	/**
	 * The answer is ";" followed by the SDK name, with nothing before the semicolon; a delegate
	 * must exist, as getSDKName is called on it directly.
	 */
	public static void getXingeCID(int luaCallFuncId) {
		Log.i("TPush", "getXingeCID");
		_luaCallFuncId = luaCallFuncId;
		String token = "";
		Log.e("TPush", "+++ token = "+token);
		_arguString = ";"+sdkDelegate.getSDKName();
		doLuaCallback();
	}
	
	//--=======ReYun  SDK=================
		
	public static void onInitRY(String appID) {
	}
	
	/**
	 * Reports the registration to the tracking library with only the account id; the other
	 * arguments are just logged and any exception from the library is dropped.
	 */
	public static void onRegisterRY(String accountID, String gender, float age, String gameServerID) {
		Log.e("RY","onRegister:pid="+accountID+",accountType="+gender+",sex="+age+",server="+gameServerID);
		try {
			Tracking.setRegisterWithAccountID(accountID);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Only the account id reaches the tracking library; level, role and server are logged.
	 */
	public static void onLoginRY(String accountId, float level, float role, String gameServerID) {
		Log.e("RY", "onLoginRY:pid="+accountId+",level="+level+",sex="+role+",server="+gameServerID);
		Tracking.setLoginSuccessBusiness(accountId);
	}
	
	/**
	 * onMissionRY, onUseRY and onRewardRY only log; nothing is sent.
	 */
	public static void onMissionRY(String missionId, float missionStatus,String type) {
		Log.e("RY", "onMissionRY:questId="+missionId+",status="+missionStatus+",questType="+type);
	}
	
	public static void onUseRY(String type, float amount, float balance, float permanent) {
		Log.e("RY", "onUseRY:itemId="+type+",amount="+amount+",level="+balance);
	}
	
	public static void onRewardRY(String currencyType, float amount, float balance) {
		Log.e("RY", "onRewardRY:currency="+currencyType+",amount="+amount+",level="+balance);
	}
	
	/**
	 * Passes itemType, a fixed payment-type string, the currency and itemNumber as the amount to
	 * the tracking library; the remaining arguments are only logged.
	 */
	public static void onPurchaseRY(String itemType, String currencyType, float itemNumber, String orderId,
			float priceInVirtualCurrency,float price
			) {
		Log.d("RY", "onPurchaseRY:currency="+currencyType+",amout="+itemNumber+",itemType="+orderId+",level="+priceInVirtualCurrency+",iconAmout"+price);
		Tracking.setPayment(itemType, "googlepay", currencyType, itemNumber);
	}
	
	//发起支付
	public static void onPurchaseStartRY(String missionType, String currencyType, float itemNumber, String orderId,
			float priceInVirtualCurrency,float price
	) {
		Log.e("RY", "onPurchaseStartRY:currency="+currencyType+",amout="+itemNumber+",itemType="+orderId+",level="+priceInVirtualCurrency+",iconAmout"+price);
		Tracking.setPaymentStart(missionType, "googleplayiap", currencyType, itemNumber);
	}
	
	/**
	 * eventArgus is a comma-separated list of key:value pairs; each pair with exactly one colon
	 * sends eventId once, without its values. "a:1,b:2" sends the event twice, "a" sends nothing,
	 * and null or "" returns at once.
	 */
	public static void onEventRY(String eventId,String eventArgus) {
		Log.e("RY", "onEventRY:eventId="+eventId+",eventArgus="+eventArgus);
		if (null == eventArgus || eventArgus.equals("")) {
			return;
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			String[] keys = eventArgus.split(",");
			if (keys.length == 0) {
				return;
			}
			for (int i = 0; i < keys.length; i++) {
				String[] items  = keys[i].split(":");
				if (2 == items.length) {
					Tracking.setEvent(eventId);
				}
			}
		}
	}
	
	public static void onTrackingIOEvent(String eventId) {
		Log.e("RY", "onTrackingIOEvent:eventId="+eventId);
		Tracking.setEvent(eventId);
	}
	
	public static void showOASAssist() {
		if ( sdkDelegate != null ) {
			sdkDelegate.showMenu();
		}
	}
	
	public static void hideOASAssist() {
		if ( sdkDelegate != null ) {
			sdkDelegate.hideMenu();
		}
	}
	
	/**
	 * Only the event id reaches the delegate; eventArgus is passed on as null.
	 */
	public static void trackEvent(String eventId, String eventArgus) {
		Log.e("OAS", "trackEvent:eventName="+eventId);
		if ( sdkDelegate != null ) {
			sdkDelegate.trackEvent(eventId, null);
		}
	}
	
	/**
	 * release is set to false so the wrapped Lua function survives its first callback and the
	 * delegate can report logins more than once.
	 */
	public static void bindLoginCallback(int loginCallbackId) {
		Log.d("**bindLoginCallback", "**loginCallbackId: "+loginCallbackId);
		LuaFunctionWrap luafuncobj = new LuaFunctionWrap(loginCallbackId, mContext);
		luafuncobj.release = false;
		if ( sdkDelegate != null ) {
			sdkDelegate.bindLoginCallback(luafuncobj);
		}
	}
	
	/**
	 * The logout wrapper also goes into _luaLogInFuncObj, which login, doSdkSwitchAccount and
	 * showUserCenter replace.
	 */
	public static void setLogoutCallBackFunc(int luaFunCallbackId) {
		_luaLogInFuncObj = new LuaFunctionWrap(luaFunCallbackId, mContext);
		_luaLogInFuncObj.release = false;
		if ( sdkDelegate != null ) {
			sdkDelegate.setLogoutCallBackFunc( _luaLogInFuncObj );
		}
	}
	
	/**
	 * Reports stage "8.3", then starts the SDK login with a Java hook that reports stage "8.4"
	 * from the SDK's JSON answer. If the delegate is missing or not initialised, no login starts
	 * and Lua gets no answer.
	 */
	public static void login(int loginCallbackId, float state, float scene) {
		_luaLogInFuncObj = new LuaFunctionWrap(loginCallbackId, mContext);
		_luaLogInFuncObj.setJavaCallBack(new CallFunctionInterface.CallBack() {
			@Override
			public void exec(String arg) {
				Log.d("exec.", "执行了 CallFunctionInterface.CallBack");
				try {
					// The answer must look like {"data":{...}}; a non-object "data" or unparsable
					// text drops into the outer catch, which reports "log decode json failed".
					JSONObject jsonalldata =(JSONObject) new JSONObject(arg).get("data");
					String accessToken = null;
					String sessionId = null;
					String uid = null;
					String errMassage = "";
					try {
						 accessToken = jsonalldata.getString("accessToken");
					} catch (JSONException e) {
					}
					try {
						sessionId = jsonalldata.getString("sessionId");
					} catch (JSONException e) {
					}
					try {
						uid = jsonalldata.getString("uid");
					} catch (JSONException e) {
					}
					try {
						errMassage = jsonalldata.getString("errMsg");
					} catch (JSONException e) {
					}
					// Keys missing from "data" are sent as null, or "" for errMsg; a null
					// accessToken makes URLEncoder throw inside sendStageInfomation, which also
					// ends in the outer catch.
					mContext.sendStageInfomation("8.4", accessToken, sessionId, uid, errMassage);
				} catch (Exception e) {
					try {
						mContext.sendStageInfomation("8.4", "", "", "", "log decode json failed");
					} catch (IOException e1) {}
				}
			}
		});
		// The four-argument report is sent only when the delegate is initialised.
		try {
			mContext.sendStageInfomation("8.3", "", "", "");
		} catch (IOException e) {
		}
		Log.d("SDKJAVA", "before delegate dosdkLogin");
		if ( sdkDelegate != null ) {
			if (sdkDelegate.isDelegateInited()) {
				sdkDelegate.doSdkLogin(_luaLogInFuncObj, state, scene);
				Log.d("SDKJAVA", "after delegate dosdkLogin");
			}
		}
	}
	
	/**
	 * doSdkSwitchAccount, showUserCenter and the calls below do nothing, and never answer Lua,
	 * until the delegate is initialised.
	 */
	public static void doSdkSwitchAccount(int luaFunCallbackId) {
		_luaLogInFuncObj = new LuaFunctionWrap(luaFunCallbackId, mContext);
		if ( sdkDelegate != null ) {
			if ( sdkDelegate.isDelegateInited() ) {
				sdkDelegate.doSdkSwitchAccount(_luaLogInFuncObj);
			}
		}
	}
	
	public static void showUserCenter(int luaFunCallbackId) {
		_luaLogInFuncObj = new LuaFunctionWrap(luaFunCallbackId, mContext);
		if ( sdkDelegate != null ) {
			if ( sdkDelegate.isDelegateInited() ) {
				sdkDelegate.showUserCenter(_luaLogInFuncObj);
			}
		}
	}
	
	public static void initPaymentSdk(int luaFunCallbackId) {
		LuaFunctionWrap playInitCallbackObj = new LuaFunctionWrap(luaFunCallbackId, mContext);
		if ( sdkDelegate != null ) {
			if ( sdkDelegate.isDelegateInited() ) {
				sdkDelegate.initPaymentSdk(playInitCallbackObj);
			}
		}
	}
	
	public static void getGooglePlayProductsInfo(int luaFunCallbackId) {
		LuaFunctionWrap getInfoCallbackObj = new LuaFunctionWrap(luaFunCallbackId, mContext);
		if ( sdkDelegate != null ) {
			if ( sdkDelegate.isDelegateInited() ) {
				sdkDelegate.getGooglePlayProductsInfo(getInfoCallbackObj);
			}
		}
	}
	
	/**
	 * Builds the order for the SDK and reports payment stage "8.2" once the purchase starts and
	 * "8.3" with the SDK's result string. Unlike the 16-argument overload, this one does not check
	 * isDelegateInited.
	 */
	public static void buy(int luaFunCallbackId, final String goodsId, final String channel_no,final String goodsName, final String notifyUri,
			final String app_order_no, final String moneyAmount,final String payUid, final String goodsPrice, final String gamePid, final String sign,
			final String sign_type, final String createTime, final String accessKey, final String transNo, final String kid,final String productPos,final String productBag,
			final String productLay) {
		
		GoodItemInfo goodsItemObj = new GoodItemInfo();
		goodsItemObj.setAppOrderId(app_order_no);
		goodsItemObj.setNotifyUri(notifyUri);
		goodsItemObj.setProductId(goodsId);
		goodsItemObj.setProductName(goodsName);
		goodsItemObj.setGameUserName(payUid);
		goodsItemObj.setProductDes(goodsPrice);
		// moneyAmount must be an integer string and is sent multiplied by 100: "6" becomes "600".
		// A value such as "6.5" throws NumberFormatException out of buy before anything is sent.
		String moneyAmount2 = String.valueOf(Integer.valueOf(moneyAmount)*100);
		goodsItemObj.setMoneyAmount(moneyAmount2);
		goodsItemObj.setThroughCargo( channel_no );
		goodsItemObj.setGamePid( gamePid );
		goodsItemObj.setSign(sign);
		goodsItemObj.setSign_type(sign_type);
		goodsItemObj.setCreateTime(createTime);
		goodsItemObj.setAccessKey(accessKey);
		goodsItemObj.setTransNo(transNo);
		goodsItemObj.setKid(kid);
		// The three optional fields are set only when Lua passed them, so GoodItemInfo keeps its
		// own defaults for nil.
		if (null!=productPos) {
			goodsItemObj.setProductPos(productPos);
		}
		if (null != productBag) {
			goodsItemObj.setProductBag(productBag);
		}
		if (null != productLay) {
			goodsItemObj.setProductLay(productLay);
		}
		Log.e("Buy======", "buy:1");
		LuaFunctionWrap finishCallbackObj = new LuaFunctionWrap(luaFunCallbackId, mContext);
		// retain keeps the Lua function until the SDK reports the purchase result, which can
		// arrive long after buy returns.
		finishCallbackObj.retain();
		// The result hook sends stage "8.3" with the SDK's result code; getPayCodeDes turns that
		// code into the errMsg text.
		finishCallbackObj.setJavaCallBack(new CallFunctionInterface.CallBack() {
			@Override
			public void exec(String arg) {
				try {
					SdkUserInfo sdkUserInfoObj = sdkDelegate.getUserInfo();
					mContext.sendPaymentInfoToStage("8.3", sdkUserInfoObj.getSdkUid(), goodsItemObj, arg);
				} catch (Exception e) {
				}
				
			}
		});
		
		if ( sdkDelegate != null ) {
			Log.e("Buy======", "buy:2");
			sdkDelegate.buy(goodsItemObj, finishCallbackObj);
			try {
				mContext.sendPaymentInfoToStage("8.2", sdkDelegate.getUserInfo().getSdkUid(), goodsItemObj, null);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Answers a comma-terminated list of installed platforms 1 and 2: "1,2,", "2," or "" when
	 * neither is installed.
	 */
	public static void isPlatformInstalled(int luafuncid) {
		if ( sdkDelegate != null ) {
			if (sdkDelegate.isDelegateInited()) {
				String cs = "";
				if (sdkDelegate.isPlatformInstalled(1)) {
					cs += "1,";
				}
				if (sdkDelegate.isPlatformInstalled(2)) {
					cs += "2,";
				}
				LuaFunctionWrap ipl = new LuaFunctionWrap(luafuncid, mContext);
				ipl.callBack(cs);
			}
		}
	}
	
	/**
	 * Same order building as the 19-argument overload, without position, bag and layer fields, and
	 * only when the delegate is initialised.
	 */
	public static void buy(int luaFunCallbackId, final String goodsId, final String channel_no,final String goodsName, final String notifyUri,
			final String app_order_no, final String moneyAmount,final String payUid, final String goodsPrice, final String gamePid, final String sign,
			final String sign_type, final String createTime, final String accessKey, final String transNo, final String kid) {
		
		GoodItemInfo goodsItemObj = new GoodItemInfo();
		goodsItemObj.setAppOrderId(app_order_no);
		goodsItemObj.setNotifyUri(notifyUri);
		goodsItemObj.setProductId(goodsId);
		goodsItemObj.setProductName(goodsName);
		goodsItemObj.setGameUserName(payUid);
		goodsItemObj.setProductDes(goodsPrice);
		String moneyAmount2 = String.valueOf(Integer.valueOf(moneyAmount)*100);
		goodsItemObj.setMoneyAmount(moneyAmount2);
		goodsItemObj.setThroughCargo( channel_no );
		goodsItemObj.setGamePid( gamePid );
		goodsItemObj.setSign(sign);
		goodsItemObj.setSign_type(sign_type);
		goodsItemObj.setCreateTime(createTime);
		goodsItemObj.setAccessKey(accessKey);
		goodsItemObj.setTransNo(transNo);
		goodsItemObj.setKid(kid);
		LuaFunctionWrap finishCallbackObj = new LuaFunctionWrap(luaFunCallbackId, mContext);
		finishCallbackObj.retain();
		finishCallbackObj.setJavaCallBack(new CallFunctionInterface.CallBack() {
			@Override
			public void exec(String arg) {
				mContext.sendPaymentInfoToStage("8.3", sdkDelegate.getUserInfo().getSdkUid(), goodsItemObj, arg);
			}
		});
		if ( sdkDelegate != null ) {
			if ( sdkDelegate.isDelegateInited() ) {
				sdkDelegate.buy(goodsItemObj, finishCallbackObj);
				mContext.sendPaymentInfoToStage("8.2", sdkDelegate.getUserInfo().getSdkUid(), goodsItemObj, null);
			}
		}
	}
	
	/**
	 * Role data reaches the delegate only after it is initialised; before that the call does
	 * nothing.
	 */
	public static void setRoleData(String balance, String vipLevel, String playerLevel, String allianceName, String playerName, String pid, String kingdom, String createTime, String serverName) {
		RoleInfo roleInfoObj = new RoleInfo();
		roleInfoObj.setBalance(balance);
		roleInfoObj.setVipLevel(vipLevel);
		roleInfoObj.setPlayerLevel(playerLevel);
		roleInfoObj.setAllianceName(allianceName);
		roleInfoObj.setPlayerName(playerName);
		roleInfoObj.setPid(pid);
		roleInfoObj.setKingdom(kingdom);
		roleInfoObj.setCreateTime(createTime);
		roleInfoObj.setServerName(serverName);
		if ( sdkDelegate != null ) {
			if ( sdkDelegate.isDelegateInited() ) {
				sdkDelegate.setRoleData(roleInfoObj);
			}
		}
	}
	
	public static void gameExit(int luaFunCallbackId) {
		LuaFunctionWrap finishCallbackObj = new LuaFunctionWrap(luaFunCallbackId, mContext);
		if ( sdkDelegate != null ) {
			if ( sdkDelegate.isDelegateInited() ) {
				sdkDelegate.gameExit(finishCallbackObj);
			}
		}
	}
	
	public static void realgameExit(int luaFunCallbackId) {
		LuaFunctionWrap finishCallbackObj = new LuaFunctionWrap(luaFunCallbackId, mContext);
		if ( sdkDelegate != null ) {
			if ( sdkDelegate.isDelegateInited() ) {
				sdkDelegate.realgameExit(finishCallbackObj);
			}
		}
	}
	
	/**
	 * Only checks that eventArgus parses as JSON and prints the trace if not; nothing is
	 * forwarded.
	 */
	public static void traceEvent(String eventName, String eventArgus) {
		try {
			new JSONObject(eventArgus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Converts the game server's times into local device time and schedules a local notification.
	 * All times are in milliseconds, and any non-numeric time string ends in the catch with
	 * nothing scheduled.
	 */
	public static void setNotification(String notifyId,
			String serverTime, String sendTime,
			float delay, String timeEnd, String title,
			String content, String sound) {

		try {
			Log.d("game计算推送时间:", String.valueOf(sendTime));
			Log.d("game计算结束时间:", String.valueOf(timeEnd));
			Log.d("系统时间:", String.valueOf(System.currentTimeMillis()));
			Log.d("系统时间差值:", String.valueOf(System.currentTimeMillis() - Long.valueOf(serverTime).longValue()));
			// delay is in seconds: 2.5 gives an interval of 2500 ms.
			long intervalTime = (long) (delay * 1000);
			NotifiVO notifi = new NotifiVO();
			// The offset is local now minus server now: server 1,000,000 and local 1,000,500 give
			// 500, so a server sendTime of 1,060,000 fires at local 1,060,500; timeEnd is shifted
			// the same way.
			notifi.setGameServer2LocalTimeDiff(System.currentTimeMillis() - Long.valueOf(serverTime));
			notifi.setId(notifyId);
			notifi.setNotificationTime(Long.valueOf(sendTime) + notifi.getGameServer2LocalTimeDiff());
			notifi.setIntervalTime(intervalTime);
			notifi.setEndTime(Long.valueOf(timeEnd) + notifi.getGameServer2LocalTimeDiff());

			Log.d("本地推送时间:",String.valueOf(Long.valueOf(sendTime) + notifi.getGameServer2LocalTimeDiff()));
			Log.d("本地结束时间:",String.valueOf(Long.valueOf(timeEnd) + notifi.getGameServer2LocalTimeDiff()));
			
			// An empty title falls back to the game name from the delegate, or "" without one.
			notifi.setTitle("".equals(title) ? _getGameName() : title);
			notifi.setMsg(content);
			notifi.setSound(sound);
			
			NotificationReceiver.removeNotification(mContext, notifi);
			NotificationReceiver.addNotification(mContext, notifi);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Hides the system bars. From API 19 it uses sticky immersive full-screen mode, and it is
	 * applied again in onResume and onWindowFocusChanged because the system can clear these flags
	 * while the window is away.
	 */
	@SuppressLint("NewApi")
	private void handleNavigationBar() {
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
			getWindow().getDecorView().setSystemUiVisibility(View.GONE);
		}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
	                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	                        |View.SYSTEM_UI_FLAG_FULLSCREEN;
	        decorView.setSystemUiVisibility(uiOptions);
		}
	}
	
	/**
	 * The order matters: mContext is set before createWelcomePage, which adds views through it,
	 * and tm is set before getDeviceId_2, which reads it.
	 */
	@SuppressLint("InvalidWakeLockTag")
	@Override
	public void onCreate(Bundle savedInstanceState){
		Log.d("WoloLife", "onCreate");
		handleNavigationBar();
		super.onCreate(savedInstanceState);
		mContext = this;
		createWelcomePage();

		try{
			CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		}catch(Exception ex){}

		PSNative.init(this);
		
		tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running; onResume acquires it and onPause releases it,
		// so the calls stay paired.
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"loeLock");
		
		tm.getSimCountryIso();
		deviceId = getDeviceId_2();
		Log.d("DEV", "deviceId="+deviceId);
		try{
			// On a fresh process sdkDelegate is still null here, because initAndCreate runs
			// further down, so this stage "0" report goes out only when a delegate is left from an
			// earlier activity in the same process.
			sendStageInfomation("0", "", "", "");
		}catch(Exception ex){
		}
		
		_webLayout = new LinearLayout(this);
		mContext.addContentView(_webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// The flag is still true on first creation; onActivityResult repeats this check in case
		// creation did not reach here.
		if (needInitSdkDelegate) {
			initAndCreate();
		}
		// The IM listeners answer through Integer.MIN_VALUE ids until setIMListener supplies real
		// ones.
		HyphenateSDKHelper.getInstance().setMessageListener(myMessageListener, myMessageReadListener);
	}
	
	/**
	 * Loads the delegate class by name, initialises it and the tracking library from manifest
	 * meta-data, then runs the delegate's initSDK and onCreate if it reports itself initialised.
	 */
	private void initAndCreate() {
		Log.d("a", "initAndCreate");
		// Cleared before any step can fail, so a failure here is not retried on a later
		// onActivityResult.
		needInitSdkDelegate = false;
		SDKDelegateInterface sdkdlg;
		try {
			sdkdlg = (SDKDelegateInterface)Class.forName("com.peltetro.sdk.SDKDelegate").newInstance();
			Wolo.sdkDelegate = sdkdlg;
			Wolo.sdkDelegate.initDelegate(this);
			//REYUN ANALYSIS
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		    // Without manifest meta-data, metaData is null and the exception lands in the catch;
		    // the delegate is already set by then, but reyunChanelName stays "".
		    String reyunAd_Key = appInfo.metaData.getString("ReyunAppKey");
		    String gameChannel = appInfo.metaData.getString("GameChannel");
			Tracking.initWithKeyAndChannelId(mContext.getApplication(), reyunAd_Key, gameChannel);
			Tracking.setDebugMode(false);
			
			reyunChanelName = gameChannel;
			Log.d("***initReyun", Wolo.sdkDelegate.getReyunADKey() + "_" + reyunChanelName + "_" + Tracking.getDeviceId());
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("exception", "initAndCreate");
		}
		// This runs after the catch, so a delegate that was built before a later step failed still
		// gets initSDK and onCreate.
		if ( sdkDelegate != null ) {
			if (sdkDelegate.isDelegateInited()) {
				Log.d("sdk", "SDK INIT");
				sdkDelegate.initSDK();
				sdkDelegate.onCreate();
			}
		}
	}
	/**
	 * Covers the screen with a splash image from the assets and removes it after 15 seconds at the
	 * latest, in case removeWelcomePage is never called.
	 */
	private void createWelcomePage() {
		_WelcomLayout = new LinearLayout(this);
		mContext.addContentView(_WelcomLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		_welcomPage = new ImageView(this);
		_welcomPage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		_welcomPage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		AssetManager am = this.getAssets();
		DisplayMetrics localDM  = getResources().getDisplayMetrics();
		int w = localDM.widthPixels;
		int h = localDM.heightPixels;
		
		try{
			String pic = "res/images/login/bg/bg3.png";
			// Wide screens get bg3: 2340x1080 gives 2.17, over 1.8, while 1920x1080 gives 1.78 and
			// picks bg2.
			if ( (float) w/h > 1.8 ) {
				pic = "res/images/login/bg/bg3.png";
			} else {
				pic = "res/images/login/bg/bg2.png";
			}
			InputStream picStream = am.open(pic);
			Drawable bg = Drawable.createFromStream(picStream, null);
			picStream.close();
			_welcomPage.setImageDrawable(bg);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		_WelcomLayout.addView(_welcomPage);
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(15000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if ( mContext != null ) {
					mContext.removeWelcomPage();
				}
			}
		});
		th.start();
	}	
	
	/**
	 * Fades the splash out from 1800 ms to 2000 ms and removes it at 2500 ms; fillAfter keeps it
	 * transparent between the end of the fade and its removal.
	 */
	public static void removeWelcomePage(){
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if ( mContext != null ) {
					mContext.removeWelcomPage();
				}
			}
		});
		th.start();
		
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AnimationSet ais = new AnimationSet(true);
				AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
				aa.setDuration(200);
				aa.setStartOffset(1800);
				ais.addAnimation(aa);
				ais.setFillBefore(false);
				ais.setFillAfter(true);
				if ( mContext != null ) {
					if ( mContext._welcomPage != null ) {
						mContext._welcomPage.startAnimation(ais);
					}
				}
			}
		});
	}
	/**
	 * Safe to run from both timers: the first call nulls _welcomPage, so the second finds nothing
	 * to remove.
	 */
	private void removeWelcomPage() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if ( _welcomPage != null && _WelcomLayout != null ) {
						_WelcomLayout.removeView(_welcomPage);
						_welcomPage = null;
				}
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		if ( sdkDelegate != null ) {
			sdkDelegate.onStart();
		}
	}	
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.d("WoloLife", "onPause");
		
		// Release is paired with the acquire in onResume.
		if(wakeLock != null){
			wakeLock.release();
		}
		
		mIsActive = false;
		if ( sdkDelegate != null ) {
			sdkDelegate.onPause();
		}
	}

	@Override
	protected void onResume() {
		handleNavigationBar();
		super.onResume();
		Log.d("WoloLife", "onResume");
		if(wakeLock != null){
			wakeLock.acquire();
		}
		
		// mIsActive comes back only when a delegate exists; without one it stays false after the
		// first pause.
		if ( sdkDelegate != null ) {
			sdkDelegate.onResume();
			if ( !mIsActive ) {
				mIsActive = true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("WoloLife", "onDestroy");
		
		if ( sdkDelegate != null ) {
			sdkDelegate.sdkDestroy();
			Tracking.exitSdk();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if ( sdkDelegate != null ) {
			sdkDelegate.handleIntent(intent);
		}
	}
	
	@Override
	protected void onStop() {
		Log.d("WoloLife", "onStop");
		super.onStop();
		if ( sdkDelegate != null ) {
			sdkDelegate.onStop();
		}
	}
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("WoloLife", "onRestart");
		if ( sdkDelegate != null ) {
			sdkDelegate.onRestart();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		handleNavigationBar();
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Builds the payment report URL from the device id, version, SDK uid, step, channel, error
	 * text and order, and sends it on a new thread; failures are only logged.
	 */
	public void sendPaymentInfoToStage(String step, String uid, GoodItemInfo goodsItemObj, String payResult) {
		String ver = getVersion();
		String errorMsg = "";	
		if (payResult != null&&sdkDelegate!=null) {
			errorMsg = sdkDelegate.getPayCodeDes(payResult);
		}
		
		String ch = "";
		if(sdkDelegate!=null){
			ch = sdkDelegate.getSDKName();
		}
		
		// The random r value makes every report URL distinct.
		final String serverURL = "https://stats.game.example/payment?devId="+deviceId+"&ver="+ver+"&cuid="+uid+"&pid=&step="+step+"&ch="+ch+"&errMsg="+errorMsg+"&orderno="+goodsItemObj.getAppOrderId()+"&itemId="+goodsItemObj.getProductId()+"&bagId=&layer=&r="+Math.random();
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					UrlRequest.request(serverURL);
					
					Log.d("urlRequest Request", serverURL);
				} catch (Exception e) {
					Log.e("Request Fail:", ""+serverURL);
				}
			}
		});
		th.start();
	}
	
	/**
	 * Sends only when the delegate exists and is initialised; otherwise the call is silently
	 * dropped.
	 */
	public void sendStageInfomation(final String step, final String token, final String sid, final String uid) throws IOException{
		if ( sdkDelegate != null ) {
			if ( sdkDelegate.isDelegateInited() ) {
				sendStageInfomation(step, token, sid, uid, "");
			}
		}
	}
	
	/**
	 * Unlike the four-argument form, this one calls sdkDelegate directly and needs it to be
	 * non-null; a null errMsg is sent as "".
	 */
	public void sendStageInfomation(final String step, String tokenStr, final String sid, String uid, String errMsg) throws IOException{
		String ver = getVersion();
		final String serverURL;
		
		if ( null == errMsg ) {
			errMsg = "";
		}
		
		// Only the token is URL-encoded; a null tokenStr makes encode throw NullPointerException.
		String token = URLEncoder.encode(tokenStr,"utf-8");
		
		// The device id is recomputed here on every call rather than taken from deviceId.
		serverURL = "https://stats.game.example/?devId="+getDeviceId_2()+"&os=android&ch="+sdkDelegate.getSDKName()+"&step="+step+"&token="+token+"&sid="+sid+"&pid=&cuid="+uid+"&ver="+ver+"&newDev=&newAcct=&errMsg="+errMsg+"&r="+Math.random();
		
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					UrlRequest.request(serverURL);
				} catch (Exception e) {

				}
			}
		});
		th.start();
	}
	
	/**
	 * Returns the manifest versionName, or the string "null" if the package lookup fails.
	 */
	public String getVersion() {
		try {
			String pkName = this.getPackageName();
		    PackageManager pk = this.getPackageManager();
		    PackageInfo packageInfo = pk.getPackageInfo(pkName,0);
		    String versionName = packageInfo.versionName;
		    return versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "null";
	  }
		
	/**
	 * Adds a new WebView to _webLayout inset from the given box: x=0, y=0, 800x600 gives a view at
	 * 20,30 of size 760x540. Each call adds another view and points _webView at the newest.
	 */
	public void displayWebView(final int x,final int y,final int width,final int height){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_webView = new WebView(mContext);
				_webLayout.addView(_webView);
				LinearLayout.LayoutParams wparams = (LinearLayout.LayoutParams)_webView.getLayoutParams();	
				wparams.leftMargin = x+20;
				wparams.topMargin = y+30;
				wparams.width = width-40;
				wparams.height = height-60;
				_webView.setLayoutParams(wparams);
				_webView.setBackgroundColor(Color.TRANSPARENT);
				_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				_webView.getSettings().setAppCacheEnabled(false);
				WebSettings webSettings = _webView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				// Returning false lets the WebView load links itself instead of handing them to
				// another app.
				_webView.setWebViewClient(new WebViewClient(){
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						return false;
					}
				});
			}
		});
	}
	
	/**
	 * Must follow displayWebView; both post to the UI thread in order, so calling it right after
	 * displayWebView finds _webView set.
	 */
	public void updateURL(final String url){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_webView.loadUrl(url);
			}
		});
	}
	
	/**
	 * Removes and destroys only the newest view, the one _webView refers to.
	 */
	public void removeWebView(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(_webView != null){
					_webLayout.removeView(_webView);
					_webView.destroy();
					_webView = null;
				}
			}
		});
		
	}
	
	/**
	 * Completes delegate setup if needed, hands every result to the delegate, and then runs the
	 * image chain: gallery or camera, then crop, then the result is scaled and written to the
	 * files directory. The crop's outcome answers Lua through doLuaCallback.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent){
		Log.d("wololife", "onActivityResult");
		
		if ( needInitSdkDelegate ) {
			Log.d("wololife", "onActivityResult2");
			initAndCreate();
		}
		Log.d("wololife", "onActivityResult3");
		
		if (sdkDelegate!=null) {
			sdkDelegate.onActivityResult(requestCode, resultCode, intent);
		}
		
		if (requestCode == PICTURE_GALLERY || requestCode == CAMERA_CAPTURE || requestCode == CROP) {
			// A cancelled or failed step answers Lua with "" and ends the chain.
			if (resultCode != RESULT_OK) {
				_arguString = "";
				doLuaCallback();
				return;
			}
			if (requestCode == CROP) {
				Log.d(TAG, "requestCode is CROP, and storageDirectory = " + Wolo.storageDirectory);
				// The crop intent built below asked for its output at this path.
				Bitmap original = BitmapFactory.decodeFile(Wolo.storageDirectory + "/cropped.png");
				if (original != null) {
					Wolo.checkImageSize();
					// Scaled to fit within _width by _height keeping the aspect ratio, then
					// written as PNG to the files directory.
					Bitmap clip = scaleToFill(original, Wolo._width, Wolo._height);
					original.recycle();
					Log.d(TAG, "original recycle ok! and width = " + Wolo._width + ", height = "
							+ Wolo._height);
					// A failed write answers Lua with "".
					Wolo._arguString = "";
					try {
						String path = mContext.getFilesDir().getPath();
						path = path.concat("/".concat(Wolo._fileName));
						Log.d(TAG, "path = " + path);
						FileOutputStream out = new FileOutputStream(path);
						clip.compress(Bitmap.CompressFormat.PNG, 100, out);
						clip.recycle();
						out.close();
						Wolo._arguString = path;
						doLuaCallback();
					} catch (FileNotFoundException e) {
						Log.d(TAG, "File not foundException!");
						e.printStackTrace();
						doLuaCallback();
					} catch (IOException e) {
						Log.d(TAG, "IO Exception!");
						e.printStackTrace();
						doLuaCallback();
					}
				} else {
					// When the crop file can't be decoded, Lua still gets the expected path,
					// though nothing was written there on this pass.
					Wolo._arguString = mContext.getFilesDir().getPath() + "/" + Wolo._fileName;
					Log.d(TAG, Wolo._arguString);
					doLuaCallback();
				}
			} else if ((requestCode == PICTURE_GALLERY) || (requestCode == CAMERA_CAPTURE)) {
				Log.d(TAG, "requestCode is " + requestCode);
				// A square crop (aspect 1:1) is requested and its output goes to
				// storageDirectory/cropped.png, which the CROP branch reads.
				Intent cropIntent = new Intent("com.android.camera.action.CROP");
				if (requestCode == PICTURE_GALLERY) {
					Log.d(TAG, "cropIntent called, " + intent.getDataString());
					cropIntent.setDataAndType(Uri.parse(intent.getDataString()), "image/png");
				} else {
					// The camera intent carries no output location, so only the bitmap in the
					// "data" extra comes back; it is stored in the media store first so the crop
					// has a URI to read.
					insertPhotoIntoGallery(null, intent);
					Log.d(TAG, "insert photo into gallery.");
					cropIntent.setDataAndType(uriOfSavedPhoto, "image/png");
				}
				cropIntent.putExtra("aspectX", 1);
				cropIntent.putExtra("aspectY", 1);

				File fileOutPut = new File(Wolo.storageDirectory, "cropped.png");
				Uri uri = Uri.fromFile(fileOutPut);
				cropIntent.putExtra("output", uri);
				mContext.startActivityForResult(cropIntent, CROP);
			}
		}
	}
	
	/**
	 * Writes the camera bitmap to a temporary photo.png, inserts that file into the media store,
	 * keeps the returned URI in uriOfSavedPhoto and deletes the temporary file.
	 */
	@SuppressLint("NewApi")
	public void insertPhotoIntoGallery(Bitmap srcBitmap, Intent intent) {
		File directory = new File(Wolo.storageDirectory, "photo.png");
        directory.setReadable(true, false);
		Bitmap selectedBitmap = intent.getParcelableExtra("data");
		try {
			FileOutputStream out = new FileOutputStream(directory);
			selectedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		try {
			String imageUrl = MediaStore.Images.Media.insertImage(
					mContext.getContentResolver(), directory.getAbsolutePath(), null, null);
			uriOfSavedPhoto = Uri.parse(imageUrl);
			boolean deleted = directory.delete();
			if (!deleted) {
				Log.i("ImagePicker", "Failed to delete " + directory);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Returns true when the network is up; otherwise it shows a dialog offering the settings
	 * screen or exiting the process, and returns false at once without waiting for the choice.
	 */
	public boolean checkNetwork(){
		boolean retVal = false;
		if (APNUtil.isNetworkAvailable(this)) {
			retVal = true;
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(Wolo.this);
			builder.setMessage("网络未连接,请设置网络");
			builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(
							Settings.ACTION_SETTINGS);
					// Request code 0 matches none of the image codes, so its result goes only to
					// the delegate.
					startActivityForResult(intent, 0);
				}
			});
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			});
			builder.show();
		}
		return retVal;
	}
	
	/**
	 * Falls back to channel "11" when no delegate is loaded.
	 */
	public static String getChannel() {
		if (sdkDelegate != null) {
			Log.d("***getChannel result s", sdkDelegate.getGameChannel());
			return sdkDelegate.getGameChannel();
		}else {
			Log.d("***getChannel result f", "return game channel default 11");
			return "11";
		}
	}
	public static String getPushId() {
		if (sdkDelegate != null) {
			return sdkDelegate.getPushId();
		}
		return "";
	}
	
	/**
	 * Answers the manifest versionCode as text, or "0" if the lookup fails.
	 */
	public static String getBuildCode() {
		try {
			int buildCode = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionCode;
			return ""+buildCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0";
	}
	
	/**
	 * isAnySDK and isTencentYYB call the delegate directly and need it loaded.
	 */
	public static String isAnySDK() {
		if (sdkDelegate.isAnySDK()) {
			return "true";
		} else {
			return "false";
		}
	}

	public static String isTencentYYB() {
		if (sdkDelegate.isTencentYYB()) {
			return "true";
		} else {
			return "false";
		}
	}
	
	public static void getGameName(int luaCallFuncId) {
		String gameName = "";
		if ( sdkDelegate != null ) {
			gameName = sdkDelegate.getGameName(mContext);
		}
		CallFunctionInterface ipl = new LuaFunctionWrap(luaCallFuncId, mContext);
		ipl.callBack(gameName);
	}
	
	private static String _getGameName() {
		String gameName = "";
		if ( sdkDelegate != null ) {
			gameName = sdkDelegate.getGameName(mContext);
		}
		return gameName;
	}
	
	public static void getlocalip(int luaCallFuncId) {
		String ip = "";
		try {
			WifiManager wifi = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			int ipAddress = wifi.getConnectionInfo().getIpAddress();
			Log.d("device IP:", " " + ipAddress);
			// The Wi-Fi address is an int with the first octet in the low byte: 0x6401A8C0 gives
			// 192.168.1.100.
			ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "."
					+ ((ipAddress >> 24) & 0xFF);
			Log.d("getlocalip :", ip);
		} catch (Exception e) {
		}
		// no Wi-Fi address: fall back to a non-loopback IPv4 address of any interface
		if ("".equals(ip) || "0.0.0.0".equals(ip)) {
			try {
				Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
				while (interfaces.hasMoreElements()) {
					Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
					while (addresses.hasMoreElements()) {
						InetAddress address = addresses.nextElement();
						if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
							ip = address.getHostAddress();
						}
					}
				}
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (Exception e) {
				// Any failure other than SocketException answers the loopback address.
				ip = "127.0.0.1";
			}
		}
		CallFunctionInterface ipl = new LuaFunctionWrap(luaCallFuncId, mContext);
		ipl.callBack(ip);
	}
	
	public static void ping(int luaCallFuncId, String host) {
		String result;
		try {
			// Sends 10 echo requests with a 100-second overall deadline, and the calling thread
			// blocks until ping ends.
			Process process = Runtime.getRuntime().exec(new String[] {"ping", "-c", "10", "-w", "100", host});
			InputStream in = process.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			StringBuffer buffer = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			Log.d("TTT", "result content : " + buffer.toString());
			result = buffer.toString();
			// The output lines are joined without separators, and a non-zero exit status replaces
			// them with "failed".
			if (process.waitFor() != 0) {
				result = "failed";
			}
		} catch (Exception e) {
			result = "failed";
		}
		CallFunctionInterface ipl = new LuaFunctionWrap(luaCallFuncId, mContext);
		ipl.callBack(result);
	}
	
	public static void copyToClipboard(int luaCallFuncId, final String text) {
		final Context context = mContext;
		try {
			Log.d("cocos2dx", "copyToClipboard " + text);
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text", text));
				}
			};
			// The copy itself runs later on the UI thread, so it has not happened yet when Lua
			// receives its answer.
			mContext.runOnUiThread(runnable);
		} catch (Exception e) {
			Log.d("cocos2dx", "copyToClipboard error");
			e.printStackTrace();
			CallFunctionInterface ipl = new LuaFunctionWrap(luaCallFuncId, mContext);
			ipl.callBack("-1");
		}
		// "0" means the copy was posted to the UI thread.
		CallFunctionInterface ipl = new LuaFunctionWrap(luaCallFuncId, mContext);
		ipl.callBack("0");
	}
	
	/**
	 * getGameChannelType and the three methods after it answer 0, or "" for the pay channel name,
	 * when no delegate is loaded.
	 */
	public static void getGameChannelType(int luaCallFuncId) {
		int type = 0;
		if ( sdkDelegate != null ) {
			type = sdkDelegate.getGameType();
		}
		CallFunctionInterface ipl = new LuaFunctionWrap(luaCallFuncId, mContext);
		ipl.callBack(String.valueOf(type));
	}
	
	public static void getLoginType(int luaCallFuncId) {
		int type = 0;
		if ( sdkDelegate != null ) {
			type = sdkDelegate.getLoginType();
		}
		CallFunctionInterface ipl = new LuaFunctionWrap(luaCallFuncId, mContext);
		ipl.callBack(String.valueOf(type));
	}
	
	public static void getPayChannelType(int luaCallFuncId) {
		int type = 0;
		if ( sdkDelegate != null ) {
			type = sdkDelegate.getPayChannelType();
		}
		CallFunctionInterface ipl = new LuaFunctionWrap(luaCallFuncId, mContext);
		ipl.callBack(String.valueOf(type));
	}
	
	public static void getPayChannelName(int luaCallFuncId) {
		String name = "";
		if ( sdkDelegate != null ) {
			name = sdkDelegate.getPayChannelName();
		}
		CallFunctionInterface ipl = new LuaFunctionWrap(luaCallFuncId, mContext);
		ipl.callBack(name);
	}
	
	/**
	 * The sizes are truncated: 150.9 becomes 150.
	 */
	public static void setImageSize(float f_width, float f_height) {
		int width = (int) f_width;
		int height = (int) f_height;
		Log.d(TAG, "setImageSize called, and width = " + width + ", height = " + height);
		_width = width;
		_height = height;
	}

	/**
	 * A size left at 0 because setImageSize was never called becomes 144.
	 */
	public static void checkImageSize() {
		if (_width == 0)
			_width = 144;
		if (_height == 0)
			_height = 144;
	}

	/**
	 * Decodes the image at filePath and saves a copy as QrImage.png in the storage folder, where
	 * the media scanner is told about it.
	 */
	public static void savePhotos(int luaCallFuncId, String filePath) {
		_luaCallFuncId = luaCallFuncId;
		_arguString = "-1";
		FileInputStream in = null;
		try {
			in = new FileInputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// _arguString starts at "-1" and becomes "0" only after saveFile has written the file. A
		// file that can't be read or decoded answers "-1" at once.
		Bitmap bmp = null;
		if (in != null) {
			bmp = BitmapFactory.decodeStream(in);
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (bmp == null) {
			doLuaCallback();
			return;
		}
		// saveFile answers Lua itself, with "0" on success.
		saveFile(bmp, "QrImage" + ".png");
	}

	/**
	 * Writes the bitmap as PNG into storageDirectory and asks the media scanner to index it. On a
	 * write failure _arguString keeps whatever the caller set, which is "-1" when called from
	 * savePhotos.
	 */
	public static void saveFile(Bitmap bm, String fileName) {
		getStorageDirectory();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, bos);

		byte[] bytes = bos.toByteArray();
		File fa = new File(storageDirectory, "/" + fileName);
		try {
			FileOutputStream fos = new FileOutputStream(fa);
			fos.write(bytes, 0, bytes.length);
			fos.flush();
			fos.close();
			// The scan broadcast lets gallery apps see the new file.
			Intent loIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
			loIntent.setData(Uri.fromFile(fa));
			mContext.sendBroadcast(loIntent);
			Log.v(TAG, "------>通知相册更新成功");
			_arguString = "0";
			doLuaCallback();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			doLuaCallback();
		} catch (IOException e) {
			e.printStackTrace();
			doLuaCallback();
		}
	}

	/**
	 * Returns the name between the last "/" and the last ".": "/a/b/photo.png" gives "photo".
	 * Without a slash or a dot it returns null.
	 */
	public static String getFileName(String pathandname) {
		int start = pathandname.lastIndexOf("/");
		int end = pathandname.lastIndexOf(".");
		if (start != -1 && end != -1) {
			return pathandname.substring(start + 1, end);
		} else {
			return null;
		}
	}

	/**
	 * Opens the image picker and leaves the answer to onActivityResult, which crops, scales and
	 * writes to _fileName. If no picker activity exists, Lua gets no answer.
	 */
	public static void localPhoto(int luaCallFuncId) {
		activityDone = false;
		_luaCallFuncId = luaCallFuncId;
		// A fixed name, so each new picture overwrites the last one.
		_fileName = "_imageCache" + ".png";
		Wolo.getStorageDirectory();
		Intent libraryIntent;
		try {
			libraryIntent = new Intent("android.intent.action.PICK",
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			libraryIntent.setType("image/*");
			mContext.startActivityForResult(libraryIntent, PICTURE_GALLERY);
		} catch (ActivityNotFoundException e) {
			Log.d(TAG, "intent for image pick from library not found : " + e.getMessage());
		}
	}

	/**
	 * Same chain as localPhoto, starting from the camera; the capture intent returns only the
	 * small "data" bitmap.
	 */
	public static void takePhoto(int luaCallFuncId) {
		activityDone = false;
		_luaCallFuncId = luaCallFuncId;
		_fileName = "_imageCache" + ".png";
		Wolo.getStorageDirectory();
		Intent imageCaptureIntent;
		try {
			imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			mContext.startActivityForResult(imageCaptureIntent, CAMERA_CAPTURE);
		} catch (ActivityNotFoundException e) {
			Log.d(TAG, "intent for image capture not found : " + e.getMessage());
		}
	}

	// scale keeping the aspect ratio, by the smaller of the two factors
	public static Bitmap scaleToFill(Bitmap bmp, int w, int h) {
		float scaleHeight = (float) h / (float) bmp.getHeight();
		float scaleWidth = (float) w / (float) bmp.getWidth();
		// Fitting 400x200 into 144x144 gives factors 0.72 and 0.36; 0.36 is used, giving 144x72.
		float scaleFactor = scaleHeight > scaleWidth ? scaleWidth : scaleHeight;
		w = (int) (bmp.getWidth() * scaleFactor);
		h = (int) (bmp.getHeight() * scaleFactor);
		Bitmap retVal = Bitmap.createScaledBitmap(bmp, w, h, true);
		return retVal;

	}

	// scale each axis separately to the target size
	public static Bitmap strechToFill(Bitmap bmp, int w, int d) {
		float scaleHeight = (float) d / (float) bmp.getHeight();
		float scaleWidth = (float) w / (float) bmp.getWidth();
		// The aspect ratio is lost: 400x200 scaled to 144 by 144 comes out at about 144x144.
		int sw = (int) (bmp.getWidth() * scaleWidth);
		int sh = (int) (bmp.getHeight() * scaleHeight);
		Bitmap retVal = Bitmap.createScaledBitmap(bmp, sw, sh, true);
		return retVal;
	}

	/**
	 * Uses external storage unless it is in one of the listed unusable states. If the wolo folder
	 * can't be made, storageDirectory stays at the storage root; in an unusable state,
	 * stateStorage and storageDirectory keep their earlier values.
	 */
	public static void getStorageDirectory() {
		if (!Environment.MEDIA_BAD_REMOVAL.equals(Environment.getExternalStorageState()) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState()) && !Environment.MEDIA_NOFS.equals(Environment.getExternalStorageState()) && !Environment.MEDIA_REMOVED.equals(Environment.getExternalStorageState()) && !Environment.MEDIA_UNMOUNTABLE.equals(Environment.getExternalStorageState()) && !Environment.MEDIA_UNMOUNTED.equals(Environment.getExternalStorageState())) {
			stateStorage = true;
			Wolo.storageDirectory = Environment.getExternalStorageDirectory().toString();
			File foldire = new File(Wolo.storageDirectory + "/wolo");
			if (!foldire.exists()) {
				if (foldire.mkdir()) {
					Wolo.storageDirectory = Wolo.storageDirectory + "/wolo";
					Log.d(TAG, "Folder " + Wolo.storageDirectory + " does not exist, folder created.");
				} else {
					Log.d(TAG, "Folder " + Wolo.storageDirectory + " does not exist, cannot create folder.");
				}
			} else {
				Wolo.storageDirectory = Wolo.storageDirectory + "/wolo";
			}
		}
	}

	/**
	 * Copies the res/ccs asset tree into files/Resources/wol/ in internal storage, then resets
	 * _baseDir and answers "" once the copy is done.
	 */
	public static void copyCcsToSDCard(int luaCallFuncId) {
		_luaCallFuncId = luaCallFuncId;
		initCcsPath();
		copyFileOrDir("res/ccs");
		_arguString = "";
		_baseDir = "";
		doLuaCallback();
	}

	/**
	 * Each mkdir makes only one level, so the folders are created parent first; the ccsImg and GUI
	 * folders are made ahead of the copy.
	 */
	@SuppressLint("SdCardPath")
	private static void initCcsPath() {
		String filepath = mContext.getFilesDir().getPath();
		filepath += "/Resources";
		File file = new File(filepath);
		if (!file.exists()) {
			file.mkdir();
		}
		filepath += "/wol";
		file = new File(filepath);
		if (!file.exists()) {
			file.mkdir();
		}
		_baseDir = filepath + "/";
		File ccsBase = new File(_baseDir+"res");
		if (!ccsBase.exists()) {
			ccsBase.mkdir();
		}
		File ccsPath = new File(_baseDir+"res/ccs");
		if (!ccsPath.exists()) {
			ccsPath.mkdir();
		}
		
		File ccsImgPath = new File(_baseDir+"res/ccs/ccsImg");
		if (!ccsImgPath.exists()) {
			ccsImgPath.mkdir();
		}
		
		File guiPath = new File(_baseDir+"res/ccs/GUI");
		if (!guiPath.exists()) {
			guiPath.mkdir();
		}
		
	}

	// recursively copies an asset file or directory into _baseDir
	@SuppressLint("SdCardPath")
	private static void copyFileOrDir(String path) {
		AssetManager assetManager = mContext.getAssets();
		String assets[] = null;
		try {
			assets = assetManager.list(path);
			// An asset path with no children is taken as a file; an empty asset directory
			// therefore also goes to copyFile, whose open fails and is logged.
			if (assets.length == 0) {
				copyFile(path);
			} else {
				String fullPath = _baseDir + path;
				File dir = new File(fullPath);
				if (!dir.exists())
					dir.mkdir();
				for (int i = 0; i < assets.length; ++i) {
					copyFileOrDir(path + "/" + assets[i]);
				}
			}
		} catch (IOException ex) {
			Log.e("FileCopy Failed", "I/O Exception", ex);
		}
	}

	/**
	 * Copies one asset to the same relative path under _baseDir in 1 KB chunks; any failure is
	 * only logged and the rest of the tree continues.
	 */
	@SuppressLint("SdCardPath")
	private static void copyFile(String filename) {
		AssetManager assetManager = mContext.getAssets();

		InputStream in = null;
		OutputStream out = null;
		try {
			in = assetManager.open(filename);
			String newFileName = _baseDir + filename;
			out = new FileOutputStream(newFileName);

			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
			Log.e("Exception", e.getMessage());
		}
	}

	/**
	 * Reads _luaCallFuncId and _arguString when the runnable runs on the GL thread, not when it is
	 * posted, and releases the function after calling it.
	 */
	private static void doLuaCallback() {
		Log.i("luaCallback", "_arguString=" + _arguString);
		mContext.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaCallFuncId, _arguString);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(_luaCallFuncId);
			}
		});
	}
	
	/**
	 * Both listeners read their Lua ids only when a message arrives, so setIMListener can change
	 * them after registration. Until then the ids are Integer.MIN_VALUE. The ids answer every
	 * message, so they are not released.
	 */
	private static IMyMessageListener myMessageListener = new IMyMessageListener() {
		@Override
		public void onMessageReceived(String message) {
			LuaFunctionWrap ipl = new LuaFunctionWrap(luaCallFuncId4IMMessageReceived, mContext);
			ipl.release = false;
			ipl.callBack(message);
		}
	};
	
	private static IMyMessageReadListener myMessageReadListener = new IMyMessageReadListener() {
		@Override
		public void onMessageRead(String message) {
			LuaFunctionWrap ipl = new LuaFunctionWrap(luaCallFuncId4IMMessageRead, mContext);
			ipl.release = false;
			ipl.callBack(message);
		}
	};
	
	/**
	 * Registration is synchronous; its failure is only printed, and Lua gets no answer.
	 */
	public static void registerIMUser(@NonNull String uName, @NonNull String uPwd, int callfuncid) {
		try {
			HyphenateSDKHelper.getInstance().registerUser(uName, uPwd);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Success answers {"result":"success"}; an error answers
	 * {"code":"<code>","message":"<message>"} with the code as a string.
	 */
	public static void loginIM(@NonNull String uName, @NonNull String uPwd, final int callfuncid) {
		HyphenateSDKHelper.getInstance().login(uName, uPwd, new IIMLoginLinstener() {
			@Override
			public void onSuccess() {
				CallFunctionInterface ipl = new LuaFunctionWrap(callfuncid, mContext);
				ipl.callBack("{\"result\":\"success\"}");
			}

			@Override
			public void onError(int code, String message) {
				CallFunctionInterface ipl = new LuaFunctionWrap(callfuncid, mContext);
				ipl.callBack("{\"code\":\""+code+"\",\"message\":\""+message+"\"}");
			}
		});
	}
	
	public static void logOutIM() {
		HyphenateSDKHelper.getInstance().logout();
	}
	
	/**
	 * isGroupChat must be an integer string such as "0" or "1"; anything else throws
	 * NumberFormatException.
	 */
	public static void sendTxtMessage(String contentMsg, String toName, String isGroupChat) {
		HyphenateSDKHelper.getInstance().sendTxtMessage(contentMsg, toName, Integer.valueOf(isGroupChat));
	}
	
	//收到消息和消息被阅读回调的接口id
	private static int luaCallFuncId4IMMessageReceived = Integer.MIN_VALUE;
	private static int luaCallFuncId4IMMessageRead = Integer.MIN_VALUE;

	/**
	 * Stores the ids first, because the listeners read them each time a message arrives, then
	 * registers the same two listener objects again.
	 */
	public static void setIMListener(int callFuncId4IMMessageReceived, int callFuncId4IMMessageRead) {
		luaCallFuncId4IMMessageReceived = callFuncId4IMMessageReceived;
		luaCallFuncId4IMMessageRead = callFuncId4IMMessageRead;
		
		HyphenateSDKHelper.getInstance().setMessageListener(myMessageListener, myMessageReadListener);
	}
	
	public static void removeIMListener() {
		HyphenateSDKHelper.getInstance().removeMessageListener();
	}
	
	/**
	 * Success and error both answer the same Lua function, one with the room and one with the
	 * error text, so Lua must tell them apart by content.
	 */
	public static void joinChatRoome(final String chatRoomId, final int callFuncId) {
		HyphenateSDKHelper.getInstance().injoinChatRoome(chatRoomId, new IInjoinChatRoomListener() {
			@Override
			public void onSuccess(String chatRoom) {
				CallFunctionInterface ipl = new LuaFunctionWrap(callFuncId, mContext);
				ipl.callBack(chatRoom);
			}

			@Override
			public void onError(String error) {
				CallFunctionInterface ipl = new LuaFunctionWrap(callFuncId, mContext);
				ipl.callBack(error);
			}
		});
	}
	
	public static void leaveChatRoom(String chatRoomId) {
		HyphenateSDKHelper.getInstance().leaveChatRoom(chatRoomId);
	}
	
	/**
	 * The chat record is fetched on the calling thread and handed to Lua as one string.
	 */
	public static void getChatRecord(String groupId, int callFuncId) {
		String str = HyphenateSDKHelper.getInstance().getChatRecord(groupId);
		CallFunctionInterface ipl = new LuaFunctionWrap(callFuncId, mContext);
		ipl.callBack(str);
	}

	public static void openGetui() {

	}

	public static void showConversation(String string, float var) {

	}

	public static void loginWithFacebook(final int luaFuncId) {

	}

	public static void loginWithEmail(final int luaFuncId) {

	}

	public static void showElva(String str1, float var, String str2, String s) {

	}

	public static void showFAQSection(String section) {

	}

	public static void showSingleFaq(String identifier) {

	}

	public static void showFaqs(){

	}
}
