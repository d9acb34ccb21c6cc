/*
 * Downloads files over HTTP on a thread pool, with one task per URL kept in the tasks table. Each
 * task writes to a ".tmp" file under dir, which is renamed once the body is fully copied. create
 * registers a task, or adds a callback map to one already queued; pause, resume and destroy change
 * a task's status and cancel or resubmit its FutureTask. Workers post each outcome as a Message to
 * the Handler created with the fetcher, which calls every listener once per map of the task.
 */
package com.landetia.nft;

import android.os.Handler;
import android.os.Message;

import com.landetia.io.StreamUtil;
import com.landetia.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * HTTP文件下载器
 */

public class HttpFileFetcher {
	private static Logger	logger	= Logger.getLog(HttpFileFetcher.class);

	/**
	 * Makes up to failRetry attempts and retries only on IOException. A non-200 reply ends the
	 * task at once with code -5.
	 */
	class RunnableImpl implements Runnable {
		TaskInfo	taskInfo;

		RunnableImpl(TaskInfo taskInfo) {
			this.taskInfo = taskInfo;
		}

		@Override
		public void run() {
			taskInfo.status = TaskInfo.RUNNING;
			int i;
			// i is declared outside the loop so the check after it can tell exhaustion from a
			// break; with failRetry 0 the loop never runs and failure is reported at once.
			loop:for (i = 0; i < taskInfo.failRetry; i++) {
				// pause and destroy set PAUSED. The status is checked only between attempts, and a
				// task stopped this way returns without any callback.
				if (taskInfo.status != TaskInfo.RUNNING)
					return;
				HttpURLConnection httpConn = null;
				FileOutputStream outputStream = null;
				InputStream inputStream = null;
				try {
					File tmpFile = new File(taskInfo.filePath);
					if (!tmpFile.exists()) {
						tmpFile.createNewFile();
					}
					URL url = new URL(taskInfo.fileUrl);
					httpConn = (HttpURLConnection) url.openConnection();
					// The 5000 ms limits apply to connecting and to each read; a timeout surfaces
					// as an IOException and so costs one attempt.
					httpConn.setConnectTimeout(5000);
					httpConn.setReadTimeout(5000);
					httpConn.setRequestMethod("GET");
					httpConn.setDoInput(true);
					int responseCode = httpConn.getResponseCode();
					if (responseCode == HttpURLConnection.HTTP_OK) {
						inputStream = httpConn.getInputStream();
						outputStream = new FileOutputStream(tmpFile);
						StreamUtil.streamCopy(inputStream, outputStream);
						// 下载成功
						int pos = taskInfo.filePath.lastIndexOf(".");
						String filePath = taskInfo.filePath.substring(0, pos);
						taskInfo.filePath = filePath;
						File realFile = new File(filePath);
						tmpFile.renameTo(realFile);
						// Dropping the entry lets a later create for this URL start a fresh
						// download.
						tasks.remove(taskInfo.fileUrl);
						Message msg = new Message();
						msg.obj = new FileFetcheResponse(FileFetcheResponse.SUCCESS, taskInfo, null);
						handler.sendMessage(msg);
						if (logger.isDebugEnable()) {
							logger.d("下载成功！fileUri=" + taskInfo.fileUrl + ";failRetry=" + i + ";filePath=" + taskInfo.filePath);
						}
						break loop;
					}
					else {
						String mes = "响应码错误！任务取消！responseCode=" + responseCode + "FileURL=" + taskInfo.fileUrl;
						logger.e(mes);
						tasks.remove(taskInfo.fileUrl);
						Message msg = new Message();
						msg.obj = new FileFetcheResponse(FileFetcheResponse.FAIL, taskInfo, new FetchException(
								"响应码错误！任务取消！", -5));
						handler.sendMessage(msg);
						break loop;
					}
				} catch (IOException e) {
					logger.e("网络IO异常，重试！", e);
				} finally {
					StreamUtil.close(inputStream);
					StreamUtil.close(outputStream);
					if (httpConn != null)
						httpConn.disconnect();
				}
			}
			if (i == taskInfo.failRetry) {
				logger.e("下载重试多次后，失败！任务取消！");
				tasks.remove(taskInfo.fileUrl);
				Message msg = new Message();
				msg.obj = new FileFetcheResponse(FileFetcheResponse.FAIL, taskInfo, FetchException.NETWORK);
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Runs on the Looper thread the Handler was bound to. Each listener gets one call per map, or
	 * a single call with null if the list is empty.
	 */
	class ResponseHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Object obj = msg.obj;
			if (obj instanceof FileFetcheResponse) {
				FileFetcheResponse response = (FileFetcheResponse) obj;
				TaskInfo taskInfo = response.taskInfo;
				FetchException exception = response.exception;
				List<Map> maps = taskInfo.mapList;
				String fileUri = taskInfo.fileUrl;
				String filePath = taskInfo.filePath;
				int what = response.what;
				Iterator<IFileFetchListener> iterator = listeners.iterator();
				while (iterator.hasNext()) {
					IFileFetchListener listener = iterator.next();
					switch (what) {
					case FileFetcheResponse.FAIL:
						if (maps == null || maps.size() == 0) {
							listener.onFail(null, fileUri, exception);
						}
						else {
							for (Map map : maps)
								listener.onFail(map, fileUri, exception);
						}
						break;
					case FileFetcheResponse.SUCCESS:
						if (maps == null || maps.size() == 0) {
							listener.onSuccess(null, fileUri, filePath);
						}
						else {
							for (Map map : maps)
								listener.onSuccess(map, fileUri, filePath);
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * what is FAIL (1) or SUCCESS (2); exception is null on success.
	 */
	class FileFetcheResponse {
		static final int	FAIL	= 1;
		static final int	SUCCESS	= FAIL + 1;
		private int			what;
		private TaskInfo	taskInfo;
		private FetchException		exception;

		FileFetcheResponse(int what, TaskInfo taskInfo, FetchException exception) {
			this.what = what;
			this.taskInfo = taskInfo;
			this.exception = exception;
		}
	}

	/**
	 * Per-URL state shared by the caller and a worker: status moves from PENDING to RUNNING, or to
	 * PAUSED, and futureTask is what gets cancelled.
	 */
	class TaskInfo {
		static final int		PENDING	= 1;
		static final int		RUNNING	= PENDING + 1;
		static final int		PAUSED	= RUNNING + 1;

		private List<Map>	mapList		= new ArrayList<Map>();
		private String			fileUrl;
		private String			filePath;
		private int				failRetry;
		private int				status		= PENDING;

		private FutureTask		futureTask;

		TaskInfo(Map map, String fileUrl, String filePath, int failRetry) {
			mapList.add(map);
			this.fileUrl = fileUrl;
			this.filePath = filePath;
			this.failRetry = failRetry;
		}
	}

	private Handler											handler	= new ResponseHandler();
	private ThreadPoolExecutor								executor;
	private String											dir;

	/**
	 * A Hashtable because callers, workers and the rejection handler reach it from different
	 * threads. An entry leaves on success, failure, rejection or destroy.
	 */
	private Map<String, TaskInfo>							tasks	= new Hashtable<String, TaskInfo>();

	private List<IFileFetchListener>						listeners	= new ArrayList<IFileFetchListener>();

	public void create(Map map, String fileUri, int failRetry) {
		if (fileUri == null)
			return;

		TaskInfo taskInfo = tasks.get(fileUri);
		// A paused task is rebuilt with a new TaskInfo and FutureTask; a pending or running one
		// only gains the map.
		if (taskInfo == null || taskInfo.status == TaskInfo.PAUSED) {
			int idx = fileUri.lastIndexOf("/");
			if (idx > 0) {
				String fileName = fileUri.substring(idx);
				String filePath = dir + "/" + fileName + ".tmp";
				TaskInfo oldTask = taskInfo;
				taskInfo = new TaskInfo(map, fileUri, filePath, failRetry);
				// The old task's maps carry over, skipping equal ones, so no callback is lost or
				// doubled.
				if (oldTask != null) {
					for (Map oldMap : oldTask.mapList) {
						if (!taskInfo.mapList.contains(oldMap))
							taskInfo.mapList.add(oldMap);
					}
				}
				ensureExecutor();
				FutureTask futureTask = new FutureTask(new RunnableImpl(taskInfo), null);
				taskInfo.futureTask = futureTask;
				// Must come before execute, because the rejection handler runs inside execute and
				// looks the task up in tasks.
				tasks.put(fileUri, taskInfo);
				executor.execute(futureTask);
			}
			else {
				logger.e("被下载的文件路径无效:" + fileUri);
			}
		}
		else {
			// A repeated URL never starts a second download; only an equal map is refused.
			if (!taskInfo.mapList.contains(map))
				taskInfo.mapList.add(map);
			else
				logger.w("重复的下载任务，仅增加回调！fileUri=" + fileUri);
		}
	}

	public void create(Map map, String fileUri) {
		create(map, fileUri, 5);
	}

	/**
	 * cancel(true) interrupts the worker. The entry stays so that resume or create can restart it,
	 * and the pool shuts down only when tasks is empty.
	 */
	public synchronized void pause(String fileUrl) {
		TaskInfo taskInfo = tasks.get(fileUrl);
		if (taskInfo != null) {
			taskInfo.status = TaskInfo.PAUSED;
			if (taskInfo.futureTask != null)
				taskInfo.futureTask.cancel(true);
		}
		if (tasks.isEmpty()) {
			if (executor != null && !executor.isShutdown()) {
				executor.shutdownNow();
			}
		}
	}

	/**
	 * Resubmits whatever the status, so the worker restarts from its first attempt and overwrites
	 * the temp file.
	 */
	public synchronized void resume(String fileUrl) {
		TaskInfo taskInfo = tasks.get(fileUrl);
		if (taskInfo == null)
			return;
		ensureExecutor();
		FutureTask futureTask = new FutureTask(new RunnableImpl(taskInfo), null);
		taskInfo.futureTask = futureTask;
		taskInfo.status = TaskInfo.PENDING;
		executor.execute(futureTask);
	}

	/**
	 * No callback reaches listeners for a task removed here.
	 */
	public synchronized void destroy(String fileUrl) {
		TaskInfo taskInfo = tasks.remove(fileUrl);
		if (taskInfo != null) {
			taskInfo.status = TaskInfo.PAUSED;
			if (taskInfo.futureTask != null)
				taskInfo.futureTask.cancel(true);
		}
		if (tasks.isEmpty()) {
			if (executor != null && !executor.isShutdown()) {
				executor.shutdownNow();
			}
		}

	}

	/**
	 * shutdownNow interrupts running workers and drops queued ones; entries stay for resume().
	 */
	public synchronized void pause() {
		if (!tasks.isEmpty()) {
			Collection<TaskInfo> taskInfoCollection = tasks.values();
			for (TaskInfo taskInfo : taskInfoCollection) {
				taskInfo.status = TaskInfo.PAUSED;
			}
		}
		if (executor != null && !executor.isShutdown()) {
			executor.shutdownNow();
		}
	}

	public synchronized void resume() {
		if (!tasks.isEmpty()) {
			// Copied because execute may invoke the rejection handler, which removes entries while
			// this loop runs.
			Collection<TaskInfo> taskInfoCollection = new ArrayList<TaskInfo>(tasks.values());
			ensureExecutor();
			for (TaskInfo taskInfo : taskInfoCollection) {
				FutureTask futureTask = new FutureTask(new RunnableImpl(taskInfo), null);
				taskInfo.futureTask = futureTask;
				taskInfo.status = TaskInfo.PENDING;
				executor.execute(futureTask);
			}
		}
	}

	public void destroy() {
		if (executor != null && !executor.isShutdown()) {
			executor.shutdownNow();
		}
		tasks.clear();
		listeners.clear();
	}

	public void addFileFetchListener(IFileFetchListener fileFetchListener) {
		listeners.add(fileFetchListener);
	}

	public void delFileFetchListener(IFileFetchListener fileFetchListener) {
		listeners.remove(fileFetchListener);
	}

	public HttpFileFetcher(String dir) {
		this.dir = dir;
	}

	private void ensureExecutor() {
		if (executor == null || executor.isShutdown()) {
			// With a core size of 0, tasks wait in the 128-slot queue served by one thread. Up to
			// five threads start only once the queue is full, and later submissions go to the
			// handler below.
			executor = new ThreadPoolExecutor(0, 5, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(128),
					new RejectedExecutionHandler() {
						@Override
						public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
							logger.e("网络任务忙！下载任务被拒绝！");
							// Matches the rejected Runnable to its task by identity, then removes
							// the task and reports NETWORK.
							for (TaskInfo taskInfo : new ArrayList<TaskInfo>(tasks.values())) {
								if (taskInfo.futureTask == r) {
									tasks.remove(taskInfo.fileUrl);
									Message msg = new Message();
									msg.obj = new FileFetcheResponse(FileFetcheResponse.FAIL, taskInfo, FetchException.NETWORK);
									handler.sendMessage(msg);
								}
							}
						}
					});
		}
	}

}
