/*
 * Serializable news item with a title, an intro, an int publish time and its list of NewsBody
 * parts.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息详情类
 * 
 *
 */
public class NewsDetails implements Serializable{
	
	private String title;// 新闻标题
	
	private String intro;// 新闻主题介绍
	
	private int publisht_at;// 新闻发布时间
	
	/**
	 * Starts as an empty list, so getNewsBody is non-null until setNewsBody stores another list,
	 * which is kept as given, not copied.
	 */
	private List<NewsBody> newsbody = new ArrayList<NewsBody>();// 新闻详情
	

	public String getNewsTitle() {
		return title;
	}

	public void setNewsTitle(String title) {
		this.title = title;
	}

	public String getNewsIntro() {
		return intro;
	}

	public void setNewsIntro(String intro) {
		this.intro = intro;
	}

	public int getNewsTime() {
		return publisht_at;
	}

	public void setNewsTime(int newsTime) {
		this.publisht_at = newsTime;
	}

	public List<NewsBody> getNewsBody() {
		return newsbody;
	}

	public void setNewsBody(List<NewsBody> newsBody) {
		this.newsbody = newsBody;
	}
	
	

}
