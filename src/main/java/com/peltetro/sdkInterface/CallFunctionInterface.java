package com.peltetro.sdkInterface;

/**
 * A function that Java code calls back with one string argument, such as a wrapped Lua function.
 */
public interface CallFunctionInterface {

    /**
     * Java-side callback that runs before the function itself is called.
     */
    public interface CallBack {
        public void exec(String arg);
    }

    public void callBack(String arg);

    public void reCallBack();

    public void setJavaCallBack(CallBack callback);

    public void destory();
}
