/*
 * Lets application startup calls be forwarded to another object, which receives the Application
 * instance on each call.
 */
package com.peltetro.sdkInterface;

import android.app.Application;
import android.content.Context;

public interface IApplicationProxy {
    public void onCreate(Application application);
    public void attachBaseContext(Application application, Context base);
}
