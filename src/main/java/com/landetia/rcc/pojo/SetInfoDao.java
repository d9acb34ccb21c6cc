/*
 * Builds a fixed list of eight distance choices, from 50 to 1000 metres, each a SetInfo with only
 * its name text set, for SetAdapter to display.
 */
package com.landetia.rcc.pojo;

import android.content.Context;

import java.util.ArrayList;

public class SetInfoDao {
	private Context context;
	
	public SetInfoDao(Context context) {
		this.context = context;
	}

	public ArrayList<SetInfo> getSetInfos() {// 返回Set类的ArrayList数组
		// A new list is built on each call, so a caller can change it without affecting other
		// calls.
		ArrayList<SetInfo> setInfos = new ArrayList<SetInfo>();

		SetInfo setInfo = new SetInfo();
		setInfo.setTvSetInfo_Name("50米");
		setInfos.add(setInfo);
		
		SetInfo setInfo1_1 = new SetInfo();
		setInfo1_1.setTvSetInfo_Name("100米");
		setInfos.add(setInfo1_1);

		SetInfo setInfo2 = new SetInfo();
		setInfo2.setTvSetInfo_Name("200米");
		setInfos.add(setInfo2);

		SetInfo setInfo3 = new SetInfo();
		setInfo3.setTvSetInfo_Name("300米");
		setInfos.add(setInfo3);//向集合添加新的元素


        // Entries are in ascending distance order, and position comes from insertion order, not
        // variable names: 500米 is index 4 and 1000米 is index 7.
        SetInfo setInfo5 = new SetInfo();
        setInfo5.setTvSetInfo_Name("500米");
        setInfos.add(setInfo5);

		SetInfo setInfo4 = new SetInfo();
		setInfo4.setTvSetInfo_Name("600米");
		setInfos.add(setInfo4);

        SetInfo setInfo6 = new SetInfo();
        setInfo6.setTvSetInfo_Name("800米");
        setInfos.add(setInfo6);

        SetInfo setInfo7 = new SetInfo();
        setInfo7.setTvSetInfo_Name("1000米");
        setInfos.add(setInfo7);
		return setInfos;
	}
}
