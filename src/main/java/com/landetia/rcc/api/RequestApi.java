package com.landetia.rcc.api;

import com.landetia.rcc.bean.AlarmSetting;
import com.landetia.rcc.bean.InsuranceIntention;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface RequestApi {

    String getBaseUrl();

    void sendIntention(InsuranceIntention intention, Map header, HttpCallback cb);

	void sendAlarmSettings(List<AlarmSetting> alarmSettings, Map header, HttpCallback cb);

	void queryIntIntIntMap(int api, int arg1, int arg2, Map header, HttpCallback cb);

	void queryIntStringMap(int api, String arg1, Map header, HttpCallback cb);

	void queryIntMap(int api, Map header, HttpCallback cb);

	void queryMap(Map header, HttpCallback cb);

	void queryIntStringStringMap(int api, String arg1, String arg2, Map header, HttpCallback cb);

	void queryStringStringStringMap(String api, String arg1, String arg2, Map header, HttpCallback cb);

	void queryStringStringMap(String api, String arg1, Map header, HttpCallback cb);

	void queryStringMap(String api, Map header, HttpCallback cb);

	void sendIntLongMap(int api, long arg1, Map header, HttpCallback cb);

	void sendStringIntMap(String api, int arg1, Map header, HttpCallback cb);

	void sendIntMap(int api, Map header, HttpCallback cb);

	void sendIntStringMap(int api, String arg1, Map header, HttpCallback cb);

	void sendMap(Map header,HttpCallback cb);

	void sendStringStringMap(String api, String arg1, Map header, HttpCallback cb);

    void sendStringMap(String api, Map header, HttpCallback cb);

    void sendIntStringStringMap(int api, String arg1, String arg2, Map header, HttpCallback cb);

    void sendIntIntMap(int api, int arg1, Map header, HttpCallback cb);

	void sendIntIntIntMap(int api, int arg1, int arg2, Map header, HttpCallback cb);

	void sendStringIntStringIntMap(String api, int arg1, String arg2, int arg3, Map header, HttpCallback cb);

	void sendStringStringStringMap(String api, String arg1, String arg2, Map header, HttpCallback cb);

	void sendIntStringIntStringStringMap(int api, String arg1, int arg2, String arg3, String arg4, Map header, HttpCallback cb);

	void sendIntIntStringStringMap(int api,int arg1, String arg2, String arg3, Map header, HttpCallback cb);

	void sendIntIntIntIntMap(int api,int arg1, int arg2, int arg3, Map header, HttpCallback cb);

	void sendIntIntIntStringMap(int api,int arg1, int arg2, int arg3, String arg4, Map header, HttpCallback cb);

	void uploadFile(String api,File file, Map header, HttpCallback cb);

	void deleteIntIntIntMap(int api, int arg1, int arg2, Map header, HttpCallback cb);

	void deleteIntMap(int api, Map header, HttpCallback cb);

	void deleteMap(Map header, HttpCallback cb);

	void updateIntIntIntMap(int api, int arg1, int arg2, Map header, HttpCallback cb);

	void updateIntMap(int api, Map header, HttpCallback cb);

	void updateMap(Map header, HttpCallback cb);

	void checkIntIntIntMap(int api, int arg1, int arg2, Map header, HttpCallback cb);

	void checkIntMap(int api, Map header, HttpCallback cb);

	void checkMap(Map header, HttpCallback cb);

	void fetchIntIntIntMap(int api, int arg1, int arg2, Map header, HttpCallback cb);

	void fetchIntStringStringMap(int api, String arg1, String arg2, Map header, HttpCallback cb);

	void fetchIntStringMap(int api, String arg1, Map header, HttpCallback cb);

	void fetchIntMap(int api, Map header, HttpCallback cb);

	void fetchMap(Map header, HttpCallback cb);

	void fetchStringIntMap(String api, int arg1, Map header, HttpCallback cb);

	void fetchStringStringStringMap(String api, String arg1, String arg2, Map header, HttpCallback cb);

	void fetchStringStringMap(String api, String arg1, Map header, HttpCallback cb);

	void fetchStringMap(String api, Map header, HttpCallback cb);

	void bindIntIntIntMap(int api, int arg1, int arg2, Map header, HttpCallback cb);

	void bindIntMap(int api, Map header, HttpCallback cb);

	void bindMap(Map header, HttpCallback cb);

	void unbindIntIntIntMap(int api, int arg1, int arg2, Map header, HttpCallback cb);

	void unbindIntMap(int api, Map header, HttpCallback cb);

	void unbindMap(Map header, HttpCallback cb);

    void saveIntIntIntMap(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void saveIntMap(int api, Map header, HttpCallback cb);

    void saveMap(Map header, HttpCallback cb);

    void loadIntIntIntMap(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void loadIntMap(int api, Map header, HttpCallback cb);

    void loadMap(Map header, HttpCallback cb);

    void openIntIntIntMap(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void openMap(Map header, HttpCallback cb);

    void closeIntIntIntMap(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void resetIntIntIntMap(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void reportIntIntIntMap(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void pauseIntIntIntMap(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void resumeIntIntIntMap(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void cancelIntIntIntMap(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void submitIntIntIntMap(int api, int arg1, int arg2, Map header, HttpCallback cb);

    void submitIntStringStringMap(int api, String arg1, String arg2, Map header, HttpCallback cb);

    void submitIntMap(int api, Map header, HttpCallback cb);

    void submitMap(Map header, HttpCallback cb);

}
