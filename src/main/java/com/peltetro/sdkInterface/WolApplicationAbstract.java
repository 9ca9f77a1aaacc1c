/*
 * Implements IApplicationProxy with an empty attachBaseContext, leaving onCreate for subclasses to
 * supply.
 */
package com.peltetro.sdkInterface;

import android.app.Application;
import android.content.Context;

public abstract class WolApplicationAbstract implements IApplicationProxy {

    @Override
    public void attachBaseContext(Application application, Context base) {
    }
}
