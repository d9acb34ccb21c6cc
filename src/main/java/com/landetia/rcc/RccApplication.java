/*
 * Application entry point that, on creation, publishes itself as a static singleton and context,
 * hands the context to BeanFactory, resolves the cache directories and starts the Baidu map
 * engine. initDir rewrites the CACHE_* paths to absolute, separator-terminated folders on external
 * storage, and the temp-file helpers build names by appending to those paths. BeanFactory reads
 * CACHE_PIC_ROOT when it first builds its picture cache, so onCreate must finish before any cache
 * bean is requested.
 */
package com.landetia.rcc;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.landetia.util.FileUtil;

import java.io.File;
import java.util.UUID;

public class RccApplication extends FrontiaApplication {

	// for baidu map
	private static RccApplication mInstance = null;
	/**
	 * Created once in initEngineManager and reused on later calls.
	 */
	public BMapManager mBMapManager = null;
	public static final String strKey = "YOUR_BAIDU_API_KEY";
	public static final String API_KEY = strKey;
	public static final String overlayKey = "YOUR_BAIDU_OVERLAY_KEY";

	// end for baidu map

	public static final String INTENT_ACTION_LOGINED = "login";

	public static final String INTENT_ACTION_EXIT_ACCOUNT = "exit_account";

	public static final String INTENT_ACTION_BACKGROUND = "background";

	public static final String INTENT_ACTION_EXIT_APP = "exit_app";

	/**
	 * 申请的APP的ID
	 */
	public static String APPID;
	public static String CHANELID = null;
	/**
	 * 用户ID
	 */
	public static String USERID = null;

	/**
	 * Set in onCreate and null until then.
	 */
	public static Context context;
	/**
	 * These relative defaults are kept when external storage is not mounted; otherwise initDir
	 * replaces them.
	 */
	public static String CACHE_ROOT = ".汽车卫士";
	public static String CACHE_PIC_ROOT = CACHE_ROOT + "/pic";
	public static String CACHE_VIDEO_ROOT = CACHE_ROOT + "/video";
	public static String CACHE_AUDIO_ROOT = CACHE_ROOT + "/audio";

	public static RccApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		context = this;
		mInstance = this;
		// Runs before initDir and the map engine start, so BeanFactory already has a context when
		// anything else runs.
		BeanFactory.setContext(this);

		initDir(this);

		initEngineManager(this);

	}

	public void initEngineManager(Context context) {
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}

		if (!mBMapManager.init(strKey, new MyGeneralListener())) {
			Toast.makeText(
					RccApplication.getInstance().getApplicationContext(),
					RccApplication.getInstance().getApplicationContext()
							.getString(R.string.rcc_map_init_err),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Must run only once, because it prefixes CACHE_ROOT with the storage path in place and a
	 * second call would prefix it again. Results of mkdirs are not checked.
	 */
	private void initDir(Context context) {

		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			File dir = android.os.Environment.getExternalStorageDirectory();
			CACHE_ROOT = dir.getAbsolutePath() + File.separator + CACHE_ROOT;
			File file = new File(CACHE_ROOT);
			file.mkdirs();

			// The trailing separator lets the create*TmpFile methods append file names directly.
			CACHE_PIC_ROOT = CACHE_ROOT + File.separator + "pic"
					+ File.separator;
			File picDir = new File(CACHE_PIC_ROOT);
			picDir.mkdirs();

			CACHE_VIDEO_ROOT = CACHE_ROOT + File.separator + "video"
					+ File.separator;
			File videoDir = new File(CACHE_VIDEO_ROOT);
			videoDir.mkdirs();

			CACHE_AUDIO_ROOT = CACHE_ROOT + File.separator + "audio"
					+ File.separator;
			File audioDir = new File(CACHE_AUDIO_ROOT);
			audioDir.mkdirs();

		}
	}

	/**
	 * Each call yields a new random UUID name ending in .png. The audio and video helpers below
	 * add no extension.
	 */
	public static String createPicTmpFile() {
		UUID uuid = UUID.randomUUID();
		String image = uuid.toString() + ".png";
		FileUtil.createNewFile(CACHE_PIC_ROOT, image);

		return new File(CACHE_PIC_ROOT, image).getPath();

	}

	public static String createAudioTmpFile() {
		UUID uuid = UUID.randomUUID();
		String audio = uuid.toString();
		FileUtil.createNewFile(CACHE_AUDIO_ROOT, audio);

		return new File(CACHE_AUDIO_ROOT, audio).getPath();

	}

	public static String createVideoTmpFile() {
		UUID uuid = UUID.randomUUID();
		String video = uuid.toString();
		FileUtil.createNewFile(CACHE_VIDEO_ROOT, video);

		return new File(CACHE_VIDEO_ROOT, video).getPath();

	}

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	public static class MyGeneralListener implements MKGeneralListener {

		/**
		 * Uses getInstance, so these callbacks rely on onCreate having set mInstance.
		 */
		@Override
		public void onGetNetworkState(int iError) {
			// 2: 网络连接错误, 3: 网络数据错误
			if (iError == 2) {
				Toast.makeText(
						RccApplication.getInstance().getApplicationContext(),
						RccApplication
								.getInstance()
								.getApplicationContext()
								.getString(R.string.rcc_network_connect_err),
						Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(
						RccApplication.getInstance().getApplicationContext(),
						RccApplication.getInstance().getApplicationContext()
								.getString(R.string.rcc_network_data_err),
						Toast.LENGTH_LONG).show();
			}

		}

		@Override
		public void onGetPermissionState(int iError) {
			// 300: 授权验证失败
			if (iError == 300) {
				Toast.makeText(
						RccApplication.getInstance().getApplicationContext(),
						RccApplication.getInstance().getApplicationContext()
								.getString(R.string.rcc_network_key_err),
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
