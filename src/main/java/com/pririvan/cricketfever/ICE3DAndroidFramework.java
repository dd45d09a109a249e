/*
 * Connects a CricketFever activity to a native game engine through JNI and serves the engine's
 * requests for resources, sounds, files and ads. The native instance is created by
 * createNativeFramework, initialised by initNativeFramework and then driven once per frame by
 * loopNativeFramework. That frame call also sends the current view size, dispatches one queued
 * touch event and starts a one-time background registration POST. Touch input from
 * handleNativeFrameworkEvent is shared with the frame loop through two locked queues. The static
 * activity set by the constructor is used by the registration, resource and ad code.
 */
package com.pririvan.cricketfever;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;

public class ICE3DAndroidFramework
{
	
	
	/**
	 * Static, so it is shared by every instance and holds the activity most recently bound by
	 * setIceAndroidActivity; it stays null until a framework is constructed.
	 */
	private static Activity activity;
	public static Activity getActivity() {
		return activity;
	}

	
	
	/**
	 * Holds the registration task while it runs; onPostExecute sets it back to null.
	 */
	AsyncTask<Void, Void, Void> mTaskHttpCall;
	boolean bExitApp;
	private CricketFever iceAndroidActivity;
	/**
	 * While true, loopNativeFramework returns 0 without calling into native code; notifyCompletion
	 * sets it.
	 */
	private boolean bLoopPaused = false;
	/**
	 * counter counts the frames in the current one-second window, fps keeps the last window's
	 * count, and prevTime marks when that window began.
	 */
	private int counter;
	private int fps;
	private long prevTime;

	/**
	 * Static, so the registration in loopNativeFramework is started at most once per process, even
	 * if the framework is rebuilt.
	 */
	public static boolean bRegisterAppCalled = false;
	public static String registerAppURL = "https://register.example/android/registerapp_pergame.php";
	
	public void pauseLoop(boolean p)
	{
		bLoopPaused = p;
	}
	
 	public boolean isLoopPaused()
	{
		return bLoopPaused;
	}

	public String deviceIdentifier = null;
	private String uniqueNumberInfo;
	/**
	 * Tries the telephony device id and falls back to GetDeviceId when it is null or when the
	 * telephony call throws. On the success path it also stores the result in deviceUniqueNumber.
	 */
	private String findDeviceUniqueNumber(Context context)
	{
		try {			
			TelephonyManager mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceUniqueNumber = mTelephonyMgr.getDeviceId();
			if (deviceUniqueNumber == null) {	
				deviceUniqueNumber = GetDeviceId(context);
			}
			System.out.print("findDeviceUniqueNumber "+deviceUniqueNumber);
			return deviceUniqueNumber;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ICE3DLogging.LogThrowable(ex);
		}
		return GetDeviceId(context);
	}

	/**
	 * Reads ANDROID_ID from secure settings and caches it in deviceIdentifier; returns "0" if the
	 * lookup throws.
	 */
	public String GetDeviceId(Context context) 
	{
		try {
			deviceIdentifier = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return "0";
		}
		return deviceIdentifier;       
	}

	/**
	 * Returns the value the constructor stored; it is null if the constructor's try block failed
	 * before that step.
	 */
	public String getDeviceUniqueNumber()
	{
		return deviceUniqueNumber;
	}
	
	// Error marker returned by fread when the read fails
	byte[] fErrBuf = new byte[4];

	/**
	 * Builds the form fields that registerApp posts. Properties extends Hashtable, so any null
	 * value, such as a null GL string or device id, throws here and the method returns null. The
	 * same happens if the activity is not a CricketFever.
	 */
	public Properties generateRegisterAppContent()
	{
		try{
			Properties properties = new Properties();
			properties.setProperty("platform", "android");
			properties.setProperty("osversion", Build.VERSION.SDK);
			properties.setProperty("model", Build.MODEL);
			properties.setProperty("manufacturer", Build.MANUFACTURER);	
			
			properties.setProperty("product", Build.PRODUCT);
			String brand = Build.BRAND;
			String appClass = getActivity().getClass().getName();
			// Derives the package from the activity class name: for "a.b.Game", lastIndexOf('.')
			// cuts the name to "a.b".
			String packageName = appClass.substring(0, appClass.lastIndexOf('.'));
			
			ICE3DLogging.LogDebug(null, "Package Name: " + packageName);
			// Brand is added only when non-null, because Properties cannot hold null.
			if (brand != null) {
				properties.setProperty("brand", brand);					
			}
			
			// Has its own try, so a failed version lookup only leaves out appvercode and the other
			// fields are still sent.
			try {
				PackageInfo pi = getActivity().getPackageManager().getPackageInfo(packageName,
						0);		
				int vcode = pi.versionCode;
				String vname = pi.versionName;
				properties.setProperty("appvercode", vcode + "");
				ICE3DLogging.LogDebug(null, "App Ver Code: " + vcode);
			} catch (Exception ex) {
				ICE3DLogging.LogThrowable(ex);
			}
			
			properties.setProperty("deviceid", getDeviceUniqueNumber());
			properties.setProperty("appname", appClass);			
			System.out.println("Kapil Dev");
			
			// Measured sizes are 0 until the GL view has been laid out.
			int viewWidth = ((CricketFever)activity).getDemoGLSurfaceView().getMeasuredWidth();
			int viewHeight = ((CricketFever)activity).getDemoGLSurfaceView().getMeasuredHeight();
			
			String glvendor =((CricketFever)activity).getDemoGLSurfaceView().getDemoRenderer().getGLVendorName();
			String glversion = ((CricketFever)activity).getDemoGLSurfaceView().getDemoRenderer().getGLVersion();
			String glRenderer= ((CricketFever)activity).getDemoGLSurfaceView().getDemoRenderer().getGLRenderer();		
			
			
			properties.setProperty("glvendor", glvendor);
			properties.setProperty("glversion", glversion);
			properties.setProperty("glrenderer", glRenderer);
			properties.setProperty("screenwidth", viewWidth+"");			
			properties.setProperty("screenheight", viewHeight+"");

			String playTime = Long.toString(((CricketFever)activity).getPrevActiveTime());

			properties.setProperty("playtime", playTime) ;			
			return properties;
		}catch(Exception ex)
		{
			ICE3DLogging.LogThrowable(ex);
		}
		return null;
		

	}
	/**
	 * Runs registerApp on an AsyncTask worker thread so the network call stays off the UI thread.
	 * AsyncTask.execute is meant to be called from the main thread, which is why
	 * loopNativeFramework posts this call with runOnUiThread.
	 */
	void registerAppAsyncFunc(final String url, final Properties _properties)
	{
			mTaskHttpCall = new AsyncTask<Void, Void, Void>()
			{
				@Override
				protected Void doInBackground(Void... params)
				{
					// Names the worker thread so it can be told apart in thread dumps and logs.
					Thread.currentThread().setName("registerAppAsyncFunc Thread");  
					registerApp(url, _properties);
					return null;
				}
				
				@Override
				protected void onPostExecute(Void result)
				{
					// Runs on the UI thread after the post finishes and drops the task reference.
					mTaskHttpCall = null;
				}
				
				@Override
				protected void onPreExecute()
				{
					super.onPreExecute();
					iceAndroidActivity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
						}
					});
				}
			};
		// doInBackground ignores its arguments, so the three nulls have no effect.
		mTaskHttpCall.execute(new Void[] {null, null, null});
	}
	/**
	 * Builds the fields with generateRegisterAppContent, URL-encodes each one as a name-value pair
	 * and posts them to url. The println lines call toString on each value. If the content is
	 * null, or brand or appvercode was left out, the NullPointerException ends in the outer catch
	 * before any request is sent.
	 */
	public void registerApp(String url, Properties _properties)
	{
		((CricketFever)activity).getDemoGLSurfaceView().getMeasuredWidth();
		((CricketFever)activity).getDemoGLSurfaceView().getMeasuredHeight();
		try {

			ICE3DLogging.LogDebug(null, "Entered registerApp: " + url);					

			Properties properties = generateRegisterAppContent();
		
			System.out.println("platform "+ properties.getProperty("platform").toString());
			System.out.println("osversion "+ properties.getProperty("osversion").toString());
			System.out.println("model "+ properties.getProperty("model").toString());
			System.out.println("manufacturer "+properties.getProperty("manufacturer").toString());
			System.out.println("product "+ properties.getProperty("product").toString());
			System.out.println("brand "+ properties.getProperty("brand").toString());
			System.out.println("appvercode "+ properties.getProperty("appvercode").toString());
			System.out.println("deviceid "+ properties.getProperty("deviceid").toString());
			System.out.println("appname "+ properties.getProperty("appname").toString());
			System.out.println("glvendor "+ properties.getProperty("glvendor").toString());
			System.out.println("glversion "+ properties.getProperty("glversion").toString());
			System.out.println("glrenderer "+ properties.getProperty("glrenderer").toString());
			System.out.println("screenwidth "+ properties.getProperty("screenwidth").toString());			
			System.out.println("screenheight "+ properties.getProperty("screenheight").toString());

			System.out.println("playtime "+ properties.getProperty("playtime").toString());

			ICE3DLogging.LogDebug(null, properties.toString());

			HttpPost httpPost = new HttpPost(url);

			// The pairs follow the order of propertyNames, which is hash order, not the order the
			// fields were set in.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(properties.size());
			Enumeration< ? > e = properties.propertyNames();
			HttpResponse resp;

			while (e.hasMoreElements())
			{
				String key = (String) e.nextElement();
				String value = properties.getProperty(key);
				ICE3DLogging.LogDebug(null, "Post Param: " + key + " : " + value);

				nameValuePairs.add(new BasicNameValuePair(key, value));
			}			
			
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			ICE3DLogging.LogDebug(null, "Creating httpclient");
			BasicHttpParams params = new BasicHttpParams();
			params.setParameter("user-agent", "Android Apache-HttpClient");
			HttpClient httpClient = new DefaultHttpClient(params);

			// The finally shuts down the connection manager even when execute or reading the body
			// throws; that exception still reaches the outer catch.
			try {
				ICE3DLogging.LogDebug(null, "Executing httpClient");				
				resp = httpClient.execute(httpPost);						
				System.out.println("\n******************* "+"User has called registerApp");				
				if (resp != null) {
					if (resp.getStatusLine() != null) {
						ICE3DLogging.LogDebug(null, "Status Code: " + resp.getStatusLine().getStatusCode());
					}
					// Reads the whole response body as a string, which consumes the entity.
					String msg = EntityUtils.toString(resp.getEntity());
					ICE3DLogging.LogDebug(null, "Resp: " + msg);
					System.out.println("\n*******************"+"Resp:"+msg);
					System.out.println("\n******************* "+"User has called registerApp Success");	
				}
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			ICE3DLogging.LogDebug(null, "registerApp complete");
		} catch (Exception ex) {
			ICE3DLogging.LogThrowable(ex);
			System.out.println("\n******************* "+"Exception In - User has called registerApp");
		}

	}
	
	public void loadInneractiveAD(){
	}
	/**
	 * Sets both the instance field and the static activity, so getActivity and the casts elsewhere
	 * see this activity.
	 */
	public void setIceAndroidActivity(CricketFever iceAndroidActivity)
	{
		this.iceAndroidActivity = iceAndroidActivity;
		activity = iceAndroidActivity;
	}

	public CricketFever getIceAndroidActivity()
	{
		return iceAndroidActivity;
	}

	/**
	 * Handle returned by nativeCreateInstance and passed to every native call; 0 means no instance
	 * exists.
	 */
	private int nativeFrameworkPtr = 0;

	/**
	 * Must run before initNativeFramework. A zero handle is only logged and returned, not thrown.
	 */
	public int createNativeFramework() throws Exception
	{
		try
		{

			nativeFrameworkPtr = nativeCreateInstance();

			if (nativeFrameworkPtr == 0)
				ICE3DLogging.LogError(null, "Failed to create native framework");
			return nativeFrameworkPtr;
		} catch (Exception ex)
		{
			ICE3DLogging.LogThrowable(ex);
			throw ex;
		}
	}

	/**
	 * Releases all sounds and closes each loader. Each close has its own try, so one failing
	 * loader does not stop the rest.
	 */
	public void onClose()
	{
		if (soundManager != null)
			soundManager.ReleaseAll();

		if (resourceLoaders != null)
			for (ICE3DResourceLoader r : resourceLoaders)
			{
				if (r != null)
					try
					{
						r.close();
					} catch (Exception e)
					{
						ICE3DLogging.LogThrowable(e);
					}
			}
	}

	/**
	 * Calls nativeInit only when createNativeFramework produced a non-zero handle and returns -1
	 * otherwise. Exceptions are logged by the inner and the outer catch, then rethrown.
	 */
	public int initNativeFramework() throws Exception
	{
		try
		{

            
           ICE3DLogging.LogDebug(null, "********************************App Content***************************** JORDAN ");   
			
			
			
			if (nativeFrameworkPtr != 0)
			{
				ICE3DLogging.LogDebug(null, "initNativeFramework ");
				try
				{
					ICE3DLogging.LogDebug(null, "initNativeFramework 2");
					return nativeInit(nativeFrameworkPtr);
				} catch (Exception e)
				{
					ICE3DLogging.LogDebug(null, "initNativeFramework 3");
					ICE3DLogging.LogThrowable(e);
					throw e;
				}
			}
		} catch (Exception ex)
		{
			ICE3DLogging.LogDebug(null, "initNativeFramework 4");
			ICE3DLogging.LogThrowable(ex);
			throw ex;
		}
		ICE3DLogging.LogDebug(null, "initNativeFramework 5");
		return -1;
	}

	/**
	 * Locks clickEvents and then hoverEvents, the same order loopNativeFramework uses, so the two
	 * paths cannot deadlock. Down and up events are only queued for the next frame and return 0. A
	 * drag with the same coordinates as the last forwarded drag is dropped. New drags, and every
	 * other event type, go straight to nativeHandleEvent.
	 */
	public int handleNativeFrameworkEvent(int event, int wparam, int lparam) throws Exception
	{
		synchronized (clickEvents)
		{
			synchronized (hoverEvents)
			{
				if (event == ICE3DEvents.MOUSE_DOWN_EVENT)
				{
					ICE3DLogging.LogDebug(null, "Mouse Down event generated " + wparam + " " + lparam);
					hoverEvents.clear();
					clickEvents.enque(wparam, lparam, event);
					return 0;
				}
				else if (event == ICE3DEvents.MOUSE_UP_EVENT)
				{
					hoverEvents.clear();
					clickEvents.enque(wparam, lparam, event);
					// Reset to -1 so the first drag after a release is always forwarded, even at
					// the previous coordinates.
					prevDragX = prevDragY = -1;
					return 0;
				}
				else if (event == ICE3DEvents.MOUSE_DRAG_EVENT)
				{
					if (wparam == prevDragX && lparam == prevDragY)
						return 0;
					ICE3DLogging.LogDebug(null, "Mouse Drag event generated " + wparam + " " + lparam);
					prevDragX = wparam;
					prevDragY = lparam;
				}
			}
		}
		try
		{
			return nativeHandleEvent(nativeFrameworkPtr, event, wparam, lparam);
		} catch (Exception ex)
		{
			ICE3DLogging.LogThrowable(ex);
			throw ex;
		}
		
	}
	/**
	 * Last forwarded drag position. Both start at 0, so a first drag at (0,0) after construction
	 * is dropped.
	 */
	int prevDragX, prevDragY;
	
	/**
	 * Called once per frame. The first call always starts a new window and sets fps to 0, because
	 * prevTime starts at 0. After that, a window containing 31 calls ends with fps 30, since the
	 * call that closes a window is not counted.
	 */
	public int loopNativeFramework(long currentTime) throws Exception
	{
		if (isLoopPaused())
		{
			return 0;
		}

		try {
			long currTime = System.currentTimeMillis();
			if (currTime - prevTime >= 1000)
			{
				fps = counter;
				counter = 0;
				prevTime = currTime;
			}
			else
			{
				++counter;
			}
			
			// Only the first unpaused frame starts registration. The Thread object is used only as
			// a Runnable, so its run executes the inner Runnable on the UI thread and no new
			// thread is started.
			if(bRegisterAppCalled == false){
				bRegisterAppCalled = true;
				getActivity().runOnUiThread(new Thread(new Runnable()
				{
					public void run()
					{
						try {
							registerAppAsyncFunc(registerAppURL, new Properties());		
						} catch (Exception e) 
						{
							ICE3DLogging.LogThrowable(e);
						}
					}
					
				}));;
			}
			
			// Sends the current view size to the engine every frame, so later layout changes reach
			// it without a separate callback.
			int screenWidth = ((CricketFever)activity).getDemoGLSurfaceView().getMeasuredWidth();
			int screenHeight = ((CricketFever)activity).getDemoGLSurfaceView().getMeasuredHeight();
			
			
			nativeHandleEvent(nativeFrameworkPtr, ICE3DEvents.APP_SIZE_EVENT, screenWidth, screenHeight);
	
			int iaViewHeight = 0;
			// At most one queued click event is dispatched per frame. A down followed by an up
			// therefore reaches the engine on two consecutive frames, and events beyond the
			// queue's 50 slots are dropped by enque.
			synchronized (clickEvents)
			{
				synchronized (hoverEvents)
				{
					TouchEvent evt = null;
					if (clickEvents.size() > 0)
						evt = clickEvents.deque();
	
					if (evt != null)
					{
						if (evt.type == ICE3DEvents.MOUSE_DOWN_EVENT)
							ICE3DLogging.LogDebug(null, "dispatching down event");
						// iaViewHeight is 0, so y reaches the engine unchanged.
						evt.y -= iaViewHeight;
						nativeHandleEvent(nativeFrameworkPtr, evt.type, evt.x, evt.y);
					}
				}
			}
	
			return nativeLoop(nativeFrameworkPtr, currentTime);
		}catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
				
	}

	/**
	 * nativeFrameworkPtr keeps its value after this call, so the loop and event methods must not
	 * be called once it has been freed.
	 */
	public void freeNativeFramework() throws Exception
	{
		try
		{
			nativeFree(nativeFrameworkPtr);
		} catch (Exception ex)
		{
			throw ex;
		}
	}

	/**
	 * The cptr parameter of each native method below is the handle from nativeCreateInstance.
	 */
	private native int nativeCreateInstance();

	private native int nativeInit(int cptr);

	private native int nativeHandleEvent(int cptr, int event, int wparam, int lparam);

	private native int nativeLoop(int cptr, long currTime);

	private native int nativeOnDraw(int cptr);

	private native void nativeFree(int cptr);

	private AndroidSoundManager soundManager;
	private ICE3DResourceLoader ice3DDefaultResourceLoader;
	private Vector<ICE3DResourceLoader> resourceLoaders;
	ICE3DFileManager fileManager;
	/**
	 * Both queues are fixed rings of 50 slots. hoverEvents is only ever cleared, but it is also
	 * used as the second lock.
	 */
	private TouchEventQue clickEvents, hoverEvents;

	/**
	 * Binds the activity first, because the later steps use getActivity. If the RawResources class
	 * cannot be loaded, soundManager stays null. Loaders are opened in a fixed order, and
	 * cricket.dat becomes the default. If any open throws, the later loaders, fileManager and the
	 * device id are all skipped.
	 */
	public ICE3DAndroidFramework(CricketFever activity)
	{
		setIceAndroidActivity(activity);
		clickEvents = new TouchEventQue(50);
		hoverEvents = new TouchEventQue(50);
		try
		{
			Class.forName("com.pririvan.cricketfever.RawResources");

			soundManager = new AndroidSoundManager(this);
		} catch (Exception e)
		{
			ICE3DLogging.LogThrowable(e);
		}
		
		// Unopened fallback loader; the line setting the default to the cricket.dat loader
		// replaces it once that loader opens.
		ice3DDefaultResourceLoader = new ICE3DResourceLoader(this);
		
		try
		{
			resourceLoaders = new Vector<ICE3DResourceLoader>();
			ICE3DResourceLoader loader = new ICE3DResourceLoader(this);
			loader.open("cricket.dat", R.raw.cricket);
			resourceLoaders.add(loader);
			ice3DDefaultResourceLoader = loader;

			loader = new ICE3DResourceLoader(this);
			loader.open("effects_vfx.dat", R.raw.effects_vfx);
			resourceLoaders.add(loader);
			
			loader = new ICE3DResourceLoader(this);
			loader.open("multitexture.dat", R.raw.multitexture);
			resourceLoaders.add(loader);
			loader = new ICE3DResourceLoader(this);
			loader.open("stadium.dat", R.raw.stadium);
			resourceLoaders.add(loader);
			loader = new ICE3DResourceLoader(this);
			loader.open("ground.dat", R.raw.ground);
			resourceLoaders.add(loader);
			

			fileManager = new ICE3DFileManager();
			
			deviceUniqueNumber = findDeviceUniqueNumber(activity);
            System.out.println("**********************************Device Unique No = "+deviceUniqueNumber);
		} catch (Exception e)
		{
			ICE3DLogging.LogThrowable(e);
		}
	}

	public ICE3DResourceLoader getIce3DDefaultResourceLoader()
	{
		return ice3DDefaultResourceLoader;
	}

	/**
	 * This method and the read, skip and reset methods below all act on whichever loader
	 * selectResourceLoader last chose.
	 */
	public int getDefaultResourceSize()
	{
		return ice3DDefaultResourceLoader.getResourceSize();
	}

	public byte[] readDefaultResource(int startOffset, int size)
	{
		return ice3DDefaultResourceLoader.read(startOffset, size);
	}

	public int getDefaultResourceLoaderMaxBufferSize()
	{
		return ice3DDefaultResourceLoader.getMaxBufferSize();
	}

	public byte[] readResource(int size)
	{
		return ice3DDefaultResourceLoader.read(size);
	}

	public boolean skipResourceBytes(int size)
	{
		return ice3DDefaultResourceLoader.skip(size);
	}

	public boolean resetResource()
	{
		return ice3DDefaultResourceLoader.reset();
	}

	/**
	 * Compares each loader's getName case-insensitively and picks the first match. A null or
	 * unknown name leaves the current default unchanged and returns false.
	 */
	public boolean selectResourceLoader(String resourceName)
	{
		boolean found = false;
		if (resourceName != null)
		{
			for (ICE3DResourceLoader resLoader : resourceLoaders)
				if (resLoader.getName().equalsIgnoreCase(resourceName))
				{
					ice3DDefaultResourceLoader = resLoader;
					found = true;
					break;
				}
			if (!found)
				ICE3DLogging.LogDebug(null, resourceName + " not found");
		}
		return found;
	}

	/**
	 * Looks up the raw resource id by file name, and a negative id returns null. The size comes
	 * from available() and the data from a single read call. Any exception returns null, and the
	 * stream is closed in every case.
	 */
	public byte[] readFile(String filename)
	{
		byte[] output = null;
		int resId = RawResources.getId(filename);
		InputStream is = null;
		if (resId >= 0)
		{
			try
			{
				is = getActivity().getResources().openRawResource(resId);
				int size = is.available();
				output = new byte[size];
				is.read(output);
			} catch (Exception e)
			{
				ICE3DLogging.LogThrowable(e);
				output = null;
			} finally
			{
				if (is != null)
				{
					try
					{
						is.close();
					} catch (Exception e)
					{
						ICE3DLogging.LogThrowable(e);
					}
				}
			}
		}
		return output;
	}

	/**
	 * The sound methods below pass straight to soundManager, which is null if loading RawResources
	 * failed in the constructor.
	 */
	public int LoadSound(String filename, boolean loop)
	{
		return soundManager.Load(filename, loop);
	}

	public void PlaySound(int sndId)
	{
		soundManager.Play(sndId);
	}

	public void StopSound(int sndId)
	{
		soundManager.Stop(sndId);
	}

	public void PauseSound(int sndId)
	{
		soundManager.Pause(sndId);
	}

	public void ReleaseSound(int sndId)
	{
		soundManager.Release(sndId);
	}

	public void StopAllSounds()
	{
		soundManager.StopAllSounds();
	}

	public void PauseAllSounds()
	{
		soundManager.PauseAllSounds();
	}

	public void ResumeAllSounds()
	{
		soundManager.ResumeAllSounds();
	}

	/**
	 * The file methods below pass straight to fileManager, using the integer descriptor that fopen
	 * returns.
	 */
	public int fopen(String fname, int mode)
	{
		return fileManager.open(fname, mode);
	}

	/**
	 * Never returns null. Every failed read returns the same fErrBuf array, so a caller must copy
	 * its contents before the next failing read overwrites them.
	 */
	public byte[] fread(int fd, int size)
	{
		byte[] outBuf = fileManager.read(fd, size);
		if (outBuf == null)
		{
			fErrBuf[0] = (byte) -1;
			fErrBuf[1] = (byte) 255;
			fErrBuf[2] = (byte) 255;
			fErrBuf[3] = (byte) 255;
			outBuf = fErrBuf;
		}
		return outBuf;
	}

	public int fwrite(int fd, byte[] inBuf, int size)
	{
		return fileManager.write(fd, inBuf, size);
	}

	public int fseek(int fd, int position, int seek_type)
	{
		return fileManager.seek(fd, position, seek_type);
	}

	public void fclose(int fd)
	{
		fileManager.close(fd);
	}

	/**
	 * Mutable slot that TouchEventQue preallocates and reuses, not a fresh object per event.
	 */
	private class TouchEvent
	{
		public int x, y, type;
	}

	/**
	 * Fixed-size ring buffer with preallocated slots. A TouchEvent returned by deque stays valid
	 * only until enque wraps around and overwrites that slot, so callers use it while still
	 * holding the lock.
	 */
	private class TouchEventQue
	{
		private TouchEvent que[];
		private int totalCapacity;
		private int currentSize;
		private int startIndx, lastIndx;

		public TouchEventQue(int size) throws IllegalArgumentException
		{
			if (size <= 0)
				throw new IllegalArgumentException("size specified " + size + " is invalid");
			que = new TouchEvent[size];
			for (int i = 0; i < que.length; ++i)
				que[i] = new TouchEvent();
			startIndx = 0;
			lastIndx = -1;
		}

		/**
		 * Returns false and logs when all slots are full. lastIndx wraps, so with 50 slots the
		 * write after index 49 goes to index 0.
		 */
		public boolean enque(int x, int y, int type)
		{
			boolean enqued = false;
			if (currentSize == que.length)
				ICE3DLogging.LogDebug(null, "Failed to enque event:" + type);
			else
			{
				if (lastIndx == que.length - 1)
					lastIndx = -1;
				++lastIndx;
				que[lastIndx].x = x;
				que[lastIndx].y = y;
				que[lastIndx].type = type;
				++currentSize;
				enqued = true;
			}
			return enqued;
		}

		/**
		 * Returns null when empty; otherwise returns the oldest slot and advances startIndx,
		 * wrapping from the last index to 0.
		 */
		public TouchEvent deque()
		{
			TouchEvent event = null;

			if (currentSize == 0)
				return null;
			event = que[startIndx];
			if (startIndx == que.length - 1)
				startIndx = 0;
			else
				++startIndx;
			--currentSize;

			return event;
		}

		public int size()
		{
			return currentSize;
		}

		public int capacity()
		{
			return totalCapacity;
		}
		
		/**
		 * Resets the indices and count only; the preallocated slots are kept for reuse.
		 */
		public void clear()
		{
			ICE3DLogging.LogDebug(null, "TouchEvent::clear() called");
			startIndx = 0;
			lastIndx = -1;
			currentSize = 0;
		}
	}

    
    /**
     * Carries the target activity and the enable flag. enableIAD and disableIAD post it to the
     * activity's handler, so run executes on that handler's thread.
     */
    private class _VisibilityChanger implements Runnable
    {
        CricketFever activity;
        boolean bEnable;
        
        public _VisibilityChanger(CricketFever act, boolean bEnb)
        {
            activity = act;
            bEnable = bEnb;
        }
        @Override
        public void run() {
        }
    }
    public void enableIAD()
    {
    	CricketFever act = (CricketFever)activity;
    	act.getActivityHandler().post(new _VisibilityChanger(act, true));    	
    }
    public void disableIAD()
    {
    	CricketFever act = (CricketFever)activity;
    	act.getActivityHandler().post(new _VisibilityChanger(act, false));
    }    
    
    /**
     * Finishes the activity and pauses the loop, so any later frame calls return 0 without calling
     * into native code.
     */
    public void notifyCompletion()
    {
    	activity.finish();
    	pauseLoop(true);
    }
    
    private String deviceUniqueNumber; 

    /**
     * Checks the flags in order: isAdMobAd, then isFlurryAd. If neither is set and an ad client
     * exists with no new ad, it fetches an ad instead of showing one. Otherwise, for example when
     * both flags are false and getAdClient is null, it requests the ad page.
     */
    public void enableADScreen(int location)
    {	
    	ICE3DLogging.LogDebug(null, "enableADScreen called");
    	CricketFever act = (CricketFever)activity;
    	if(CricketFever.isAdMobAd){
    		act.requestAdPage(location);
    		ICE3DLogging.LogDebug(null, "*******************AdMob AdPage requested*****************");
    	}
    	else  if (CricketFever.isFlurryAd) {
    		act.requestAdPage(location);
    		ICE3DLogging.LogDebug(null, "AdPage requested");
    	} else if (act.getAdClient() != null && !act.getAdClient().isNewAdAvailable()) {
    		ICE3DLogging.LogDebug(null, "Ad not ready yet");
    		act.getAdClient().fetchNewAd();
    	} else {
    		act.requestAdPage(location);
    		ICE3DLogging.LogDebug(null, "AdPage requested");
    	}
    }
    
    /**
     * Acts only when isMediationAd is set. Type 1 calls unloadAd(1), and any other type calls
     * unloadBannerAd(1).
     */
    public void unloadAdScreen(int _type)
    {
    	CricketFever act = (CricketFever)activity;
    	if (CricketFever.isMediationAd) {
			if (_type == 1)
			{
				act.unloadAd(1);
			} else {
				act.unloadBannerAd(1);
			}
		}
    }
}
