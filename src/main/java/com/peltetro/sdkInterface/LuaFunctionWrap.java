/*
 * Wraps a Lua function id registered with the Cocos2d-x Lua bridge so that Java SDK code can call
 * it with a string argument. callLuaFunction, which callBack also reaches, runs an optional Java
 * callback at once and then posts the Lua call to the GL thread. forceCallback and reCallBack call
 * Lua directly on the current thread instead. While release is true, each of these paths releases
 * the function in the bridge after calling it, so a caller that needs more than one call can use
 * retain first or clear release.
 */
package com.peltetro.sdkInterface;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaFunctionWrap implements CallFunctionInterface {
    private int _luaCallFuncId = 0;
    private Cocos2dxActivity _mContext;
    public static ArrayList<CallFunctionInterface> needCallBackArr = new ArrayList<CallFunctionInterface>();
    private String _arguString;
    private CallFunctionInterface.CallBack javaCallBack;
    /**
     * When true, every Lua call made through this wrapper releases the function id in the bridge
     * afterwards. destory releases the id whatever this flag holds.
     */
    public boolean release = true;
    public void callLuaFunction(final String _arguString){
        // Kept so that reCallBack can repeat this argument later.
        this._arguString = _arguString;
        if(javaCallBack!=null){
            javaCallBack.exec(_arguString);
        }
        // Used only in the log line below; it has no effect on whether the call is posted.
        boolean isActivity = isForeground(_mContext,_mContext.getLocalClassName());
        Log.i("luaFuncId = ",String.valueOf(_luaCallFuncId)+" _arguString="+_arguString+"   isActivity = "+isActivity);
        // The Lua function must be invoked on the GL thread
        _mContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.i("run1：luaFuncId = ",String.valueOf(_luaCallFuncId)+"_arguString="+_arguString);
                // Reads the captured final parameter, not the field, so each posted call keeps its
                // own argument even if callLuaFunction runs again before the GL thread reaches
                // this one.
                int rcode=Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaCallFuncId, _arguString);
                Log.i("rcode = ",rcode+"");
                if(release)Cocos2dxLuaJavaBridge.releaseLuaFunction(_luaCallFuncId);
                needCallBack = false;
            }
        });
    }
    public LuaFunctionWrap(int luaCbFunc,Cocos2dxActivity context){
        this._luaCallFuncId = luaCbFunc;
        this._mContext = context;
    }
    public int getFunctionId(){
        return _luaCallFuncId;
    }
    private boolean needCallBack = false;

    public void callBack(String arguString){
        this.callLuaFunction(arguString);
    }

    /**
     * Unlike callLuaFunction, this calls Lua synchronously on the caller's thread and does not
     * store the argument, so a later reCallBack repeats the earlier argument instead.
     */
    public void forceCallback(String arguString){
        if(javaCallBack!=null){
            javaCallBack.exec(arguString);
        }
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaCallFuncId, arguString);
        if(release)Cocos2dxLuaJavaBridge.releaseLuaFunction(_luaCallFuncId);
    }

    /**
     * Asks ActivityManager for only the most recent task and compares the full class name of its
     * top activity with className. A null context, an empty name, an empty task list or any
     * exception all give false.
     */
    private boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (list != null && list.size() > 0) {
                ComponentName cpn = list.get(0).topActivity;
                if (className.equals(cpn.getClassName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public void reCallBack() {
        if(javaCallBack!=null){
            javaCallBack.exec(_arguString);
        }
        // Repeats the last callBack with its argument. The Java callback runs even before any
        // callBack, with null, but Lua is called only once an argument has been stored.
        if(_arguString!=null){
            Log.i("run2：luaFuncId = ",String.valueOf(_luaCallFuncId)+"_arguString="+_arguString);
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaCallFuncId, _arguString);
            if(release)Cocos2dxLuaJavaBridge.releaseLuaFunction(_luaCallFuncId);
        }
    }

    @Override
    public void setJavaCallBack(CallFunctionInterface.CallBack callback) {
        javaCallBack = callback;
    }

    /**
     * An id of 0 is treated as no function, so nothing is retained for it.
     */
    public void retain(){
        if(_luaCallFuncId!=0){
            Cocos2dxLuaJavaBridge.retainLuaFunction(_luaCallFuncId);
        }
    }

    @Override
    public void destory() {
        // Releases the id unconditionally, even when release is false.
        Cocos2dxLuaJavaBridge.releaseLuaFunction(_luaCallFuncId);

    }
}
