package com.peltetro.wol;

import android.app.Application;

import com.peltetro.sdkInterface.WolApplicationAbstract;

import lib.hyphenate.HyphenateSDKHelper;

/**
 * Initialises the in-game chat when the Application is created.
 */
public class WolApplicationProxy extends WolApplicationAbstract {

	@Override
	public void onCreate(Application application) {
		HyphenateSDKHelper.getInstance().initSdkInApplication(application);
	}
}
