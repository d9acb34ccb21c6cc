/*
 * Shows seven service tiles that each open another screen, above an auto-advancing banner of up to
 * five news items read from HomeActivity.newstop. On the first resume that finds data, onResume
 * builds one page and one indicator dot per item, then installs an endless adapter and a touch
 * listener. Every resume restarts a Timer. The timer fires on a background thread and posts
 * message 1 to viewHandler, which moves the pager forward one page on the main thread, and
 * onPageSelected then highlights the matching dot. onPause and onDestroy cancel the timer, and
 * touching the pager pauses advancing until the finger lifts.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landetia.cache.ImageLoader;
import com.landetia.rcc.R;
import com.landetia.rcc.pojo.NewsTop;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ApplicationActivity extends  InterceptKeyBackActivity implements View.OnClickListener{
	private FrameLayout flDaoHang;//导航
	private FrameLayout fl4S;//4S
	private FrameLayout flWeiZhang;//违章
	private FrameLayout flGaoJing;//告警
	private FrameLayout flTianQi;//天气
	private FrameLayout flZhouBian;//周边
	private FrameLayout flLuKuang;//路况
	private ImageLoader mImageLoader;
	private ViewPager mViewPager;//广告轮询
	private ArrayList<View> mViews;
	private MyPagerAdapter adapter;
	private LinearLayout lvPicIndicator; // 指示器容器
	/**
	 * The timer thread reads this before each tick. It is false while paused or while the user
	 * drags the banner, so ticks are skipped without cancelling the timer.
	 */
	private boolean isContinue = true;
	/**
	 * Both values are in milliseconds: the first advance comes after 5 s, then one every 5 s.
	 */
	private long delay = 5 * 1000;
	private long period = 5 * 1000;
	/**
	 * Only one timer is live at a time, because startTimer cancels the previous one before
	 * replacing it.
	 */
	private Timer timer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.application);
		initView();
		addListener();
	}

	private void initView() {
		mImageLoader=new ImageLoader(this);
		mViews=new ArrayList<View>();
		flDaoHang=(FrameLayout) findViewById(R.id.daohang);
		fl4S=(FrameLayout) findViewById(R.id.four_s);
		flWeiZhang=(FrameLayout) findViewById(R.id.weizhang);
		flGaoJing=(FrameLayout) findViewById(R.id.gaojing);
		flTianQi=(FrameLayout) findViewById(R.id.tianqi);
		flZhouBian=(FrameLayout) findViewById(R.id.zhoubian);
		flLuKuang=(FrameLayout) findViewById(R.id.lukuang);
		mViewPager =(ViewPager) findViewById(R.id.adv_pager);
		lvPicIndicator = (LinearLayout) findViewById(R.id.viewGroup);
	}

	private void addListener() {
		flDaoHang.setOnClickListener(this);
		fl4S.setOnClickListener(this);
		flWeiZhang.setOnClickListener(this);
		flGaoJing.setOnClickListener(this);
		flTianQi.setOnClickListener(this);
		flZhouBian.setOnClickListener(this);
		flLuKuang.setOnClickListener(this);
	}
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.daohang:start(NavigationActivity.class);break;
			case R.id.four_s:start(Car4sActivity.class);break;
			case R.id.weizhang:start(IllegalActivity.class);break;
			case R.id.gaojing:start(NotificationServiceActivity.class);break;
			case R.id.tianqi:start(WeatherActivity.class);break;
			case R.id.zhoubian:start(AroundActivity1.class);break;
			case R.id.lukuang:start(TrafficActivity.class);break;
		}
	}
	
	private void start(Class<?> c) {
		Intent intent = new Intent(this, c);
		// If the target activity is already in the task, it is brought to the front instead of a
		// new instance being created.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pages and dots are built only once. Later resumes skip to restarting the timer, so dots
		// are not added again.
		if(mViews.size() == 0){
		if(HomeActivity.newstop!=null){
			for(int i=0;i<HomeActivity.newstop.size();i++){
				NewsTop newsTop= (NewsTop) HomeActivity.newstop.get(i);
				String title=newsTop.getTopTitle();
				String url=newsTop.getTopImgUrl();
				if(url!=null){
					// Inserts a size suffix before the last four characters, e.g. "x/pic.jpg"
					// becomes "x/pic_600-400.jpg".
					String url1=url.substring(0,url.length()-4);
					String url2=url.substring(url.length()-4,url.length());
					String url3=url1+"_"+"600"+"-"+"400"+url2;
					// Only items at newstop indices 0 to 4 get a dot and a page. Items with a null
					// url are skipped and their index is not reused, so fewer than five pages can
					// result.
					if(i<5){
						LinearLayout.LayoutParams menuLinerLayoutParames = new LinearLayout.LayoutParams(
								30, 30, 1f);
						ImageView ivPicIndicator = new ImageView(this);
						ivPicIndicator.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
						// The first dot starts highlighted because the pager opens on a position
						// whose remainder is 0.
						if (i == 0) {
							ivPicIndicator
									.setImageResource(R.drawable.home_focused);
						} else {
							ivPicIndicator
									.setImageResource(R.drawable.home_normal);
						}
						lvPicIndicator.addView(ivPicIndicator,
								menuLinerLayoutParames);
					
					
					View tab=new View(this);
					tab=getLayoutInflater().inflate(R.layout.news_list_top, null);
					TextView tabtext=new TextView(this);
					tabtext=(TextView) tab.findViewById(R.id.textView1);
					ImageView tabimage=new ImageView(this);
					tabimage=(ImageView) tab.findViewById(R.id.imageView1);
					mImageLoader.DisplayImage(url3, tabimage, false);
					tabtext.setText(title+"");
					// Captured so the click reads the entry at this newstop index rather than the
					// pager position.
					final int newsIndex=i;
					tab.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							int i=newsIndex;
							int id=HomeActivity.newstop.get(i).getTopId();
							int type=HomeActivity.newstop.get(i).getTopType();
							Bundle bundle=new Bundle();
							bundle.putInt("newstype", type);
							bundle.putInt("newsid", id);
							Intent intent=new Intent(ApplicationActivity.this,NewsDetailsActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
					mViews.add(tab);
				}
				}
			}
			
			}
		if(mViews.size()!=0){
		adapter = new MyPagerAdapter(mViews);
		mViewPager.setAdapter(adapter);
		// Starting at size*100 lets the user swipe backwards from the start. With 5 pages it opens
		// on 500, and 500 % 5 = 0 shows the first page.
		mViewPager.setCurrentItem(mViews.size() * 100);
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
		mViewPager.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					// Down and move pause auto-advance. Up and any other action, such as cancel,
					// resume it and restart the timer so the next tick is a full period away.
					// Returning false leaves the swipe to the ViewPager.
					case MotionEvent.ACTION_DOWN:isContinue = false;break;
					case MotionEvent.ACTION_MOVE:isContinue = false;break;
					case MotionEvent.ACTION_UP:isContinue = true;startTimer(delay, period);break;
					default:isContinue = true;startTimer(delay, period);break;
				}
				return false;
			}
		}
			);
		}
		}
		if(mViews.size()!=0){
		isContinue = true;
		startTimer(delay, period);
		}
	}

	@Override
	protected void onPause() {
		isContinue = false;
		cancelTimer();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		isContinue = false;
		cancelTimer();
		super.onDestroy();
	}

	/**
	 * 开启定时器
	 * 
	 * @param delay
	 *            延迟时长
	 * @param period
	 *            间隔时长
	 */
	private void startTimer(long delay, long period) {
		cancelTimer();
		
		timer = new Timer();
		// Runs on the Timer's own thread, so it only posts a message, and the page change happens
		// in viewHandler.
		timer.schedule(new TimerTask() {
			public void run() {
				if (isContinue) {
					Message msg = viewHandler.obtainMessage();
					msg.what = 1;
					viewHandler.sendMessage(msg);
				}
			}
		}, delay, period);
	}
	/**
	 * 取消定时器
	 */
	private void cancelTimer() {
		
		
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may change
	 * mViewPager. Message 1 advances by one page.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int curItem = mViewPager.getCurrentItem();
				mViewPager.setCurrentItem(curItem + 1);
				break;
			}
			super.handleMessage(msg);
		}

	};

		private class MyPagerOnPageChangeListener implements
			android.support.v4.view.ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			Log.i("zj", "position=" + arg0);
			// Dots and pages are added together, so the remainder maps any position to its dot.
			// Position 503 with 5 dots highlights dot 3.
			int more = arg0 % lvPicIndicator.getChildCount();
			for (int i = 0; i < lvPicIndicator.getChildCount(); i++) {
				if (i == more) {
					((ImageView) lvPicIndicator.getChildAt(i))
							.setImageResource(R.drawable.home_focused);
				} else {
					((ImageView) lvPicIndicator.getChildAt(i))
							.setImageResource(R.drawable.home_normal);
				}
			}

		}

	}

	public class MyPagerAdapter extends PagerAdapter {

		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			if (position >= mListViews.size()) {
				int item = position % mListViews.size();
				position = item;
			}
			if (position < 0) {
				int item = -position;

			}
		}

		@Override
		public int getCount() {
			// The near-endless count lets positions keep growing, and each position is mapped onto
			// the real list with position % size.
			return Integer.MAX_VALUE;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// One view object serves every position with the same remainder. Any exception from
			// addView is ignored, and the view is still returned as the page key.
			try {
				((ViewPager) container).addView(mListViews.get(position
						% mListViews.size()), 0);
			} catch (Exception e) {
			}
			return mListViews.get(position % mListViews.size());
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself as its key, so an identity comparison is
			// enough.
			return arg0==arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, and restoreState likewise restores nothing.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
	
	
	

}
