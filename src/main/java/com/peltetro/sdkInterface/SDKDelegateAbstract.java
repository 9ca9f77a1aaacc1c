/*
 * Supplies default behaviour for SDK delegates. It keeps a weak reference to the main activity,
 * which initDelegate sets, and maps numeric pay result codes to their names. It also checks login
 * responses for a usable credential and stores a logout callback. Most lifecycle, login, payment
 * and menu hooks are empty defaults for subclasses to override, while the type, name, channel,
 * push id and doSdkLogin methods of SDKDelegateInterface stay abstract. initDelegate should run
 * before getReyunADKey, because that method reads the activity through the weak reference.
 */
package com.peltetro.sdkInterface;

import android.app.Activity;
import android.content.Intent;

import com.prinoto.ApplicationMetaDataHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class SDKDelegateAbstract implements SDKDelegateInterface {
    /**
     * Pay result codes are held as decimal strings; getPayCodeDes maps the same numbers back to
     * these field names.
     */
    public String PAY_SUCCESS="0";
    public String PAY_FAILED="1";
    public String PAY_CANCELED="2";
    public String PAY_DEALING="3";

    public String PAY_TOKEN_TIMEOUT="4";
    public String PAY_LOGIN_TIMEOUT="5";
    public String PAY_INFO_NOT_ENOUGH="6";

    public String PAY_PROCESS="7";
    public String PAY_ALREADY_BUY="8";
    public String PAY_ARGU_ERROR="9";
    public String PAY_EXCEPTION="10";
    public String PAY_UPGRADE="11";
    public String PAY_CHECK_FAIL="12";
    public String PAY_CHECK_TIME_OUT="13";
    /**
     * Weak, so the delegate does not keep the activity alive; it stays null until initDelegate
     * runs.
     */
    protected WeakReference<Activity> mainActivityWRef;
    protected boolean isDelegateInited = false;
    /**
     * Set by setLogoutCallBackFunc; the separate setLogoutCallBack hook below does not touch it.
     */
    public CallFunctionInterface mLogoutCallBackFuncObj;

    @Override
    public boolean isDelegateInited() {
        return isDelegateInited;
    }

    @Override
    public void initDelegate(Activity activity) {
        mainActivityWRef = new WeakReference<Activity>(activity);
        isDelegateInited = true;
    }

    @Override
    public Map<Integer,String> getElvaRegiestKey() {
        // Builds a new map on every call, with fixed values under keys 1, 2 and 3.
        HashMap<Integer, String> registeInf = new HashMap<Integer, String>();
        registeInf.put(1,"YOUR_ELVA_APP_KEY");
        registeInf.put(2,"support@game.example");
        registeInf.put(3,"YOUR_ELVA_APP_ID");
        return registeInf;
    }
    @Override
    public void setLogoutCallBackFunc(CallFunctionInterface f) {
        mLogoutCallBackFuncObj = f;
    }
    @Override
    public void realgameExit(CallFunctionInterface func) {
        // A null func is ignored; otherwise func is called with an empty string.
        if(func!=null)
        func.callBack("");
    }
    @Override
    public Boolean checkLoginJson(JSONObject json) {
        JSONObject resultJsonObj = null;
        try {
            // If "data" is absent or is not a JSONObject, the exception is swallowed and
            // resultJsonObj stays null. Every lookup below then throws, so the result is false.
            resultJsonObj = (JSONObject) json.get("data");
        }catch (Exception e){

        }
        boolean accessToken = false;
        try {
            // Each check sits in its own try, so a missing key only drops that one term. For
            // example, {"data":{"uid":"42"}} fails the first two lookups, leaving the value false,
            // and the uid check then makes it true.
            accessToken = !"".equals(resultJsonObj.getString("accessToken")) &  resultJsonObj.getString("accessToken") != null ;
        }catch (Exception e){

        }
        try {
            accessToken = accessToken | !"".equals(resultJsonObj.getString("sessionId")) &  resultJsonObj.getString("sessionId") != null ;
        }catch (Exception e){

        }
        try {
            accessToken = accessToken | !"".equals(resultJsonObj.getString("uid")) &  resultJsonObj.getString("uid") != null ;
        }catch (Exception e){

        }
        if(accessToken == false){
            return  false;
        }else{
            return true;
        }
    }

    @Override
    public String getPayCodeDes(String payCode) {
        // Stays -1 when payCode is null or is not an integer, which sends it to the default case.
        // For example, "abc" yields "unkowncodeabc".
        Integer paycodeInt = -1;
            try{
               paycodeInt = Integer.valueOf(payCode);
            }catch (Exception e){

            }

        switch (paycodeInt){
            case 0:
                return "PAY_SUCCESS";
            case 1:
                return "PAY_FAILED";
            case 2:
                return "PAY_CANCELED";
            case 3:
                return "PAY_DEALING";
            case 4 :
                return "PAY_TOKEN_TIMEOUT";
            case 5:
                return "PAY_LOGIN_TIMEOUT";
            case 6:
                return "PAY_INFO_NOT_ENOUGH";
            case 7:
                return "PAY_PROCESS";
            case 8:
                return "PAY_ALREADY_BUY";
            case 9:
                return "PAY_ARGU_ERROR";
            case 10:
                return "PAY_EXCEPTION";
            case 11:
                return "PAY_UPGRADE";
            case 12:
                return "PAY_CHECK_FAIL";
            case 13:
                return "PAY_CHECK_TIME_OUT";
            default:
                return "unkowncode"+payCode;
        }
    }

    @Override
    public String getReyunADKey() {
        // Returns an empty string once the activity has been collected; otherwise the value comes
        // from ApplicationMetaDataHelper under the key ReyunAppKey.
        Activity activity = mainActivityWRef.get();
        if(activity == null){
            return "";
        }

        return ApplicationMetaDataHelper.getMetaData(activity, "ReyunAppKey");
    }

    @Override
    public void getGooglePlayProductsInfo(CallFunctionInterface callFunctionInterface) {
    }

    /**
     * From here down, the hooks are empty defaults for subclasses to override. getUserInfo returns
     * null, and isAnySDK and isTencentYYB return false.
     */
    public void initSDK() {
    }

    public SdkUserInfo getUserInfo() {
        return null;
    }

    public void hideMenu() {
    }

    public void showMenu() {
    }

    public void doSdkSwitchAccount(CallFunctionInterface func) {
    }

    public void bindLoginCallback(CallFunctionInterface cbFunc) {
    }

    public void setLogoutCallBack(CallFunctionInterface func) {
    }

    public void showUserCenter(CallFunctionInterface func) {
    }

    public boolean isAnySDK() {
        return false;
    }

    public void initUserInfo(String userInfo) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onRestart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void sdkDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void handleIntent(Intent intent) {
    }

    public void trackEvent(String eventName, Map eventValues) {
    }

    public void setRoleData(RoleInfo roleInfo) {
    }

    public void initPaymentSdk(CallFunctionInterface func) {
    }

    public void buy(GoodItemInfo goodItemInfo, CallFunctionInterface cbFunc) {
    }

    public void gameExit(CallFunctionInterface func) {
    }

    public boolean isTencentYYB() {
        return false;
    }

    /**
     * By default every platform counts as installed, whatever the mask.
     */
    public boolean isPlatformInstalled(int plateFormMask){return  true;}
}
