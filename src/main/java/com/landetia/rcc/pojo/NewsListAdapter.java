/*
 * Supplies a ListView with news rows. Position 0 is a pinned top item taken from the static
 * HomeActivity.newstop list and matched by this adapter's news type. Every later position maps to
 * news[pos - 1]. For each row, a size suffix is inserted before the last four characters of the
 * image URL, and the result is passed to ImageLoader. setFlagBusy chooses the final DisplayImage
 * flag used for ordinary rows.
 */
package com.landetia.rcc.pojo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landetia.cache.ImageLoader;
import com.landetia.rcc.R;
import com.landetia.rcc.ui.activity.HomeActivity;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter {
	Context context;
	ArrayList<NewsList> news = null;
	private ImageLoader mImageLoader;
	/**
	 * Selects the third DisplayImage argument for ordinary rows only; the top row always passes
	 * false.
	 */
	private boolean mBusy = false;
	private int  newsType;
	public NewsListAdapter(Context context,int newstype,ArrayList<NewsList> news) {
		this.context = context;
		this.news = news;
		this.newsType =newstype;
		mImageLoader = new ImageLoader(context);
	}
	
	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
	}

	/**
	 * Adds one slot for the top row, so an empty news list still gives a count of 1; news must not
	 * be null.
	 */
	public int getCount() {
		// 第0项为置顶新闻
		return news.size()+1;
	}

	public Object getItem(int pos) {
		// Position 0 has no NewsList behind it, so it returns null; position 3 returns
		// news.get(2).
		return pos == 0 ? null : news.get(pos - 1);
	}

	public long getItemId(int pos) {
		return pos;
	}
	
	public void showSelectedPos(int position) {
		Log.i("RCC_DEBUG", "showSelectedPos");	
	}
	
	public View getView(int pos, View convertView, ViewGroup parent) {
		String imgurl = null;
		View view ;
		String part1 = null;
		String part2 = null;
		ViewHolder viewHolder ;
		// A new view is inflated on every call and convertView is ignored, so the tag set at the
		// end is never read back here.
		if (pos==0) {
			view = LayoutInflater.from(context).inflate(R.layout.news_list_top,
					null);
			viewHolder = new ViewHolder();
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.textView1);
			viewHolder.mImageView = (ImageView) view.findViewById(R.id.imageView1);
			// If several top entries share this type, the last match supplies both title and
			// image; with no match the image stays unset and the title keeps its layout text.
			for(int i=0;i<HomeActivity.newstop.size();i++){
				if(this.newsType ==HomeActivity.newstop.get(i).getTopType()){
					imgurl =HomeActivity.newstop.get(i).getTopImgUrl();
					viewHolder.tvTitle.setText(HomeActivity.newstop.get(i).getTopTitle());
				}		
			}
			if(imgurl!=null){
				 // Assumes a four-character extension and a URL at least four characters long, or
				 // substring throws: "a/b.jpg" becomes "a/b_600-400.jpg".
				 part1 = imgurl.substring(0, imgurl.length()-4);
				 part2 =imgurl.substring(imgurl.length()-4, imgurl.length());
				imgurl= part1+"_"+"600"+"-"+"400"+part2;
				mImageLoader.DisplayImage(imgurl,viewHolder.mImageView, false);						
			}	
		} else {
							
			NewsList newslist = news.get(pos-1);
			view = LayoutInflater.from(context).inflate(R.layout.news_list_item,
					null);

			viewHolder = new ViewHolder();
	
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.newstitle);
			viewHolder.tvIntro = (TextView) view.findViewById(R.id.intro);
			viewHolder.mImageView = (ImageView) view.findViewById(R.id.imageView);
			imgurl = newslist.getImgUrl();
			if(imgurl!=null){
				// Same rewrite with 153-112, e.g. "x.png" becomes "x_153-112.png".
				part1 = imgurl.substring(0, imgurl.length()-4);
				part2 =imgurl.substring(imgurl.length()-4, imgurl.length());
				imgurl =part1+"_"+"153"+"-"+"112"+part2;
			}
			viewHolder.tvTitle.setText(newslist.getNewsTitle());
			if(newslist.getImgUrl()!=null){
				
				if (mBusy == false) {
					mImageLoader.DisplayImage(imgurl,
							viewHolder.mImageView, false);
				} else {
					mImageLoader.DisplayImage(imgurl,
							viewHolder.mImageView, true);
				}
			}
			
			// A null intro leaves the intro view showing the layout's own text.
			if(pos!=0&&newslist.getNewsIntro()!=null)
			{viewHolder.tvIntro.setText(newslist.getNewsIntro());}
		}
		view.setTag(viewHolder);
		return view;

	}

	static class ViewHolder {
		TextView tvTitle;
		TextView tvIntro;
		ImageView mImageView;
	}

}
