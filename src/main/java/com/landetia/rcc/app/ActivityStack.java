/*
 * Keeps one static stack of activities; init must run before push, remove or finishAll, since the
 * stack is null until then.
 */
package com.landetia.rcc.app;

import com.landetia.rcc.base.BaseActivity;

import java.util.Stack;

/**
 * 用于管理所有的activity，全局一个stack
 * 
 */
public class ActivityStack {
	private static Stack<BaseActivity> activities;
	public static void init(){
		activities = new Stack<BaseActivity>();
	}
	
	public static void push(BaseActivity activity){
		activities.add(activity);
	}
	public static void remove(BaseActivity activity){
		if (activity!=null)
			activities.remove(activity);
	}
	public static void finishAll(){
		// Calls finish only on activities that are not already finishing, then empties the stack.
		for (BaseActivity activity:activities){
			if (!activity.isFinishing())
				activity.finish();
		}
		activities.clear();
	}
	
}
