package com.peltetro.wol;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the launcher activity from the manifest, as the player opens the app, and reads what the
 * Lua side got from the bridge stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WoloTestBase {
	static { // stage, payment and crash reports are logged under "Net", then go to a closed port here
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if ("127.0.0.1".equals(uri.getHost())) {
					return Collections.singletonList(Proxy.NO_PROXY);
				}
				Log.i("Net", uri.toString());
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
			}
		});
	}

	@SuppressWarnings("unchecked")
	protected static ActivityController<Wolo> launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(main, 0).activityInfo.name;
		try {
			return Robolectric.buildActivity((Class<Wolo>) Class.forName(name), main).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages logged under tag that start with prefix, with the prefix cut off. */
	protected static List<String> logs(String tag, String prefix) {
		List<String> got = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) {
				got.add(item.msg.substring(prefix.length()));
			}
		}
		return got;
	}

	/** The last value handed to Lua function id, or null when it got none. */
	protected static String luaGot(int id) {
		idle();
		List<String> got = logs("Lua", "function " + id + " <- ");
		return got.isEmpty() ? null : got.get(got.size() - 1);
	}
}
