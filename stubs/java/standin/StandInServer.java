/*
 * Stand-in for the servers the app talks to: the Evsalin ad platform (ad
 * requests, tracking, wallet, device and push registration) and the game's
 * own servers (ad-network choice, app registration, push registration).
 * It runs on 127.0.0.1 only; a run points the code's URL settings at it.
 * Every request is recorded; ads come from an inventory that the caller
 * loads per placement (the app id an ad request sends as admaid), the
 * wallet keeps real balances, files are served as loaded.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StandInServer
{
	public static class Hit
	{
		public final String method, path, query, body;

		Hit(String method, String path, String query, String body)
		{
			this.method = method;
			this.path = path;
			this.query = query == null ? "" : query;
			this.body = body;
		}

		/** Query and form fields together. */
		public Map<String, String> params()
		{
			Map<String, String> map = new HashMap<String, String>();
			for (String part : (query + "&" + body).split("&"))
			{
				int eq = part.indexOf('=');
				if (eq > 0)
					map.put(decode(part.substring(0, eq)), decode(part.substring(eq + 1)));
			}
			return map;
		}
	}

	private final HttpServer server;
	private final List<Hit> hits = new ArrayList<Hit>();
	private final Map<String, LinkedList<String>> ads = new HashMap<String, LinkedList<String>>();
	private final Map<String, int[]> failures = new HashMap<String, int[]>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, Integer> balances = new HashMap<String, Integer>();
	/** What /adnetwork answers: "2" Flurry, "3" AdMob, "4" mediation. */
	public volatile String adNetwork = "4";

	private StandInServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static StandInServer start() throws IOException
	{
		return new StandInServer();
	}

	public void stop()
	{
		server.stop(0);
	}

	public String url(String path)
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Loads an ad, as the ad request answer body, for the placement with this app id. */
	public synchronized void addAd(String appId, String answer)
	{
		ads.computeIfAbsent(appId, k -> new LinkedList<String>()).add(answer);
	}

	/** The next request to path fails with this HTTP status. */
	public synchronized void failNext(String path, int status)
	{
		failures.put(path, new int[] { status });
	}

	/** Serves these bytes at path (a video, an image). */
	public synchronized void putFile(String path, byte[] content)
	{
		files.put(path, content);
	}

	public synchronized List<Hit> hits(String path)
	{
		List<Hit> found = new ArrayList<Hit>();
		for (Hit hit : hits)
			if (hit.path.equals(path))
				found.add(hit);
		return found;
	}

	/** Waits up to millis for a request to path, and returns the latest one. */
	public Hit awaitHit(String path, long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		do
		{
			List<Hit> found = hits(path);
			if (!found.isEmpty())
				return found.get(found.size() - 1);
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	public synchronized int balance(String device)
	{
		Integer bal = balances.get(device);
		return bal == null ? 0 : bal;
	}

	private void handle(HttpExchange ex) throws IOException
	{
		String body = new String(readAll(ex.getRequestBody()), "UTF-8");
		Hit hit = new Hit(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(), body);
		int status = 200;
		byte[] answer;
		synchronized (this)
		{
			hits.add(hit);
			int[] failure = failures.remove(hit.path);
			if (failure != null)
			{
				status = failure[0];
				answer = ("error " + status).getBytes("UTF-8");
			}
			else if (files.containsKey(hit.path))
				answer = files.get(hit.path);
			else if (hit.path.equals("/ad"))
			{
				LinkedList<String> placement = ads.get(hit.params().get("admaid"));
				answer = (placement == null || placement.isEmpty() ? "" : placement.removeFirst()).getBytes("UTF-8");
			}
			else if (hit.path.equals("/adnetwork"))
				answer = adNetwork.getBytes("UTF-8");
			else if (hit.path.equals("/wallet"))
				answer = wallet(hit.params()).getBytes("UTF-8");
			else
				answer = "OK".getBytes("UTF-8");
		}
		ex.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		OutputStream os = ex.getResponseBody();
		os.write(answer);
		os.close();
	}

	/** Applies the coins list ("c10,d5,") of a wallet request to the device's balance. */
	private String wallet(Map<String, String> params)
	{
		String action = params.get("action"), currency = params.get("curr");
		String key = params.get("im");
		int bal = balance(key);
		String status = "success";
		String coins = params.get("coins") == null ? "" : params.get("coins");
		for (String entry : coins.split(","))
		{
			if (entry.length() < 2)
				continue;
			int amount = Integer.parseInt(entry.substring(1));
			if (entry.charAt(0) == 'c')
				bal += amount;
			else if (amount > bal)
				status = "failed";
			else
				bal -= amount;
		}
		if (status.equals("success"))
			balances.put(key, bal);
		return "{\"action\":\"" + action + "\",\"status\":\"" + status + "\",\"curr\":\"" + currency
				+ "\",\"coins\":\"" + bal + "\",\"ftrac\":\"\"}";
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			bos.write(buf, 0, n);
		return bos.toByteArray();
	}

	private static String decode(String s)
	{
		try
		{
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e)
		{
			return s;
		}
	}
}
