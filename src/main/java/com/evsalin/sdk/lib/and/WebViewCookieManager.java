package com.evsalin.sdk.lib.and;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WebViewCookieManager extends CookieManager {
	private android.webkit.CookieManager webCookieManager;

	public WebViewCookieManager() {
		this(null, null);
	}

	WebViewCookieManager(CookieStore store, CookiePolicy policy) {
		super(null, policy);
		webCookieManager = android.webkit.CookieManager.getInstance();
	}

	public CookieStore getWebCookieStore() {
		throw new UnsupportedOperationException();
	}

	public void putCookies(URI uri, Map map) {
		if (uri == null || map == null)
			return;
		String url = uri.toString();
		Iterator iterator = map.keySet().iterator();
		do {
			String key;
			do {
				if (!iterator.hasNext())
					return;
				key = (String) iterator.next();
			} while (key == null
					|| !key.equalsIgnoreCase("Set-Cookie2")
					&& !key.equalsIgnoreCase("Set-Cookie"));
			Iterator cookieIterator = ((List) map.get(key)).iterator();
			while (cookieIterator.hasNext())
				webCookieManager.setCookie(url, (String) cookieIterator.next());
		} while (true);
	}

	public Map getCookies(URI uri, Map map) {
		if (uri == null || map == null)
			throw new IllegalArgumentException("Argument is null");
		String url = uri.toString();
		Map cookies = new HashMap();
		String cookie = webCookieManager.getCookie(url);
		if (cookie != null)
			cookies.put("Cookie", Arrays.asList(new String[] { cookie }));
		return cookies;
	}
}
