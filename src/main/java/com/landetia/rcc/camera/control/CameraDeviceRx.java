package com.landetia.rcc.camera.control;

import android.support.annotation.IdRes;

import b.a.e_2;
import b.a.f_2;
import b.a.g_2;

import com.landetia.rcc.R;
import com.landetia.rcc.camera.model.CRFileInfo;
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
    public static e_2<Boolean> setIspInfo(final GKISPInfo ispInfo) {
        return e_2.a(new g_2<Boolean>() {
            @Override
            public void a(f_2<Boolean> e) throws Exception {
                if (e == null) return;

                e.onNext(GKDevice.getInstance().setISPInfo(ispInfo));
                e.onComplete();
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 获取摄像头配置
     */
    public static e_2<GKISPInfo> getIspInfo() {
        return e_2.a(new g_2<GKISPInfo>() {
            @Override
            public void a(f_2<GKISPInfo> e) throws Exception {
                if (e == null) return;

                GKISPInfo data = GKDevice.getInstance().getISPInfo();
                if (data != null) {
                    e.onNext(data);
                    e.onComplete();
                } else {
                    e.onError(new NullPointerException());
                }
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }



    /**
     * 获取存储文件信息列表
     */
    public static e_2<List<GKFileInfo>> getFileList2(final int fileType) {
        return e_2.a(new g_2<List<GKFileInfo>>() {
            @Override
            public void a(f_2<List<GKFileInfo>> e) throws Exception {
                if (e == null) return;

                ArrayList<GKFileInfo> data = new ArrayList<>();
                GKDevice.getInstance().getFileList(data, fileType);
                e.onNext(data);
                e.onComplete();
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 获取存储空间信息
     */
    public static e_2<GKCapacity> getCapacity2() {
        return e_2.a(new g_2<GKCapacity>() {
            @Override
            public void a(f_2<GKCapacity> e) throws Exception {
                if (e == null) return;

                GKCapacity data = GKDevice.getInstance().getCapacity();
                if (data != null) {
                    e.onNext(data);
                    e.onComplete();
                } else {
                    e.onError(new NullPointerException());
                }
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }
    /**
     * 获取录像信息
     */
    public static e_2<GKRecordStatus> getRecordStatus2() {
        return e_2.a(new g_2<GKRecordStatus>() {
            @Override
            public void a(f_2<GKRecordStatus> e) throws Exception {
                if (e == null) return;

                GKRecordStatus status = GKDevice.getInstance().getRecordStatus();
                if (status != null) {
                    e.onNext(status);
                    e.onComplete();
                } else {
                    e.onError(new NullPointerException());
                }
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 同步时间
     */
    public static e_2<Boolean> setSyncTime2() {
        return e_2.a(new g_2<Boolean>() {
            @Override
            public void a(f_2<Boolean> e) throws Exception {
                if (e == null) return;

                e.onNext(GKDevice.getInstance().setSyncTime());
                e.onComplete();
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 获取设备分段时间
     */
    public static e_2<GKRecordTime> getRecordTime2() {
        return e_2.a(new g_2<GKRecordTime>() {
            @Override
            public void a(f_2<GKRecordTime> e) throws Exception {
                if (e == null) return;

                GKRecordTime data = GKDevice.getInstance().getRecordTime();
                if (data != null) {
                    e.onNext(data);
                    e.onComplete();
                } else {
                    e.onError(new NullPointerException());
                }
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 设置设备分段时间
     */
    public static e_2<Boolean> setRecordTime2(final GKRecordTime recordTime) {
        return e_2.a(new g_2<Boolean>() {
            @Override
            public void a(f_2<Boolean> e) throws Exception {
                if (e == null) return;

                e.onNext(GKDevice.getInstance().setRecordTime(recordTime));
                e.onComplete();
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 设备拍摄
     */
    public static e_2<Boolean> setCapture2() {
        return e_2.a(new g_2<Boolean>() {
            @Override
            public void a(f_2<Boolean> e) throws Exception {
                if (e == null) return;

                e.onNext(GKDevice.getInstance().setCapture());
                e.onComplete();
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }
    /**
     * 设置录像状态
     */
    public static e_2<Integer> setRecordStatus2(final int recordStatus) {
        return e_2.a(new g_2<Integer>() {
            @Override
            public void a(f_2<Integer> e) throws Exception {
                if (e == null) return;

                GKRecordStatus status = new GKRecordStatus();
                status.__status = recordStatus;
                int re = GKDevice.getInstance().setRecordStatus(status);
                if (re != 0) {
                    e.onNext(re);
                    e.onComplete();
                } else {
                    e.onError(new IllegalStateException());
                }
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 获取自动启动录像信息
     */
    public static e_2<Integer> getAutoRecordStartup2() {
        return e_2.a(new g_2<Integer>() {
            @Override
            public void a(f_2<Integer> e) throws Exception {
                if (e == null) return;

                GKRecordMode rms = GKDevice.getInstance().getAutoRecordStartup();
                if (rms != null) {
                    e.onNext(rms.__mode);
                    e.onComplete();
                } else {
                    e.onError(new NullPointerException());
                }
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 设置自动启动录像信息开关
     *
     * @param mode 0: 打开 1:关闭
     */
    public static e_2<Boolean> setAutoRecordStartup2(final int mode) {
        return e_2.a(new g_2<Boolean>() {
            @Override
            public void a(f_2<Boolean> e) throws Exception {
                if (e == null) return;

                boolean isOn = mode != 1;
                e.onNext(GKDevice.getInstance().setAutoRecordStartup(isOn));
                e.onComplete();
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 获取音频信息
     */
    public static e_2<GKAudioInfo> getAudioInfo2() {
        return e_2.a(new g_2<GKAudioInfo>() {
            @Override
            public void a(f_2<GKAudioInfo> e) throws Exception {
                if (e == null) return;

                GKAudioInfo info = GKDevice.getInstance().getAudioInfo();
                if (info != null) {
                    e.onNext(info);
                    e.onComplete();
                } else {
                    e.onError(new NullPointerException());
                }
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 设置音频信息
     */
    public static e_2<Boolean> setAudioInfo2(final GKAudioInfo audioInfo) {
        return e_2.a(new g_2<Boolean>() {
            @Override
            public void a(f_2<Boolean> e) throws Exception {
                if (e == null) return;

                e.onNext(GKDevice.getInstance().setAudioInfo(audioInfo));
                e.onComplete();
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 获取SensorA值
     */
    public static e_2<GKSensor> getSensor2() {
        return e_2.a(new g_2<GKSensor>() {
            @Override
            public void a(f_2<GKSensor> e) throws Exception {
                if (e == null) return;

                GKSensor sensor = GKDevice.getInstance().getSensor();
                if (sensor != null) {
                    e.onNext(sensor);
                    e.onComplete();
                } else {
                    e.onError(new NullPointerException());
                }
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 设置SensorA值
     */
    public static e_2<Boolean> setSensor2(final int sensorValue) {
        return e_2.a(new g_2<Boolean>() {
            @Override
            public void a(f_2<Boolean> e) throws Exception {
                if (e == null) return;

                e.onNext(GKDevice.getInstance().setSensor(sensorValue));
                e.onComplete();
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 获取设备固件信息
     */
    public static e_2<GKFireware> getDeviceSoftVersion2() {
        return e_2.a(new g_2<GKFireware>() {
            @Override
            public void a(f_2<GKFireware> e) throws Exception {
                if (e == null) return;

                GKFireware data = GKDevice.getInstance().getDeviceSoftVersion();
                if (data != null) {
                    e.onNext(data);
                    e.onComplete();
                } else {
                    e.onError(new NullPointerException());
                }
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 设备恢复出厂设置
     */
    public static e_2<Boolean> setDefaultFactory2() {
        return e_2.a(new g_2<Boolean>() {
            @Override
            public void a(f_2<Boolean> e) throws Exception {
                if (e == null) return;

                e.onNext(GKDevice.getInstance().setDefaultFactory());
                e.onComplete();
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 设备SD卡格式化
     */
    public static e_2<Boolean> setSdCardFormat() {
        return e_2.a(new g_2<Boolean>() {
            @Override
            public void a(f_2<Boolean> e) throws Exception {
                if (e == null) return;

                e.onNext(GKDevice.getInstance().setSDCardFormat());
                e.onComplete();
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 获取格式化进度
     */
    public static e_2<Integer> getSdCardFormatPercent() {
        return e_2.a(new g_2<Integer>() {
            @Override
            public void a(f_2<Integer> e) throws Exception {
                if (e == null) return;

                e.onNext(GKDevice.getInstance().getSDCardFormatPercent());
                e.onComplete();
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 获取文件的IFrame
     */
    public static e_2<byte[]> getIFrame2(CRFileInfo fileInfo) {
        return e_2.a(new g_2<byte[]>() {
            @Override
            public void a(f_2<byte[]> e) throws Exception {
                if (e == null) return;

                byte[] data = GKDevice.getInstance().getIFrame(fileInfo);
                if (data != null) {
                    e.onNext(data);
                    e.onComplete();
                } else {
                    e.onError(new NullPointerException());
                }
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 获取推流
     */
    public static e_2<Long> startPlayFile2(GKFileInfo fileInfo) {
        return e_2.a(new g_2<Long>() {
            @Override
            public void a(f_2<Long> e) throws Exception {
                if (e == null) return;

                e.onNext(GKDevice.getInstance().startPlayFile(fileInfo));
                e.onComplete();
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }


    /**
     * 获取当前文件播放时间点
     */
    public static e_2<Integer> getPlayPos2(final long deviceId) {
        return e_2.a(new g_2<Integer>() {
            @Override
            public void a(f_2<Integer> e) throws Exception {
                if (e == null) return;

                e.onNext(GKDevice.getInstance().getPlayPos(deviceId));
                e.onComplete();
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 更新文件信息
     */
    public static e_2<Integer> getFilesInfo2(final List<GKFileInfo> list) {
        return e_2.a(new g_2<Integer>() {
            @Override
            public void a(f_2<Integer> e) throws Exception {
                if (e == null) return;

                e.onNext(GKDevice.getInstance().getFilesInfo(list));
                e.onComplete();
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 控制文件播放
     */
    public static e_2<Integer> controlPlayFile2(final long deviceId, final int cmd, final int param) {
        return ((e_2<Integer>) null).a(new g_2<Integer>() {
            @Override
            public void a(f_2<Integer> e) throws Exception {
                if (e == null) return;

                e.onNext(GKDevice.getInstance().controlPlayFile(deviceId, cmd, param));
                e.onComplete();
            }
        }).b(((b.a.h.a_2) null).b())
                .a(((b.a.a.b.a_2) null).a());
    }

    /**
     * 文件操作
     */
    public static e_2<Boolean> applyFileOperation(@IdRes final int actionId, final GKFileInfo fileInfo) {
        return ((e_2<Boolean>) null).a(new g_2<Boolean>() {
            @Override
            public void a(f_2<Boolean> e) throws Exception {
                if (e == null) return;

                boolean isSuccess = false;

                switch (actionId) {
                    case R.id.action_file_delete: //删除文件
                        isSuccess = GKDevice.getInstance().deleteFile(fileInfo);

                        break;
                    case R.id.action_file_protect:  //保护文件
                        isSuccess = GKDevice.getInstance().lockOrunlockFile(fileInfo);

                        break;
                    case R.id.action_file_unprotect: //取消保护文件
                        isSuccess = GKDevice.getInstance().lockOrunlockFile(fileInfo);

                        break;
                }

                e.onNext(isSuccess);
                e.onComplete();
            }
        }).b(((b.a.h.a_2) null).b())
                .a(((b.a.a.b.a_2) null).a());
    }


    /**
     * 获取下载文件百分比
     */
    public static e_2<Integer> getDownloadProgress2(final long taskId) {
        return e_2.a(new g_2<Integer>() {
            @Override
            public void a(f_2<Integer> e) throws Exception {
                if (e == null) return;

                e.onNext(GKDevice.getInstance().getDownloadProgress(taskId));
                e.onComplete();
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 停止下载文件
     */
    public static e_2<Integer> stopDownload2(final long taskId) {
        return e_2.a(new g_2<Integer>() {
            @Override
            public void a(f_2<Integer> e) throws Exception {
                if (e == null) return;

                e.onNext(GKDevice.getInstance().stopDownload(taskId));
                e.onComplete();
            }
        }).b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a());
    }

    /**
     * 下载文件
     */
    public static e_2<Long> startDownload2(final GKFileInfo fileInfo, final String path) {
        return ((e_2<Long>) null).a(new g_2<Long>() {
            @Override
            public void a(f_2<Long> e) throws Exception {
                if (e == null) return;

                e.onNext(GKDevice.getInstance().startDownload(fileInfo, path));
                e.onComplete();
            }
        }).b(((b.a.h.a_2) null).b())
                .a(((b.a.a.b.a_2) null).a());
    }
}
