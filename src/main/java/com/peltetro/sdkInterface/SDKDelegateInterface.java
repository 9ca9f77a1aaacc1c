/*
 * Defines the contract through which the game's Java layer drives a channel SDK. It forwards
 * activity lifecycle and intent events, starts the login, payment, account switching and exit
 * flows, and queries the channel, login and payment type identifiers. Asynchronous results come
 * back through CallFunctionInterface objects such as LuaFunctionWrap. SDKDelegateAbstract provides
 * defaults for most of these methods.
 */
package com.peltetro.sdkInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import org.json.JSONObject;

public interface SDKDelegateInterface {

    public void onRestart();

    public void onPause();
    /**
     * Must come before any call that needs the activity, such as getReyunADKey in
     * SDKDelegateAbstract.
     */
    public void initDelegate(Activity activity);
    public Map<Integer,String> getElvaRegiestKey();
    /**
     * Stores the logout callback. This is separate from setLogoutCallBack, which
     * SDKDelegateAbstract leaves empty.
     */
    public void setLogoutCallBackFunc(CallFunctionInterface f);

    public void realgameExit(CallFunctionInterface func);

    public void onStop();
    public void initSDK();

    public void doSdkSwitchAccount(CallFunctionInterface cbFunc);

    public Boolean checkLoginJson(JSONObject json);

    public String getPayCodeDes(String payCode);

    public int getGameType();
 public String getGameName(Context context);
    public void showMenu();
    public int getPayChannelType();
    public int getLoginType();
    public String getLoginTypeName();
    public String getGameChannel();
    public void bindLoginCallback(CallFunctionInterface cbFunc);
    public void onCreate();
    public void hideMenu();
    public boolean isPlatformInstalled(int plateFormMask);
    public void trackEvent(String eventName, Map eventValues);
    public void gameExit(CallFunctionInterface func);
    public void onStart();
    public String getReyunADKey();
    public String getPayChannelName();
    public int getSDKType();
    public boolean isTencentYYB();
    public String getPushId();

    public  void getGooglePlayProductsInfo(CallFunctionInterface callFunctionInterface);

    public String getSDKName();

    public boolean isDelegateInited();

    public void initPaymentSdk(CallFunctionInterface cbFunc);

    public void setLogoutCallBack(CallFunctionInterface cbFunc);

    public  SdkUserInfo getUserInfo();

    public void buy(GoodItemInfo goodItemInfo, CallFunctionInterface cbFunc);

    /**
     * SDKDelegateAbstract does not implement this, so each concrete delegate supplies its own
     * login flow.
     */
    public void doSdkLogin(CallFunctionInterface luaCallBack, float state, float scene);

    public boolean isAnySDK();

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onResume();

    public void onDestroy();

    public void sdkDestroy();

    public void onNewIntent(Intent intent);

    public void handleIntent(Intent intent);

    public void setRoleData(RoleInfo roleInfo);

    public void initUserInfo(String userInfo);

    public void showUserCenter(CallFunctionInterface cbFunc);

}
