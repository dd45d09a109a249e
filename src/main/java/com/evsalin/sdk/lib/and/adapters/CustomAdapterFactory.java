/*
 * Creates custom ad adapters by reflection. It builds a class name from a suffix and calls that
 * class's Context constructor, returning null when any step fails.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.content.Context;
import android.util.Log;

import com.evsalin.sdk.lib.and.EvsalinUtil;

import java.lang.reflect.Constructor;

public class CustomAdapterFactory {

	private static CustomAdapterFactory instance = new CustomAdapterFactory();

	public static CustomAdapterImpl create(String adapterType, Context context) {
		return instance.createAdapter(adapterType, context);
	}

	protected CustomAdapterImpl createAdapter(String adapterType,
			Context context) {

		CustomAdapterImpl customAdapter = null;
		try {

			EvsalinUtil.logMessage(null, Log.DEBUG, "Evsalin adaper class  "
			+ adapterType);
			// The argument is a suffix, so "X" loads
			// com.evsalin.sdk.lib.and.adapters.CustomAdapterX.
			adapterType = "com.evsalin.sdk.lib.and.adapters.CustomAdapter"
					+ adapterType;
			Class<? extends CustomAdapterImpl> adapterClass = Class
					.forName(adapterType)
					.asSubclass(CustomAdapterImpl.class);
			Constructor<? extends CustomAdapterImpl> constructor = adapterClass
					.getDeclaredConstructor(new Class[] { Context.class });
			// This allows the (Context) constructor to be non-public.
			constructor.setAccessible(true);
			customAdapter = constructor.newInstance(context);

		} catch (Exception e) {
			// An unknown class, a wrong supertype, a missing constructor or a throwing constructor
			// all end here, so callers must handle a null result.
			EvsalinUtil.logMessage(null, Log.DEBUG, "Evsalin adapter class not created " + e);
		}

		return customAdapter;
	}

}
