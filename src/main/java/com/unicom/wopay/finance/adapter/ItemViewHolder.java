package com.unicom.wopay.finance.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基于SparseArray 的ListView 优化帮助类（避免listview 滑动卡顿）
 * 
 *
 */
public class ItemViewHolder {

	/**
	 * 保存控件引用以免每次重新寻找
	 */
	private final SparseArray<View> views = new SparseArray<View>();
	/**
	 * 列表项根视图
	 */
	private View rootView;
	
	/**
	 * listview 里边每个item 的帮助类
	 */
	public ItemViewHolder(Context context, ViewGroup parent, int layoutId, int position){
		//id 为listitem 布局文件ID
		rootView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		// The tag lets obtain() get this holder back from a recycled row.
		rootView.setTag(this);
	} 
	
	/**
	 * A new row is inflated only when there is nothing to recycle. Otherwise the convertView must
	 * have been built here.
	 */
	public static ItemViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position){
		if (convertView == null) {
			return new ItemViewHolder(context, parent, layoutId, position);
		} else {
			return (ItemViewHolder) convertView.getTag();
		}
	}
	
	/**
	 * 获取每个listitem 的根view
	 */
	public View getRootView(){
		return rootView;
	}
	
	/**
	 * 获取展示view 视图控件
	 * 
	 * @param id
	 *            展示view 控件的id
	 */
	public <T extends View> T findView(int id) {
		@SuppressWarnings("unchecked")
		T v = (T) views.get(id);
		// The tree is searched on the first request for each id. An id that is not found caches
		// null, so later calls search again.
		if (v == null) {
			v = (T) rootView.findViewById(id);
			views.put(id, v);
		}
		return v;
	}
	
	/**
	 * 根据父view 获取子view</br>
	 * 
	 * <b>！！注意！！ 该方法不缓存，不要在循环中调用该方法</b>，需要多次获取，请自行缓存
	 * 
	 * @param id
	 *            子view 控件的id
	 * @param parent
	 *            父view
	 */
	public <T extends View> T findChildView(int id, View parent) {
		// Nothing is cached, unlike findView.
		@SuppressWarnings("unchecked")
		T v = (T) parent.findViewById(id);
		return v;
	}
	
	
}
