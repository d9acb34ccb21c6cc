/*
 * Application entry point that sets up process-wide state. In onCreate it records the singleton,
 * resets the activity stack, installs the crash handler and configures the shared HTTP client. It
 * starts the third-party SDKs only when the stored first-use flag is false. It holds the app's
 * font scale at 1 by rewriting the resource configuration whenever the system scale differs. It
 * also builds the storage directory paths on demand and stops the finalizer watchdog through
 * reflection as soon as a base context is attached.
 */
package com.landetia.rcc.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;

import com.baidu.mapapi.SDKInitializer;
import com.landetia.rcc.util.CrashHandler;
import com.landetia.rcc.util.Logger;
import com.landetia.rcc.util.PushInitializer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.umeng.commonsdk.UMConfigure;

import okhttp3.OkHttpClient;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * Application
 * 
 */
public class CarGuardApp extends Application {

	/**
	 * These start as relative names and hold full paths only after initStorageDirs has run.
	 */
	public static String rootDir = ".RccCarGuard";
	public static String picDir = rootDir + "/pic";
	public static String videoDir = rootDir + "/video";
	public static String audioDir = rootDir + "/audio";
	public static String legacyRootDir = "/RccCarGuard";
	private static final String TAG = CarGuardApp.class.getSimpleName();
	/**
	 * Set in onCreate, so it is null for any code that runs before the application is created.
	 */
	private static CarGuardApp instance = null;
	private boolean firstUse;
	private boolean sdkReady;

	public boolean getFirstUse() {
		return firstUse;
	}

	public void setFirstUse(boolean firstUse) {
		this.firstUse = firstUse;
	}

	/**
	 * Returns the same static as getApp; only this accessor is synchronized.
	 */
	public synchronized static CarGuardApp getInstance() {
		return instance;
	}

	public static CarGuardApp getApp() {
		return instance;
	}

	public boolean isFirstUse() {
		return firstUse;
	}

	/**
	 * 行车记录仪在线：设备上线时 firstUse 置为 true
	 */
	public boolean isCamOnline() {
		return firstUse;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ActivityStack.init();
		CrashHandler.getInstance().init(this);
		initHttpClient();

		// The flag defaults to true when it is absent, so on a fresh install the SDKs are not
		// started here.
		SharedPreferences prefs = getSharedPreferences("login_state",
				MODE_PRIVATE);
		boolean firstUse = prefs.getBoolean("first_use_app", true);
		if (!firstUse) {

			Logger.info("app","start init sdk");
			initThirdPartySdks();
		}

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs before onCreate, the earliest point where the watchdog can be stopped.
		disableFinalizerWatchdog();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// 禁止app字体大小跟随系统字体大小调节
		if (newConfig.fontScale != 1)
			getResources();
		// The getResources call above runs for its side effect of resetting the font scale before
		// the new configuration is handled.
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public Resources getResources() {
		// 禁止app字体大小跟随系统字体大小调节
		Resources resources = super.getResources();
		// setToDefaults resets the whole configuration, fontScale included, to 1, so any scale
		// other than 1 is undone each time resources are fetched.
		if (resources.getConfiguration().fontScale != 1) {
			Configuration newConfig = new Configuration();
			newConfig.setToDefaults();
			resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
		}
		return resources;
	}

	/**
	 * Each call builds rootDir from its current value, so the derived paths stay consistent only
	 * if this runs once and before other code reads them.
	 */
	public static void initStorageDirs() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// For example, with storage mounted at /storage/emulated/0, rootDir becomes
			// /storage/emulated/0/.RccCarGuard.
			rootDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ rootDir;
		} else {
			rootDir = "/udisk" + File.separator + rootDir;
		}

		try {
			File root = new File(rootDir);
			boolean ret = true;
			if (!root.exists()) {
				ret = root.mkdirs();
			}

			// Unlike the initial relative value, picDir now ends with a separator, for example
			// /storage/emulated/0/.RccCarGuard/pic/, and the same holds for the video and audio
			// paths.
			picDir = rootDir + File.separator + "pic" + File.separator;
			File picRoot = new File(picDir);
			if (!picRoot.exists()) {
				ret &= picRoot.mkdirs();
			}

			videoDir = rootDir + File.separator + "video"
					+ File.separator;
			File videoRoot = new File(videoDir);
			if (!videoRoot.exists()) {
				ret &= videoRoot.mkdirs();
			}

			audioDir = rootDir + File.separator + "audio"
					+ File.separator;
			File audioRoot = new File(audioDir);
			if (!audioRoot.exists()) {
				ret &= audioRoot.mkdirs();
			}

			// ret combines all four mkdirs results, so a single failure logs one error but does
			// not stop creation of the other folders.
			if (!ret) {
				Logger.error(TAG, "create folder failed!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void disableFinalizerWatchdog(){
		try {
			// This class is internal to the runtime, so it is looked up by name; stop is declared
			// on its superclass, and INSTANCE is the running daemon it is invoked on.
			Class<?> watchdogClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
			Method method = watchdogClass.getSuperclass().getDeclaredMethod("stop");
			method.setAccessible(true);

			Field field = watchdogClass.getDeclaredField("INSTANCE");
			field.setAccessible(true);
			method.invoke(field.get(null));

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public boolean getSdkReady() {
		return sdkReady;
	}

	public void setSdkReady(boolean sdkReady) {
		this.sdkReady = sdkReady;
	}

	/**
	 * 初始化第三方sdk
	 */
	public void initThirdPartySdks(){
		// Starts the map SDK, the analytics SDK and the push client chosen for the device;
		// onCreate calls this only when the first-use flag is stored as false.
		SDKInitializer.initialize(this);
		UMConfigure.init(this,1,null);
		PushInitializer.initByRom(this);
	}

	/**
	 * 初始化http
	 */
	private void initHttpClient(){
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// Logs full request and response bodies at INFO level for every call made through the
		// shared client.
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
		loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
		loggingInterceptor.setColorLevel(Level.INFO);
		builder.addInterceptor(loggingInterceptor);
		//超时时间设置，60秒
		builder.connectTimeout(60000, TimeUnit.MILLISECONDS);      //全局的连接超时时间
		builder.readTimeout(60000, TimeUnit.MILLISECONDS);         //全局的读取超时时间
		builder.writeTimeout(60000, TimeUnit.MILLISECONDS);        //全局的写入超时时间

		// The built client becomes the global OkGo client, with a cache time of -1 alongside no
		// caching and 3 retries for failed requests.
		OkGo.getInstance().init(this)
				.setOkHttpClient(builder.build())
				.setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式：不使用缓存
				.setCacheTime((long)-1)                         //全局统一缓存时间
				.setRetryCount(3);
	}

}
