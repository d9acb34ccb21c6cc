/*
 * Turns each remote service call into an asynchronous request with a callback. Every public method
 * except logout and token queues a task on a three-thread pool. That task calls the blocking
 * IApiService method, wraps the result or error in an ApiResponse, and posts it to a Handler, so
 * the IApiListener is called back on the thread that built this object. The token and user name
 * are shared state: the constructor reads them from default SharedPreferences, login and
 * adminLogin replace them on a pool thread, and logout clears them on the caller's thread. Tasks
 * read the token when they run, not when they are queued, and any Exception thrown inside a task
 * reaches the listener through onFail.
 */
package com.landetia.rcc.api.impl;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.Log;

import com.landetia.log.Logger;
import com.landetia.rcc.RccApplication;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.api.IApiManager;
import com.landetia.rcc.api.IApiService;
import com.landetia.rcc.pojo.AutoGpsInfo;
import com.landetia.rcc.pojo.BaiduWeatherList;
import com.landetia.rcc.pojo.CarInfo;
import com.landetia.rcc.pojo.CarObd;
import com.landetia.rcc.pojo.CarServiceStore;
import com.landetia.rcc.pojo.CarStatus;
import com.landetia.rcc.pojo.CarUserInfo;
import com.landetia.rcc.pojo.Cities;
import com.landetia.rcc.pojo.DaysWthDetails;
import com.landetia.rcc.pojo.DeviceInfo;
import com.landetia.rcc.pojo.Drives;
import com.landetia.rcc.pojo.ErrInfo;
import com.landetia.rcc.pojo.ErrorCode;
import com.landetia.rcc.pojo.HealthState;
import com.landetia.rcc.pojo.InspectionState;
import com.landetia.rcc.pojo.InsuranceState;
import com.landetia.rcc.pojo.LastDaysWeather;
import com.landetia.rcc.pojo.LoginResponse;
import com.landetia.rcc.pojo.MaintainCycle;
import com.landetia.rcc.pojo.MaintainState;
import com.landetia.rcc.pojo.NewsDetails;
import com.landetia.rcc.pojo.NewsList;
import com.landetia.rcc.pojo.NewsTop;
import com.landetia.rcc.pojo.NewsType;
import com.landetia.rcc.pojo.RccMessage;
import com.landetia.rcc.pojo.RemindInfo;
import com.landetia.rcc.pojo.RemindResponse;
import com.landetia.rcc.pojo.RequestInfo;
import com.landetia.rcc.pojo.Rules;
import com.landetia.version.UpdataInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 封装远程webService请求
 *
 */
public class ApiManagerImpl implements IApiManager {
	/**
	 * Shared logger; each task writes the failure to it before reporting the error to the
	 * listener.
	 */
	private static final Logger logger = Logger.getLog(ApiManagerImpl.class);

	/**
	 * Session token, passed as the first or last argument of most service calls. It is "" when
	 * nobody is logged in or nothing was stored, and it is written both from pool threads (login
	 * tasks) and from the caller's thread (logout).
	 */
	private String token;
	/**
	 * Name of the current user, set together with the token and cleared by logout.
	 */
	private String user;
	private Preference preference;
	/**
	 * Pool that runs every remote call off the caller's thread.
	 */
	private Executor executor;
	

	/**
	 * Posts ApiResponse objects to the thread whose Looper it was created on, so listener
	 * callbacks never run on pool threads.
	 */
	private Handler handler;
	
	/**
	 * SharedPreferences key that keeps the token across restarts. Login, adminLogin and logout
	 * write it, and the constructor reads it.
	 */
	private static final String CUR_TOKEN = "ApiManagerImpl.cur_token";
	/**
	 * Key for the stored user name, written together with CUR_TOKEN.
	 */
	private static final String CUR_USER = "ApiManagerImpl.cur_user";
	
	/**
	 * Blocking implementation that performs the actual requests; every task calls it on a pool
	 * thread.
	 */
	private IApiService apiService = new ApiServiceImpl();

	public ApiManagerImpl() {
		// Three core and three maximum threads with an unbounded queue, so the pool never grows
		// past three threads and extra requests wait in FIFO order. DiscardPolicy drops a task
		// silently, with no listener callback, only when the executor rejects it, for example
		// after shutdown. Core threads do not time out, so the 30-second keep-alive has no effect
		// with these sizes.
		executor = new ThreadPoolExecutor(3,
				3, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolExecutor.DiscardPolicy());
		// A Handler built with no Looper argument binds to the constructing thread's Looper. This
		// constructor must therefore run on a thread that has a Looper, normally the main thread,
		// and every callback is delivered there.
		handler = new ResponseHandler();
		preference = new Preference(RccApplication.context);
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(RccApplication.context);
		if (sharedPreferences != null) {
			// Restores the last saved session, with "" as the default when nothing was stored;
			// both fields stay null only if getDefaultSharedPreferences returned null.
			token = sharedPreferences.getString(CUR_TOKEN, "");
			user = sharedPreferences.getString(CUR_USER, "");
		}
	}

	@Override
	public void login(final String username, final String password,
			final Map tags, final IApiListener apiListener) {
		// Runs on a pool thread; the caller learns the outcome only through the Handler.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Blocking request. If it returns null, lr.getToken() throws a
					// NullPointerException, which the catch below reports as an ApiException with
					// code -3.
					LoginResponse lr = apiService.login(username, password);
					// The token and user are set before the listener is told, so calls issued from
					// onSuccess already carry the new session.
					token = lr.getToken();
					user = username;
					SharedPreferences.Editor editor = PreferenceManager
							.getDefaultSharedPreferences(RccApplication.context).edit();
					if (editor != null) {
						editor.putString(CUR_TOKEN, token);
						editor.putString(CUR_USER, username);

						// commit() writes synchronously on this pool thread, so the session is
						// persisted before the success message is posted.
						editor.commit();
					}
					if (apiListener != null) {
						// The LoginResponse itself is the onSuccess payload.
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					// Called even when apiListener is null; in that case the error survives only
					// in the log line above.
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void logout(String username, final Map tags,
			final IApiListener apiListener) {
		// Runs synchronously on the caller's thread. Tasks that are queued but not yet started
		// will read the empty token.
		token = "";
		user = "";
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(RccApplication.context).edit();
		if (editor != null) {
			// The stored token is cleared, but the stored user key receives the username passed
			// in, while the in-memory user becomes "".
			editor.putString(CUR_TOKEN, token);
			editor.putString(CUR_USER, username);

			editor.commit();
		}
	}

	@Override
	public String token(String username) {
		// Returns the in-memory token whatever name is passed. It is "" after logout or when none
		// was stored.
		return token;
	}

	@Override
	public void gpsTrack(final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The token is read when the task runs. If a login is running on another pool
					// thread at the same time, this call may carry either the old or the new
					// session.
					AutoGpsInfo lr = apiService.gpsTrack(token);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void gpsHistory(final int startGpsInfoAt, final int endGpsInfoAt,
			final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The start and end values go to the service unchanged, after the token.
					List<AutoGpsInfo> lr = apiService.gpsHistory(token,
							startGpsInfoAt, endGpsInfoAt);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void messages(final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The list is forwarded as it is; an empty list still arrives through
					// onSuccess, not onFail.
					List<RccMessage> lr = apiService.messages(token);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void errorCodes(final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The List<ErrorCode> for the current session becomes the onSuccess payload.
					List<ErrorCode> lr = apiService.errorCodes(token);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void deviceInfo(final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// A single DeviceInfo is the payload; a null result is delivered as a null
					// response.
					DeviceInfo lr = apiService.deviceInfo(token);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void oilAnalyze(final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The list of Drives objects is passed to the listener unchanged.
					List<Drives> lr = apiService.oilAnalyze(token);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}
	
	@Override
	public void carInfo(final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The CarInfo for the session token is forwarded to onSuccess.
					CarInfo lr = apiService.carInfo(token);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}
	
	@Override
	public void obdInfo(final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					CarObd lr = apiService.obdInfo(token);
					// The user id is logged before the listener is notified. If the service
					// returns null, this dereference throws, and the listener gets onFail with
					// code -3 instead of onSuccess.
					Log.i("apimanager","userid"+lr.getUserId());
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void storeInfo(final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The CarServiceStore result is forwarded as the payload.
					CarServiceStore lr = apiService.storeInfo(token);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void modifyPwd(final String oldPwd,final String newPwd,final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Sends the token with both passwords; the returned String is the onSuccess
					// payload.
					String lr = apiService.modifyPwd(token,oldPwd,newPwd);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}
/**
 * 申请隐藏
 */
	@Override
	public void addHidePlan(final Map tags, final IApiListener apiListener) {
		// The int result is boxed to Integer by sentMessage's Object parameter, so listeners must
		// cast the response to Integer.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					int lr = apiService.addHidePlan(token);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void cancelHidePlan(final int id,final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The service returns nothing, so success is signalled with a null response.
					// This is still success, because apiException stays null.
					apiService.cancelHidePlan(token,id);
					if (apiListener != null) {
						sentMessage(null, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void remindService(final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The RemindResponse is the payload.
					RemindResponse lr = apiService.remindService(token);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void healthService(final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The Integer is forwarded as it is, so a null value reaches onSuccess as
					// null.
					Integer lr = apiService.healthInfo(token);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}


	private void sentMessage(Object response, Map tags,
			final IApiListener apiListener) {
		// Builds a success envelope. Leaving apiException null is what makes ResponseHandler call
		// onSuccess.
		ApiResponse ar = new ApiResponse();
		ar.tag = tags;
		ar.apiListener = apiListener;
		ar.response = response;
		// Each call uses a fresh Message with no what code; the Handler tells messages apart only
		// by the type of obj.
		Message m = new Message();
		m.obj = ar;
		// Queues the message on the Handler's Looper. Callbacks arrive in posting order, which can
		// differ from request order because three threads run requests at the same time.
		handler.sendMessage(m);
	}

	@SuppressWarnings({ "rawtypes" })
	private void handleException(Map tags,
			final IApiListener apiListener, Exception e) {
		// Without a listener nothing is posted.
		if (apiListener != null) {
			ApiResponse ar = new ApiResponse();
			ar.tag = tags;
			ar.apiListener = apiListener;
			// An ApiException thrown by the service keeps its own message and code.
			if (e instanceof ApiException) {
				ar.apiException = (ApiException) e;
			} else {
				// Any other exception becomes an ApiException with e.toString() as its message and
				// code -3. For example, a NullPointerException without a message becomes
				// "java.lang.NullPointerException" with code -3.
				ar.apiException = new ApiException(e.toString(),
						-3);
			}
			Message m = new Message();
			m.obj = ar;
			handler.sendMessage(m);
		}
	}

	class ResponseHandler extends Handler {

		@SuppressWarnings("rawtypes")
		@Override
		public void handleMessage(Message msg) {
			// The base Handler implementation does nothing; the dispatch below does the work.
			super.handleMessage(msg);
			Object obj = msg.obj;
			// Messages whose obj is not an ApiResponse are ignored.
			if (obj instanceof ApiResponse) {
				ApiResponse ar = ((ApiResponse) obj);
				Map tags = ar.tag;
				IApiListener apiListener = ar.apiListener;
				Object response = ar.response;
				ApiException ae = ar.apiException;
				// apiListener is non-null here, because both posting paths skip posting when it is
				// null.
				if (ae == null) {
					// Runs on the Handler's thread. The response is null for calls whose service
					// method returns nothing.
					apiListener.onSuccess(tags, response);
				} else {
					apiListener.onFail(tags, ae);
				}
			}
		}
	}

	/**
	 * Envelope carried in Message.obj from a pool thread to the Handler's thread. On success
	 * apiException is null, and on failure response is null. As a non-static inner class, each
	 * instance holds a reference to this manager.
	 */
	class ApiResponse {
		IApiListener apiListener;
		@SuppressWarnings("rawtypes")
		Map tag;
		Object response;
		ApiException apiException;
	}

	@Override
	public void getFenceStatus(final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The int fence status is boxed to Integer for onSuccess.
					int lr = apiService.getFenceStatus(token);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void issueFence(final int radius,final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Sends the radius unchanged with the token; success carries a null response.
					apiService.issueFence(token,radius);
					if (apiListener != null) {
						sentMessage(null, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void cancelFence(final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Only the token is sent; success carries a null response.
					apiService.cancelFence(token);
					if (apiListener != null) {
						sentMessage(null, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void getAppVersion(final String type,final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// This call does not use the token, so it does not depend on a login. The
					// payload is an UpdataInfo.
					UpdataInfo lr = apiService.getAppVersion(type);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void illegalInfo(final String city,final String license,final String motor,final String carBody,final Map tags,
			final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The token comes first, then the four lookup values in the order given; a
					// List<Rules> is the payload.
					List<Rules> lr = apiService.illegalInfo(token,city,license,motor,carBody);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}
	
	@Override
	public void cities(final Map tags,
			final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The List<Cities> is forwarded as it is.
					List<Cities> lr = apiService.cities(token);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void updateBaiduUserid(final String userId,final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Sends the given user id with the token; success carries a null response.
					apiService.updateBaiduUserid(token,userId);
					if (apiListener != null) {
						sentMessage(null, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void getNewsList(final int off, final int length, final int type,
			final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Unlike most calls, the token comes last here, after the offset, length and
					// type.
					List<NewsList> list = apiService.newsList(off, length, type,
							token);
					if (apiListener != null) {
						sentMessage(list, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});

	}

	@Override
	public void getNewsDetails(final int postId, final Map tags,
			final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The post id comes first and the token last.
					NewsDetails newsInfo = apiService.newsInfo(postId,  token);
					if (apiListener != null) {
						sentMessage(newsInfo, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});

	}

	@Override
	public void getNewsTop(final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The List<NewsTop> is the payload.
					List<NewsTop> newsInfo = apiService.newstops(token);
					if (apiListener != null) {
						sentMessage(newsInfo, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void getNewsType(final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The List<NewsType> is the payload.
					List<NewsType> newstype = apiService.newstype(token);
					if (apiListener != null) {
						sentMessage(newstype, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void getSOSList(final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// A List<RequestInfo> for the session is the payload.
					List<RequestInfo> newstype = apiService.getSOSList(
							token);
					if (apiListener != null) {
						sentMessage(newstype, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}
	@Override
	public void getUserInfoByDevice(final String deviceId,
			final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Looks up by device id with the token first; a CarUserInfo is the payload.
					CarUserInfo newstype = apiService.getUserInfoByDevice(
							token, deviceId);
					if (apiListener != null) {
						sentMessage(newstype, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void getUserInfoByLicense(final String license,
			final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Looks up by licence with the token first; a CarUserInfo is the payload.
					CarUserInfo newstype = apiService
							.getUserInfoByLicense(token, license);
					if (apiListener != null) {
						sentMessage(newstype, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}
	@Override
	public void getCarLocation(final String deviceId,
			final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The position for the given device id arrives as an AutoGpsInfo.
					AutoGpsInfo newstype = apiService
							.getCarLocation(token, deviceId);
					if (apiListener != null) {
						sentMessage(newstype, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void getErrList(final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// A List<RequestInfo> is the payload.
					List<RequestInfo> errlist = apiService.getErrList(  token);
					if (apiListener != null) {
						sentMessage(errlist, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void getErrDetail(final String deviceId, final Map tags,
			final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// A List<ErrInfo> for the given device is the payload.
					List<ErrInfo> errdetail = apiService.getErrDetail(  token, deviceId);
					if (apiListener != null) {
						sentMessage(errdetail, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}
	/**
	 * 保养列表
	 */
	@Override
	public void getMaintainList(final Map tags,
			final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// A single MaintainState, not a list, is the payload.
					MaintainState maintain = apiService.getMaintainList(token);
					if (apiListener != null) {
						sentMessage(maintain, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	/**
	 * 保险列表
	 */
		@Override
		public void getInsuranceList(final Map tags,
				final IApiListener apiListener) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// A single InsuranceState is the payload.
						InsuranceState insuranceList = apiService.getInsuranceList(token);
						if (apiListener != null) {
							sentMessage(insuranceList, tags, apiListener);
						}
					} catch (Exception e) {
						logger.e("API操作出错", e);
						handleException(tags, apiListener, e);
					}
				}
			});
		}

		/**
		 * 年检列表
		 */
		  @Override 
		  public void getInspectionList(final Map tags,
		  final IApiListener apiListener) { executor.execute(new Runnable() {
		  
		  // Written on few lines but follows the same flow: the token goes to getInspectionList,
		  // the InspectionState goes to onSuccess, and any exception goes to onFail.
		  @Override public void run() { try { InspectionState inspectionList =
		  apiService.getInspectionList(token); if (apiListener != null) {
		  sentMessage(inspectionList, tags, apiListener); } } catch (Exception e)
		  { logger.e("API操作出错", e); handleException(tags, apiListener, e); } }
		  }); }

		 /**
		  * 健康列表
		  */
		  @Override
		  public void getHealthList(final Map tags,
		  final IApiListener apiListener) { executor.execute(new Runnable() {
		  
		  // Same flow: the HealthState from getHealthList goes to onSuccess, and any exception
		  // goes to onFail.
		  @Override public void run() { try { HealthState healthList =
					  apiService.getHealthList(token); if (apiListener != null) {
		  sentMessage(healthList, tags, apiListener); } } catch (Exception e) {
		  logger.e("API操作出错", e); handleException(tags, apiListener, e); } }
		  }); }
		 
		/**
		 * 翻车列表
		 */
		@Override
		public void getRolloverList(final Map tags,
				final IApiListener apiListener) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// A List<RequestInfo> is the payload.
						List<RequestInfo> rollList = apiService.getRolloverList(token);
						if (apiListener != null) {
							sentMessage(rollList, tags, apiListener);
						}
					} catch (Exception e) {
						logger.e("API操作出错", e);
						handleException(tags, apiListener, e);
					}
				}
			});
		}

		/**
		 * 碰撞列表
		 */
			@Override
			public void getImpactList(final Map tags,
					final IApiListener apiListener) {
				executor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// A List<RequestInfo> is the payload.
							List<RequestInfo> impactList = apiService.getImpactList(token);
							if (apiListener != null) {
								sentMessage(impactList, tags, apiListener);
							}
						} catch (Exception e) {
							logger.e("API操作出错", e);
							handleException(tags, apiListener, e);
						}
					}
				});
			}
	
	/**
	 * Same flow as login, but through adminLogin. It writes the same preference keys, so an admin
	 * session replaces a user session and the other way round.
	 */
	@Override
	public void adminLogin(final String username, final String password,
			final Map tags, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					LoginResponse lr = apiService.adminLogin(username, password);
					// If the service returns null, this line throws, and the listener gets onFail
					// with code -3.
					token = lr.getToken();
					user = username;
					SharedPreferences.Editor editor = PreferenceManager
							.getDefaultSharedPreferences(RccApplication.context).edit();
					if (editor != null) {
						editor.putString(CUR_TOKEN, token);
						editor.putString(CUR_USER, username);

						editor.commit();
					}
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void getRemindList(final String off,final String length,final String type,final Map tags,
			final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The three strings go to the service as given, with the token last.
					List<RemindInfo> lr = apiService.getRemindList(off,length,type,token);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
    
	}

	@Override
	public void getWeatherInfo(final String location,final String output,final String ak,final Map tags,
			final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// This call does not use the token; location, output and ak go to baiduWeather
					// unchanged.
					List<BaiduWeatherList> lr = apiService.baiduWeather(location,output,ak);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void getCurrWeather(final String city,final Map tags,
			final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Only the city is sent, without the token.
					DaysWthDetails lr = apiService.currWeather(city);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void getDaysWeather(final String city,final Map tags,
			final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Only the city is sent, without the token.
					LastDaysWeather lr = apiService.daysWeather(city);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void setPushConfig(final long push_config,final Map tags,
			final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					 // Sends the long value with the token; success carries a null response.
					 apiService.setPushConfig(token,push_config);
					if (apiListener != null) {
						sentMessage(null, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void getPushConfig(final Map tags,
			final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The long result is boxed to Long for onSuccess.
					long lr = apiService.getPushConfig(token);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void getCentralInfo(final Map tags,
			final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The CarStatus from central is the payload.
					CarStatus lr = apiService.central(token);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	}

	@Override
	public void getMaintainCycle(final String mileage,final Map tags,
			final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The mileage string comes first and the token last; a List<MaintainCycle> is
					// the payload.
					List<MaintainCycle> lr = apiService.maintainItems(mileage,token);
					if (apiListener != null) {
						sentMessage(lr, tags, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tags, apiListener, e);
				}
			}
		});
	
		
	}

	
	
}
