/*
 * Backs a paged grid of menu cells with one shared MenuInfo list. The first page shows list
 * indices 0 to 11. The second page shows index 12 onward, because getItem, getItemId, getView and
 * moveItem all add 12 to the page-relative position when secondPage is true. One selected cell,
 * held as a page-relative index, is drawn blank. moveItem reorders the list in place, marks the
 * target cell, slides the given view from the old cell's center to the new one, saves the whole
 * list as JSON with the menu version, and then refreshes the grid.
 */
package com.unicom.wopay.wallet.model.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.wallet.model.bean.MenuInfo;

import java.util.ArrayList;
import java.util.Properties;

public class MenuAdapter extends BaseAdapter {
	
	/**
	 * The list behind both pages. The caller's reference is kept, so the reordering done by
	 * moveItem is visible to anyone else holding the same list.
	 */
	private ArrayList<MenuInfo> menus = null;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Page-relative index of the cell that getView draws blank; -1 matches no cell.
	 */
	private int selectedPosition = -1;
	private UserSession session;

	private AQuery imageLoader;
	/**
	 * When true, every position passed in is shifted by 12 before menus is indexed.
	 */
	private boolean secondPage;
	/**
	 * 构造函数，初始化
	 * @param ctx
	 * @param menus
	 */
	public MenuAdapter(Context ctx, ArrayList<MenuInfo> menus) {
		// secondPage keeps its default of false, so this adapter shows the first page.
		init(ctx, menus);
	}
	
	public MenuAdapter(Context context,ArrayList<MenuInfo> menus,boolean secondPage){
		init(context, menus);
		this.secondPage=secondPage;
	}

	private void init(Context ctx, ArrayList<MenuInfo> menus) {
		this.inflater = LayoutInflater.from(ctx);
		this.context = ctx;
		this.menus = menus;
		session = new UserSession(ctx);
		this.imageLoader = new AQuery(ctx);
	}

	/**
	 * 清除编辑菜单，还原到初始状态
	 */
	public void clearSelection() {
		// -1 matches no cell, so every cell draws normally after the refresh.
		selectedPosition = -1;
		notifyDataSetChanged();
	}

	/**
	 * 设置编辑菜单的位置
	 * @param position
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * 
	 * 上下交换图片位置,insert:先插入后删除  ，
	 * @param view
	 * @param startPosition
	 * @param endPosition
	 */
	public void moveItem(View view, int startPosition, int endPosition) {
		// Positions are page-relative, so the list index is the position plus 12 on the second
		// page.
		int offset = secondPage ? 12 : 0;
		if (startPosition < endPosition) {
			// Moving forward inserts the copy just after the target first, which leaves the source
			// index unchanged, then removes the source. For [A,B,C,D] with start 0 and end 2,
			// inserting at 3 gives [A,B,C,A,D] and removing index 0 gives [B,C,A,D].
			this.menus
					.add(endPosition + 1 + offset, (MenuInfo) getItem(startPosition));
			this.menus.remove(startPosition + offset);
		}else if (startPosition > endPosition) {
			// Moving backward inserts at the target, which shifts the source one slot right, hence
			// the removal at start + 1. For [A,B,C,D] with start 3 and end 1, the insert gives
			// [A,D,B,C,D] and removing index 4 gives [A,D,B,C]. Equal positions leave the list
			// unchanged but still go through the select, animate and save steps.
			this.menus.add(endPosition + offset, (MenuInfo) getItem(startPosition));
			this.menus.remove(startPosition + 1 + offset);
		}
		// The moved item's new cell becomes the selected one, which getView draws blank after the
		// refresh below.
		this.selectedPosition = endPosition;
		// The view's own width and height are taken as the size of one cell when both centers are
		// computed.
		animateMove(view, getCenter(view, startPosition),
				getCenter(view, endPosition));
		
		//保存布局
		Gson gson = new Gson();
		// Gson serializes every item of both pages using field names as keys, so renaming a
		// MenuInfo field changes the stored format.
		String menusJson = gson.toJson(menus);
		Properties properties = new Properties();
		// Properties rejects null values, so getMenuVersion must return non-null here or the put
		// throws.
		properties.put("menuVer", session.getMenuVersion());
		properties.put("mebuPath", menusJson);
		AmountFormatter.saveProperties(context, "walletData.properties", properties);
		notifyDataSetChanged();
	}
	
	
	/**
	 * 返回view 点的坐标
	 * @param view
	 * @param position
	 * @return
	 */
	private Point getCenter(View view, int position) {
		// Assumes four cells per row, each the size of the view. For position 5 with a 100 by 80
		// view, column 1 and row 1 give the center (150, 120).
		int width = view.getWidth();
		int height = view.getHeight();
		int positionX=position % 4;
		int posistionY=position / 4;
		float centerX = (float) ((float)positionX * width + width * 0.5);
		float centerY = (float) ((float)posistionY * height + height * 0.5);
		return new Point((int)centerX, (int)centerY);
	}
	
	/**
	 * 
	 * 实现移动动画
	 * @param view
	 * @param startPoint
	 * @param endPoint
	 */
	protected final void animateMove(View view, Point startPoint,
			Point endPoint) {
		// The view is first drawn offset by start minus end and then moves back to zero offset, so
		// it appears to travel from the old cell to where it now sits. With start (50, 40) and end
		// (150, 120), it begins 100 to the left and 80 up.
		TranslateAnimation translateAnim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, startPoint.x - endPoint.x,
				TranslateAnimation.ABSOLUTE, 0,
				TranslateAnimation.ABSOLUTE, startPoint.y - endPoint.y,
				TranslateAnimation.ABSOLUTE, 0);
		translateAnim.setInterpolator(new AccelerateInterpolator(4));
		translateAnim.setDuration(350);
		// Fill is off, so after 350 ms the view is drawn at its real position with no leftover
		// offset.
		translateAnim.setFillEnabled(false);
		translateAnim.setFillAfter(false);
		view.clearAnimation();
		view.startAnimation(translateAnim);
	}


	// 加载网络图片到ImageView
	public void loadImage(ImageView imageView, String url) {
		
		// This AQuery image overload, with memCache true and fileCache false, keeps fetched images
		// in memory only.
		AQuery element = imageLoader.id(imageView);
	    element.image(url,
	    		  true,
	    		  false,
	    		  0,
	    		  -1,
	    		  null,
	    		  -2,
	    		  1F); 
	}
	
	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the grid to redraw.
	 */
	public void setMenus(ArrayList<MenuInfo> menus) {
		this.menus = menus;
	}
	
	public void setSecondPage(boolean secondPage) {
		this.secondPage = secondPage;
	}
	
	@Override
	public int getCount() {
		// The first page is capped at 12 cells, so 20 items give 12 and 5 items give 5. The second
		// page shows the rest, so 20 items give 8.
		if(secondPage == false){
			return (menus.size() > 11) ? 12 : menus.size();			
		}else{
			return (menus.size() - 12);
		}
	}

	@Override
	public Object getItem(int position) {
		// Takes a page-relative position and returns the item at its absolute list index.
		if(secondPage== true){
			position+=12;
		}
		return menus.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are absolute list indices, so position 2 on the second page gives id 14.
		if(secondPage== true){
			position+=12;
		}
		return position;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {		
	
		// The offset is applied before any lookup, so position matches the menus index, while
		// selectedPosition holds the unshifted grid index.
		if(secondPage == true){
			position+=12;
		}
		MenuViewHolder holder = null;
		// Each recycled cell carries its holder as the tag, so the three child lookups run only
		// when a cell is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wopay_money_main_griditem,
					null);
			holder = new MenuViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.wopay_money_main_griditem_iv);
			holder.label = (TextView) convertView
					.findViewById(R.id.wopay_money_main_griditem_tv);
			holder.hot = (ImageView) convertView
					.findViewById(R.id.wopay_money_hotIv);
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}
		// 显示logo和名字
		if ("".equals(menus.get(position).getName())
				|| menus.get(position).getName()==null) {
			// An empty or null name gives a blank cell with no hot badge.
			holder.icon.setImageBitmap(null);
			holder.label.setText("");
			holder.hot.setVisibility(View.GONE);
		} else {
			String url=menus.get(position).getBitmapUrl();
			// position is absolute at this point, so 12 is taken back off before comparing it with
			// the page-relative selection. On the second page, list index 15 matches
			// selectedPosition 3.
			if (selectedPosition != (secondPage ? position - 12 : position)) {// selectedPosition是指移动目标图片
				// 显示hot标识
				if ("1".equalsIgnoreCase(menus.get(position).getIsHot())) {// 判断该项是否有hot标识
					holder.hot.setVisibility(View.VISIBLE);
				} else {
					// Only non-hot items get the gray label color, and a textColor below still
					// overrides it.
					holder.hot.setVisibility(View.GONE);					
					holder.label
							.setTextColor(context.getResources().getColor(R.color.wopay_finance_gray));
				}

				// 有url则加载网络图片，否则显示本地icon
				if (!"".equals(url) && url != null) {
					// A non-empty URL takes priority. Otherwise localImg is used as a drawable
					// resource id.
					loadImage(holder.icon, url);
				} else {
					Drawable drawable = context.getResources().getDrawable(
							menus.get(position).getLocalImg());
					holder.icon.setImageDrawable(drawable);
				}

				if (!TextUtils.isEmpty(menus.get(position).getTextColor())) {
					// textColor is stored without the leading #, so FF8000 becomes #FF8000. A
					// value that Color.parseColor cannot read throws IllegalArgumentException.
					holder.label.setTextColor(Color.parseColor(
							"#" + menus.get(position).getTextColor()));
				}

				if (!TextUtils.isEmpty(menus.get(position).getTextSzie())) {
					// textSzie must be an integer string and is used as the label's horizontal
					// scale, so 2 doubles the glyph width. Non-numeric text throws
					// NumberFormatException.
					holder.label
							.setTextScaleX(Integer.parseInt(menus.get(position)
									.getTextSzie()));
				}

				holder.label.setText(menus.get(position).getName());

			} else {
				// 选择的目标空白处理
				holder.icon.setImageBitmap(null);
				holder.label.setText("");
				holder.hot.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
