package com.landetia.rcc.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.BadgeView;
import com.landetia.rcc.pojo.DaysWthDetails;
import com.landetia.rcc.pojo.MessageDao;
import com.landetia.rcc.pojo.RccMessage;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 爱车管家
 */
public class LoveCarActivity extends InterceptKeyBackActivity implements View.OnClickListener, IApiListener{

    private FrameLayout flAiChe, flCheKuang, flBaoXian, flWeiXiu, flBaoYang, flAnQuan, flXinXi;//爱车，车况，保险，维修，保养，安全，信息
    private TextView tvBadge;
    private LinearLayout llWthInfo;
    private View loading;
    private LinearLayout llWeather;
    private TextView tvLocation, tvDay, tvWashing, tvWeather, tvTemperature, tvWind;
    private ImageView ivWthPic;
    // 天气图标,Key：天气状况
    private Map<String, Integer> mWeatherIcon;
    private Dialog dialog;
    private ArrayList<RccMessage> msgslist = new ArrayList<RccMessage>();
	private BadgeView badge = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.love_car);
        initView();
        addListener();
        
        initWeatherIconMap();
    }

    private void initView() {
        flAiChe = (FrameLayout) findViewById(R.id.aiche);
        flCheKuang = (FrameLayout) findViewById(R.id.chekuang);
        flBaoXian = (FrameLayout) findViewById(R.id.baoxian);
        flWeiXiu = (FrameLayout) findViewById(R.id.weixiu);
        flBaoYang = (FrameLayout) findViewById(R.id.baoyang);
        flAnQuan = (FrameLayout) findViewById(R.id.anquan);
        flXinXi = (FrameLayout) findViewById(R.id.xinxi);
        tvBadge = (TextView) findViewById(R.id.tvBadge);
        
        llWthInfo = (LinearLayout) findViewById(R.id.wth_info);
        loading = findViewById(R.id.Loading);
        llWeather = (LinearLayout) findViewById(R.id.weatherdata);
        tvDay = (TextView) findViewById(R.id.app_today);
        tvWashing = (TextView) findViewById(R.id.washing);
        tvLocation = (TextView) findViewById(R.id.location);
        
        tvTemperature = (TextView) findViewById(R.id.app_tmp);
        tvWeather = (TextView) findViewById(R.id.app_wth);
        tvWind = (TextView) findViewById(R.id.app_wind);
        
        ivWthPic = (ImageView) findViewById(R.id.imageView1);
    }
    
    public Map<String, Integer> getWeatherIconMap() {
        return mWeatherIcon;
    }

    // 初始化天气图标(map)
    private void initWeatherIconMap() {
        mWeatherIcon = new HashMap<String, Integer>();
        mWeatherIcon.put("暴雪", R.drawable.wip_storm_snow);
        mWeatherIcon.put("暴雨", R.drawable.wip_heavy_rain);
        mWeatherIcon.put("大暴雨", R.drawable.wip_storm);
        mWeatherIcon.put("大雪", R.drawable.wip_heavy_snow);
        mWeatherIcon.put("大雨", R.drawable.wip_rain);
        mWeatherIcon.put("雷阵雨", R.drawable.wip_thunderstorm);
        mWeatherIcon.put("雷阵雨冰雹", R.drawable.wip_icy);
        mWeatherIcon.put("特大暴雨", R.drawable.wip_storm);
        mWeatherIcon.put("小雪", R.drawable.wip_light_snow);
        mWeatherIcon.put("小雨", R.drawable.wip_rain);
        mWeatherIcon.put("阴", R.drawable.wip_overcast);
        mWeatherIcon.put("雨夹雪", R.drawable.wip_snow_rain);
        mWeatherIcon.put("阵雪", R.drawable.wip_heavy_snow);
        mWeatherIcon.put("中雪", R.drawable.wip_snow);
        mWeatherIcon.put("中雨", R.drawable.wip_rain);

        Time t = new Time();
        t.setToNow();
        int hour = t.hour; // 0-23
        Log.i("rcc_lovecar","当前几点："+hour);
        if ((hour >= 0 && hour < 6) || hour >= 18) {
            mWeatherIcon.put("多云", R.drawable.wip_cloudy_n);
            mWeatherIcon.put("沙尘暴", R.drawable.wip_dust_n);
            mWeatherIcon.put("雾", R.drawable.wip_fog_n);
            mWeatherIcon.put("阵雨", R.drawable.wip_showers_n);
            mWeatherIcon.put("晴", R.drawable.wip_sunny_n);
        } else {
            mWeatherIcon.put("多云", R.drawable.wip_cloudy);
            mWeatherIcon.put("沙尘暴", R.drawable.wip_dust);
            mWeatherIcon.put("雾", R.drawable.wip_fog);
            mWeatherIcon.put("阵雨", R.drawable.wip_showers);
            mWeatherIcon.put("晴", R.drawable.wip_sunny);
        }
    }

    private void addListener() {
        llWthInfo.setOnClickListener(this);
        flAiChe.setOnClickListener(this);
        flCheKuang.setOnClickListener(this);
        flBaoXian.setOnClickListener(this);
        flWeiXiu.setOnClickListener(this);
        flBaoYang.setOnClickListener(this);
        flAnQuan.setOnClickListener(this);
        flXinXi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.wth_info:// 天气
            start(WeatherActivity.class);
            break;
        case R.id.aiche:// 爱车
            start(MycarActivity.class); // MycarActivity
            break;
        case R.id.chekuang:// 车况
            start(RtCarActivity.class);
            break;
        case R.id.baoxian:// 保险账户
            start(InsuranceAccountingActivity.class);
            break;
        case R.id.weixiu:// 维修方式
            start(RepairModeActivity.class);
            break;
        case R.id.baoyang:// 保养周期
            start(MaintainCycleActivity.class);
            break;
        case R.id.anquan:// 安全里程
            start(SecurityActivity.class);
            break;
        case R.id.xinxi:// 消息
            start(MsgSearchActivity.class);
            break;

        default:
            break;
        }
    }

    private void start(Class<?> c) {
        Intent intent = new Intent(this, c);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map weather = new HashMap();
        weather.put("key", "weather");
        apiManager.getCurrWeather(HomeActivity.currCity, weather, this);
        Map messages = new HashMap();
        messages.put("key", "messages");
        apiManager.messages(messages, this);
    }
	  private void initBadge() {
	        MessageDao dao = new MessageDao(this);
	        if (msgslist.size() > 0) {
	            for (int j = 0; j < msgslist.size(); j++) {
	                Log.i("RCC_DEBUG", "msgslist.get(j).getType()=" + msgslist.get(j).getType());
	                if (msgslist.get(j).getType() <= 1) {
	                    for (RccMessage msg : msgslist) {
	                        msg.setMsgid(dao.getCount());
	                        msg.setReaded(false);
	                        dao.insert(msg);
	                    }
	                }
	            }
	        }
	        int newMsgnum = dao.getDBNewMsgCount();
	        if(newMsgnum>0)
	        {
	        	 if(null==badge)
		         {
		        	 //铃铛上显示消息数量
		        	 badge =new BadgeView(this,tvBadge);
		         }
		        badge.setText(newMsgnum+"");
		        badge.show();
	        }else
	        {
	        	if(null!=badge)
	        	{
	        		badge.hide();
	        	}
	        }
	    }

	

	@Override
	public void onSuccess(Map tags, Object response) {
        if("messages".equals(tags.get("key"))) {
        	msgslist = (ArrayList<RccMessage>) response;
            initBadge();
        } else {

            loading.setVisibility(View.GONE);
            llWeather.setVisibility(View.VISIBLE);
            tvLocation.setText(HomeActivity.currCity);

            DaysWthDetails todayWeather = (DaysWthDetails) response;
            
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
            String   str = formatter.format(curDate);
            tvDay.setText(str);

            String mWay = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
            if ("1".equals(mWay)) {
                mWay = "日";
            } else if ("2".equals(mWay)) {
                mWay = "一";
            } else if ("3".equals(mWay)) {
                mWay = "二";
            } else if ("4".equals(mWay)) {
                mWay = "三";
            } else if ("5".equals(mWay)) {
                mWay = "四";
            } else if ("6".equals(mWay)) {
                mWay = "五";
            } else if ("7".equals(mWay)) {
                mWay = "六";
            }
            tvWashing.setText("周" + mWay + "（今天）");
            tvWeather.setText(todayWeather.getWeather());
            tvTemperature.setText(todayWeather.getTmpLow() + "°C~" + todayWeather.getTmpHigh() + "°C");
            tvWind.setText("洗车指数：" + todayWeather.getXczl());

            if (getWeatherIconMap().containsKey(todayWeather.getWeather())) {
                int iconRes = getWeatherIconMap().get(todayWeather.getWeather());
                ivWthPic.setImageResource(iconRes);
            }
            
        }
        
        
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
	    loading.setVisibility(View.GONE);
        llWeather.setVisibility(View.VISIBLE);
	    Toast.makeText(this, "数据更新失败！", Toast.LENGTH_SHORT).show();
	}

}
