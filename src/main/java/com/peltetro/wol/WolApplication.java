package com.peltetro.wol;

import android.app.Application;
import android.content.Context;

import com.peltetro.sdkInterface.IApplicationProxy;

/**
 * The game's Application: hands its attachBaseContext and onCreate to the application proxy.
 */
public class WolApplication extends Application {
	private final IApplicationProxy proxy = new WolApplicationProxy();

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		proxy.attachBaseContext(this, base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		proxy.onCreate(this);
	}
}
