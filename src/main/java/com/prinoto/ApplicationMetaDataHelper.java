/*
 * Reads a string value by key from the application's manifest meta-data.
 */
package com.prinoto;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

public class ApplicationMetaDataHelper {

	public static String getMetaData(@NonNull Context context, @NonNull String key)
	{
		String value = "";

		try {
			ApplicationInfo package_info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Any failure, such as an absent meta-data bundle or a missing key, is caught and
			// leaves the empty-string result.
			value = package_info.metaData.get(key).toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}
}
