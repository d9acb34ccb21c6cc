/*
 * Wraps each blocking call on the GKDevice singleton in a cold RxJava Observable, so callers get
 * the device's answer asynchronously. Every method has the same shape: on subscription the device
 * call runs on the io scheduler, its result is emitted once and followed by onComplete, and the
 * observer receives it on the Android main thread. Getters that return objects turn a null result
 * into a NullPointerException error. Most setters emit the device's return value as it is, so a
 * failed set shows up as false or a code rather than as an error. The class holds no fields, and
 * nothing reaches the device until a caller subscribes, once per subscription.
 */
package com.landetia.rcc.camera.control;

import android.support.annotation.IdRes;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.landetia.rcc.R;
import com.landetia.rcc.camera.entity.CRFileInfo;
import com.pridetix.GKAudioInfo;
import com.pridetix.GKCapacity;
import com.pridetix.GKDevice;
import com.pridetix.GKFileInfo;
import com.pridetix.GKFireware;
import com.pridetix.GKISPInfo;
import com.pridetix.GKRecordMode;
import com.pridetix.GKRecordStatus;
import com.pridetix.GKRecordTime;
import com.pridetix.GKSensor;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据回调 (以响应形式，直接返回结果)
 */
public class CameraDeviceRx {

    /**
     * 设置摄像头配置
     */
    public static Observable<Boolean> setIspInfo(final GKISPInfo ispInfo) {
        // Observable.create defers the device call until subscription, so building this Observable
        // does nothing. Each subscriber triggers its own setISPInfo call, and an exception thrown
        // inside subscribe reaches the observer through onError.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Every method keeps this guard: with no emitter there is nothing to report to, so
                // the device is not touched.
                if (e == null) return;

                // The boolean from setISPInfo is emitted directly, so a rejected setting arrives
                // as false through onNext and not as an error; subscribers must check the value.
                e.onNext(GKDevice.getInstance().setISPInfo(ispInfo));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取摄像头配置
     */
    public static Observable<GKISPInfo> getIspInfo() {
        return Observable.create(new ObservableOnSubscribe<GKISPInfo>() {
            @Override
            public void subscribe(ObservableEmitter<GKISPInfo> e) throws Exception {
                if (e == null) return;

                GKISPInfo data = GKDevice.getInstance().getISPInfo();
                // A null from getISPInfo is reported as a NullPointerException through onError
                // instead of being emitted, because RxJava 2 rejects null items. onComplete
                // follows only a real value.
                if (data != null) {
                    e.onNext(data);
                    e.onComplete();
                } else {
                    e.onError(new NullPointerException());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * 获取存储文件信息列表
     */
    public static Observable<List<GKFileInfo>> getFileList2(final int fileType) {
        return Observable.create(new ObservableOnSubscribe<List<GKFileInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GKFileInfo>> e) throws Exception {
                if (e == null) return;

                // getFileList fills the list it is given instead of returning one, so a fresh list
                // is made for each subscription. If the device adds nothing, an empty list is
                // still emitted and the stream completes normally.
                ArrayList<GKFileInfo> data = new ArrayList<>();
                GKDevice.getInstance().getFileList(data, fileType);
                e.onNext(data);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取存储空间信息
     */
    public static Observable<GKCapacity> getCapacity2() {
        return Observable.create(new ObservableOnSubscribe<GKCapacity>() {
            @Override
            public void subscribe(ObservableEmitter<GKCapacity> e) throws Exception {
                if (e == null) return;

                // Same rule as getIspInfo: a subscriber sees either one GKCapacity followed by
                // completion, or an error with no item.
                GKCapacity data = GKDevice.getInstance().getCapacity();
                if (data != null) {
                    e.onNext(data);
                    e.onComplete();
                } else {
                    e.onError(new NullPointerException());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 获取录像信息
     */
    public static Observable<GKRecordStatus> getRecordStatus2() {
        return Observable.create(new ObservableOnSubscribe<GKRecordStatus>() {
            @Override
            public void subscribe(ObservableEmitter<GKRecordStatus> e) throws Exception {
                if (e == null) return;

                // The whole GKRecordStatus object is emitted here, whereas setRecordStatus2 works
                // with only its __status field.
                GKRecordStatus status = GKDevice.getInstance().getRecordStatus();
                if (status != null) {
                    e.onNext(status);
                    e.onComplete();
                } else {
                    e.onError(new NullPointerException());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 同步时间
     */
    public static Observable<Boolean> setSyncTime2() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (e == null) return;

                // No time value is passed from this side; the emitted boolean is exactly what
                // setSyncTime returns.
                e.onNext(GKDevice.getInstance().setSyncTime());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取设备分段时间
     */
    public static Observable<GKRecordTime> getRecordTime2() {
        return Observable.create(new ObservableOnSubscribe<GKRecordTime>() {
            @Override
            public void subscribe(ObservableEmitter<GKRecordTime> e) throws Exception {
                if (e == null) return;

                // A null GKRecordTime ends the stream with an error, so an observer's onNext never
                // has to handle null.
                GKRecordTime data = GKDevice.getInstance().getRecordTime();
                if (data != null) {
                    e.onNext(data);
                    e.onComplete();
                } else {
                    e.onError(new NullPointerException());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置设备分段时间
     */
    public static Observable<Boolean> setRecordTime2(final GKRecordTime recordTime) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (e == null) return;

                // recordTime is captured by reference, so any change made to that object before
                // subscription is what the device receives.
                e.onNext(GKDevice.getInstance().setRecordTime(recordTime));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设备拍摄
     */
    public static Observable<Boolean> setCapture2() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (e == null) return;

                // One capture request is sent for each subscription; subscribing twice triggers
                // two captures.
                e.onNext(GKDevice.getInstance().setCapture());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 设置录像状态
     */
    public static Observable<Integer> setRecordStatus2(final int recordStatus) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                if (e == null) return;

                // Only __status is set on a new GKRecordStatus; its other fields keep whatever the
                // GKRecordStatus constructor gives them.
                GKRecordStatus status = new GKRecordStatus();
                status.__status = recordStatus;
                int re = GKDevice.getInstance().setRecordStatus(status);
                // Unlike the boolean setters, a non-zero return counts as success and is emitted,
                // and zero becomes an IllegalStateException. For example, a return of 1 reaches
                // onNext as 1, while a return of 0 reaches onError with no item.
                if (re != 0) {
                    e.onNext(re);
                    e.onComplete();
                } else {
                    e.onError(new IllegalStateException());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取自动启动录像信息
     */
    public static Observable<Integer> getAutoRecordStartup2() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                if (e == null) return;

                // Only the __mode int of the returned GKRecordMode is emitted, so callers get a
                // plain number and never the object. A null result still ends in a
                // NullPointerException error.
                GKRecordMode rms = GKDevice.getInstance().getAutoRecordStartup();
                if (rms != null) {
                    e.onNext(rms.__mode);
                    e.onComplete();
                } else {
                    e.onError(new NullPointerException());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置自动启动录像信息开关
     *
     * @param mode 0: 打开 1:关闭
     */
    public static Observable<Boolean> setAutoRecordStartup2(final int mode) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (e == null) return;

                // The int is turned into a boolean by testing only for 1. Mode 1 gives isOn false,
                // mode 0 gives true, and any other value, such as 2 or -1, also gives true.
                boolean isOn = mode != 1;
                // setAutoRecordStartup receives the boolean rather than the original int, and its
                // boolean result is emitted.
                e.onNext(GKDevice.getInstance().setAutoRecordStartup(isOn));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取音频信息
     */
    public static Observable<GKAudioInfo> getAudioInfo2() {
        return Observable.create(new ObservableOnSubscribe<GKAudioInfo>() {
            @Override
            public void subscribe(ObservableEmitter<GKAudioInfo> e) throws Exception {
                if (e == null) return;

                // A null GKAudioInfo becomes an error, just as in the other object getters.
                GKAudioInfo info = GKDevice.getInstance().getAudioInfo();
                if (info != null) {
                    e.onNext(info);
                    e.onComplete();
                } else {
                    e.onError(new NullPointerException());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置音频信息
     */
    public static Observable<Boolean> setAudioInfo2(final GKAudioInfo audioInfo) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (e == null) return;

                // audioInfo is forwarded unchanged, and success or failure comes back only as the
                // emitted boolean.
                e.onNext(GKDevice.getInstance().setAudioInfo(audioInfo));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取SensorA值
     */
    public static Observable<GKSensor> getSensor2() {
        return Observable.create(new ObservableOnSubscribe<GKSensor>() {
            @Override
            public void subscribe(ObservableEmitter<GKSensor> e) throws Exception {
                if (e == null) return;

                // The returned GKSensor is emitted whole, while setSensor2 takes a plain int.
                GKSensor sensor = GKDevice.getInstance().getSensor();
                if (sensor != null) {
                    e.onNext(sensor);
                    e.onComplete();
                } else {
                    e.onError(new NullPointerException());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置SensorA值
     */
    public static Observable<Boolean> setSensor2(final int sensorValue) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (e == null) return;

                // sensorValue reaches the device unchecked; any range rule is left to setSensor,
                // whose boolean result is emitted.
                e.onNext(GKDevice.getInstance().setSensor(sensorValue));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取设备固件信息
     */
    public static Observable<GKFireware> getDeviceSoftVersion2() {
        return Observable.create(new ObservableOnSubscribe<GKFireware>() {
            @Override
            public void subscribe(ObservableEmitter<GKFireware> e) throws Exception {
                if (e == null) return;

                // A null GKFireware becomes a NullPointerException error, so subscribers must
                // handle onError to see a failed read.
                GKFireware data = GKDevice.getInstance().getDeviceSoftVersion();
                if (data != null) {
                    e.onNext(data);
                    e.onComplete();
                } else {
                    e.onError(new NullPointerException());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设备恢复出厂设置
     */
    public static Observable<Boolean> setDefaultFactory2() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (e == null) return;

                // Nothing here asks for confirmation; each subscription sends one
                // setDefaultFactory call.
                e.onNext(GKDevice.getInstance().setDefaultFactory());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设备SD卡格式化
     */
    public static Observable<Boolean> setSdCardFormat() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (e == null) return;

                // The format request is sent once per subscription, and its progress can be read
                // through getSdCardFormatPercent.
                e.onNext(GKDevice.getInstance().setSDCardFormat());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取格式化进度
     */
    public static Observable<Integer> getSdCardFormatPercent() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                if (e == null) return;

                // The percentage is read once and the stream completes. To follow a running
                // format, a caller must resubscribe repeatedly, because this Observable never
                // emits more than one value.
                e.onNext(GKDevice.getInstance().getSDCardFormatPercent());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取文件的IFrame
     */
    public static Observable<byte[]> getIFrame2(CRFileInfo fileInfo) {
        // Unlike the other file methods, this one takes the app's CRFileInfo rather than a
        // GKFileInfo and hands it straight to getIFrame. The frame bytes arrive on the main
        // thread, and a null array becomes a NullPointerException error.
        return Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte[]> e) throws Exception {
                if (e == null) return;

                byte[] data = GKDevice.getInstance().getIFrame(fileInfo);
                if (data != null) {
                    e.onNext(data);
                    e.onComplete();
                } else {
                    e.onError(new NullPointerException());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取推流
     */
    public static Observable<Long> startPlayFile2(GKFileInfo fileInfo) {
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {
                if (e == null) return;

                // The long returned by startPlayFile is emitted unchecked, so any failure value
                // the device uses passes through as a normal item.
                e.onNext(GKDevice.getInstance().startPlayFile(fileInfo));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取当前文件播放时间点
     */
    public static Observable<Integer> getPlayPos2(final long deviceId) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                if (e == null) return;

                // deviceId is forwarded as it is. The int position is emitted once, so tracking
                // playback means subscribing again.
                e.onNext(GKDevice.getInstance().getPlayPos(deviceId));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新文件信息
     */
    public static Observable<Integer> getFilesInfo2(final List<GKFileInfo> list) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                if (e == null) return;

                // The caller's list is passed by reference and only the int result is emitted. Any
                // change the device makes to the entries would be seen through the caller's own
                // reference.
                e.onNext(GKDevice.getInstance().getFilesInfo(list));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 控制文件播放
     */
    public static Observable<Integer> controlPlayFile2(final long deviceId, final int cmd, final int param) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                if (e == null) return;

                // cmd and param pass through untouched; their meaning is set by controlPlayFile,
                // and the int it returns is emitted.
                e.onNext(GKDevice.getInstance().controlPlayFile(deviceId, cmd, param));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 文件操作
     */
    public static Observable<Boolean> applyFileOperation(@IdRes final int actionId, final GKFileInfo fileInfo) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (e == null) return;

                // Starting at false means an actionId that matches no case emits false rather than
                // raising an error.
                boolean isSuccess = false;

                // Lock and unlock both call lockOrunlockFile with the same fileInfo. actionId only
                // picks the branch and is never forwarded to the device.
                switch (actionId) {
                    case R.id.delete: //删除文件
                        isSuccess = GKDevice.getInstance().deleteFile(fileInfo);

                        break;
                    case R.id.lock:  //保护文件
                        isSuccess = GKDevice.getInstance().lockOrunlockFile(fileInfo);

                        break;
                    case R.id.unlock: //取消保护文件
                        isSuccess = GKDevice.getInstance().lockOrunlockFile(fileInfo);

                        break;
                }

                // Unless a device call throws, the stream always completes normally, so a failed
                // delete or lock shows up only as false.
                e.onNext(isSuccess);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取下载文件百分比
     */
    public static Observable<Integer> getDownloadProgress2(final long taskId) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                if (e == null) return;

                // A single progress int for taskId is emitted and the stream completes, so polling
                // needs a new subscription each time.
                e.onNext(GKDevice.getInstance().getDownloadProgress(taskId));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 停止下载文件
     */
    public static Observable<Integer> stopDownload2(final long taskId) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                if (e == null) return;

                // The int from stopDownload is emitted without being interpreted; zero is not
                // treated as an error here.
                e.onNext(GKDevice.getInstance().stopDownload(taskId));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 下载文件
     */
    public static Observable<Long> startDownload2(final GKFileInfo fileInfo, final String path) {
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {
                if (e == null) return;

                // path is passed unchanged as the download target, and the long returned by
                // startDownload is emitted without a check.
                e.onNext(GKDevice.getInstance().startDownload(fileInfo, path));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
