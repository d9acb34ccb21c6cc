/*
 * Checks the server for a newer app build and, if there is one, downloads and installs it. init
 * asks the API for version data and gets a result through onSuccess or onFail. onSuccess compares
 * the server's version code with the installed one and either offers an update dialog or, on the
 * settings screen only, reports that the app is current. Confirming starts downloadLoadApk, which
 * streams the APK on a worker thread into a progress dialog and then hands it to the system
 * installer once its signatures match the installed app's. isCancel is shared between the progress
 * dialog and the worker loop so the back key can stop the download.
 */
package com.landetia.version;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.ui.activity.BaseActivity;
import com.landetia.rcc.ui.activity.SettingActivity;
import com.landetia.rcc.ui.view.LoadingDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public class VersionUpdate implements IApiListener{
	
	private UpdataInfo updataInfo;
	private Thread thread = null;
	
	private Dialog dialog;
	
	private Context context;
	
	/**
	 * Written by the progress dialog's cancel listener and by downLoadApk, and read on every
	 * loop pass in getFileFromServer.
	 */
	private volatile boolean isCancel = false;
	
	/**
	 * Non-null only while a request started from SettingActivity is pending; both API callbacks
	 * cancel it and set it back to null.
	 */
	private Dialog loadingDialog = null;
	
	public VersionUpdate(Context context){
		this.context = context;
	}
	
	protected static final int DOWN_ERROR = 0;
	
	public void init(){
		
		// Only the settings screen shows a blocking loading dialog; when the check runs from other
		// screens it stays silent until there is a result.
		if(context.getClass() == SettingActivity.class){
			loadingDialog = new LoadingDialog().createLoadingDialog(context, "");
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
		
		// This object is passed as the listener, so the response arrives in onSuccess or onFail
		// below.
		BaseActivity.apiManager.getAppVersion("3", null, this);

	}

	/**
	 * A no-argument Handler binds to the looper of the thread that builds this object, so the
	 * download thread posts DOWN_ERROR here instead of showing the toast itself.
	 */
	protected Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what)
			{
			case DOWN_ERROR:
				//显示下载失败提示
				Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onSuccess(Map tags, Object response) {
		//获取版本更新信息返回时取消加载框
		if(loadingDialog != null){
			loadingDialog.cancel();
			loadingDialog = null;
		}
		
		if(response != null) {
			// 转化为JavaBean对象
			updataInfo = new UpdataInfo();
			// The response is cast straight to UpdataInfo; the object created on the line above is
			// replaced at once.
			updataInfo = (UpdataInfo)response;
			Log.i("RCC_DEBUG", "updatainfo: "+ updataInfo.getVersionCode() + " "+ updataInfo.getVersionUrl());
			// 版本判断
			try {
				PackageInfo pinfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
				Log.i("RCC_DEBUG", "version code: "+ pinfo.versionCode + " "+ updataInfo.getVersionCode());
				// Integer comparison, for example installed code 5 against server "7" shows the
				// update dialog, while "5" or lower takes the else branch.
				if (pinfo.versionCode < Integer.valueOf(updataInfo.getVersionCode())) {
					showUpdataDialog();
				}
				else{
					// A "latest version" notice is shown only when the user checked from the
					// settings screen.
					if(context.getClass() == SettingActivity.class){
						 dialog = new Dialog(context);
					     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					     
					     dialog.setContentView(R.layout.prompts_dialog);
					     
					     TextView content = (TextView)dialog.findViewById(R.id.tishi_content);
					     TextView confirm = (TextView)dialog.findViewById(R.id.confirm_bt);
					     TextView cancel = (TextView)dialog.findViewById(R.id.cancel_bt);
					     
					     content.setText("已是最新版,无需更新!");
					     cancel.setVisibility(TextView.GONE);
					     
					     confirm.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					     
					     dialog.show();
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void showUpdataDialog() {
		
		 dialog = new Dialog(context);
	     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	     
	     dialog.setContentView(R.layout.prompts_dialog);
	     
	     TextView content = (TextView)dialog.findViewById(R.id.tishi_content);
	     TextView confirm = (TextView)dialog.findViewById(R.id.confirm_bt);
	     TextView cancel = (TextView)dialog.findViewById(R.id.cancel_bt);
	     
	     content.setText("更新内容：\n"+updataInfo.getVersionIntroduction());
	     confirm.setText("下载更新");
	     
	     cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	     
	     confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The prompt is dismissed before the download starts, so only the progress dialog
				// stays on screen.
				downLoadApk();
				
			}
		});
		
	     
	     dialog.show();
	}
	
	protected void downLoadApk() {

		final ProgressDialog pd = new ProgressDialog(context);
		
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		
		pd.setMessage("正在下载更新");
		
		// Touching outside the dialog cannot cancel it; only the key listener below calls cancel,
		// which fires onCancel and sets isCancel.
		pd.setCancelable(false);
		
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				Log.i("RCC_DEBUG", "download progress cancel");
				
				isCancel = true;
			}
		});
		
        pd.setOnKeyListener(new DialogInterface.OnKeyListener() {  
        	
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
            {  
                //返回键取消下载
            	if(keyCode == KeyEvent.KEYCODE_BACK)
                {  
            		Log.i("RCC_DEBUG", "dialog cancel");
                    dialog.cancel();
                }  
               // Returning false lets the dialog go on with its normal key handling after cancel.
               return false;
            }  
        });
        
		// Reset at the start so that a cancel from an earlier download does not stop this
		// one.
		isCancel = false;
		
		pd.show();
		
		// The download runs off the calling thread; the progress dialog is updated from inside
		// this thread.
		thread = new Thread() {
			@Override
			public void run() {
				File file = getFileFromServer(updataInfo.getVersionUrl(), pd);
				try {
					sleep(1000);
					// If the user cancelled, the partial file is left as it is and the installer
					// is not started.
					if(!isCancel){
						pd.dismiss();
						installApk(file);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	protected void installApk(File file) {
        
		Log.i("RCC_DEBUG", "install rcc");
		
		File apk;
        
        // getFileFromServer returns null when it wrote to internal storage, so in that case the
        // path of the internal Rcc.apk is rebuilt here; the storage state is checked again and
        // must match the branch taken during download.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
        	apk = file;
        }
        else{
        	apk = new File(context.getFilesDir().getPath() + "/" + "Rcc.apk");
        }
        
        // A mismatch is reported through the handler as a download failure, and no install intent
        // is sent.
        if(!hasSameSignature(apk)){
        	handler.sendEmptyMessage(DOWN_ERROR);
        	return;
        }
		
		Intent intent = new Intent();
        
		intent.setAction(Intent.ACTION_VIEW);
        
        intent.setDataAndType(Uri.fromFile(apk),"application/vnd.android.package-archive"); 
        
        context.startActivity(intent);
	}

	private boolean hasSameSignature(File apk) {
		if(apk == null || !apk.isFile()){
			return false;
		}
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// The archive must parse, must carry at least one signature and must have the same
			// package name as the running app before signatures are compared.
			if(archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || !context.getPackageName().equals(archive.packageName)){
				return false;
			}
			// Compared as sets, so order does not matter but every signature must match, for
			// example {A,B} equals {B,A} but not {A}.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Streams the URL into Rcc.apk, on external storage when it is mounted and otherwise in
	 * app-private storage. It returns the File only for the external case and null otherwise.
	 */
	protected File getFileFromServer(String path, ProgressDialog pd) {
		
		File file = null;
		InputStream is = null;
		FileOutputStream fos = null;
		BufferedInputStream bis = null;
		
		try {
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	        {
				file = new File(Environment.getExternalStorageDirectory(), "Rcc.apk");
				fos = new FileOutputStream(file);
				
				Log.i("RCC_DEBUG", "external storage");
	        }
	        else{
	        	
	        	// The file is opened world-readable so that the system installer, running as
	        	// another app, can read it.
	        	fos = context.openFileOutput("Rcc.apk", Context.MODE_WORLD_READABLE);

				Log.i("RCC_DEBUG", "internal storage");
	        }
			
			URL url = new URL(path);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			
			// Only the connect timeout is set; reads have no timeout here.
			conn.setConnectTimeout(5000);
			int len = 0, total = 0;
			byte[] buffer = new byte[1024];
			
			// The content length is -1 when the server does not send one, which then becomes the
			// progress maximum.
			pd.setMax(conn.getContentLength());
			
			is = conn.getInputStream();
			bis = new BufferedInputStream(is);

			// isCancel is checked after each 1024-byte read, so a cancel stops the copy within one
			// buffer.
			while ((len = bis.read(buffer)) != -1 && !isCancel) {
				fos.write(buffer, 0, len);
				total += len;
				pd.setProgress(total);
			}
		} catch (Exception e) {
			// Any failure, including a bad URL or an I/O error, posts DOWN_ERROR to the handler,
			// and the file, possibly partly written, is still returned.
			Message msg = new Message();
			msg.what = DOWN_ERROR;
			handler.sendMessage(msg);
			e.printStackTrace();
		}finally {
			try {
				fos.close();
				bis.close();
				is.close();
			} catch (Exception ex) {
			}
		}
		return file;
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		//获取版本更新信息返回时取消加载框
		if(loadingDialog != null){
			loadingDialog.cancel();
			loadingDialog = null;
		}
		Toast.makeText(context, "获取服务器更新信息失败", Toast.LENGTH_SHORT).show();
	}
}
