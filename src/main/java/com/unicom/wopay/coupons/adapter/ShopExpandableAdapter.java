/*
 * Expandable list of shops built from one flat list of CouponProductBean. setItems splits it:
 * beans with an empty product description become groups, and beans are filed in a map of child
 * lists, a group under its own product name and the others under their description. Child lookups
 * go through the group's product name, and both row views are inflated fresh on every call.
 */
package com.unicom.wopay.coupons.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.coupons.bean.CouponProductBean;
import com.unicom.wopay.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能: 商家列表
 *
 */
public class ShopExpandableAdapter extends BaseExpandableListAdapter {
	List<CouponProductBean> items = new ArrayList<CouponProductBean>();
	List<CouponProductBean> parents = null;
	/**
	 * Maps a name to its child beans; each group bean is inserted at index 0 of the list under its
	 * own name.
	 */
	HashMap<String, ArrayList<CouponProductBean>> childrenByParent = null;
	Context context;
	LayoutInflater inflater;

	/**
	 * 功能: 构造函数
	 * 
	 */
	public ShopExpandableAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 功能: 获取店名列表内容
	 * 
	 * @param groupPosition 条目ID
	 * @return 店名条目
	 */
	public CouponProductBean getParentItem(int groupPosition) {
		return parents == null ? null : parents.get(groupPosition);
	}

	/**
	 * 功能: 获取店名下的地址和电话
	 * 
	 * @param groupPosition 条目ID
	 * @param childPosition 条目ID
	 * @return 子条目
	 */
	public CouponProductBean getChildItem(int groupPosition, int childPosition) {

		return childrenByParent.get(parents.get(groupPosition).getProductName())
				.get(childPosition);
	}

	/**
	 * 功能:设置显示的数据
	 * 
	 *
	 */
	public void setItems(List<CouponProductBean> items) {
		this.items = items;
		// New containers are made only for a non-empty list; an empty list skips the loop and
		// leaves parents and the map from the previous call in place.
		if (this.items.size() > 0) {
			parents = new ArrayList<CouponProductBean>();
			childrenByParent = new HashMap<String, ArrayList<CouponProductBean>>();
		}
		for (CouponProductBean i : this.items) {
			// Example: bean B with description "N", then bean A with no description and name "N",
			// give one group A and children "N" = [A, B], because B starts the list and A is
			// inserted in front.
			if (TextUtils.isEmpty(i.getProductDesc())) {
				Logger.error("shop", "parent add___" + i.getProductType());
				parents.add(i);
				if (childrenByParent.containsKey(i.getProductName())) {
					Logger.error("shop", "child add___" + i.getProductType());
					childrenByParent.get(i.getProductName()).add(0, i);

				} else {
					Logger.error("shop", "child init add___" + i.getProductType());
					ArrayList<CouponProductBean> list = new ArrayList<CouponProductBean>();
					list.add(i);
					childrenByParent.put(i.getProductName(), list);
				}
			} else {

				// A description that matches no group name still gets its own list, but it is
				// never shown, since every child lookup uses a group's product name.
				if (childrenByParent.containsKey(i.getProductDesc())) {
					Logger.error("shop",
							"else child add___" + i.getProductType());
					childrenByParent.get(i.getProductDesc()).add(i);
				} else {
					Logger.error("shop",
							"else child init add___" + i.getProductType());
					ArrayList<CouponProductBean> list = new ArrayList<CouponProductBean>();
					list.add(i);
					childrenByParent.put(i.getProductDesc(), list);
				}

			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are just positions, in line with hasStableIds returning false.
		return childrenByParent == null ? 0 : childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View row, ViewGroup parent) {
		// The passed row is ignored; a new row and holder are inflated on every call.
		ShopChildViewHolder holder = new ShopChildViewHolder();
		row = inflater.inflate(R.layout.wopay_coupon_shop_list_child, null);
		holder.childTv = (TextView) row
				.findViewById(R.id.wopay_coupon_shop_child_tv);
		holder.addressTv = (TextView) row
				.findViewById(R.id.wopay_coupon_shop_address_tv);
		holder.phoneTv = (TextView) row
				.findViewById(R.id.wopay_coupon_shop_phone_tv);
		// The title shows productId, and the address and phone views show productUnit and
		// productStock of the child bean.
		holder.childTv.setText(childrenByParent
				.get(parents.get(groupPosition).getProductName())
				.get(childPosition).getProductId());
		holder.addressTv.setText(childrenByParent
				.get(parents.get(groupPosition).getProductName())
				.get(childPosition).getProductUnit());
		holder.phoneTv.setText(childrenByParent
				.get(parents.get(groupPosition).getProductName())
				.get(childPosition).getProductStock());
		return row;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Zero when setItems never built the map or when no list exists under the group's name.
		if (childrenByParent == null) {
			return 0;
		} else if (childrenByParent.get(parents.get(groupPosition).getProductName()) == null) {
			Logger.error("shop", "child count 000");
			return 0;
		} else {
			Logger.error("shop",
					"child count==" + childrenByParent.get(parents.get(groupPosition).getProductName()).size());
			return childrenByParent.get(parents.get(groupPosition).getProductName()).size();
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getParentItem(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return parents == null ? 0 : parents.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return parents == null ? 0 : groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View row,
			ViewGroup parent) {
		ShopParentViewHolder holder = new ShopParentViewHolder();
		row = inflater.inflate(R.layout.wopay_coupon_shop_list_parent, null);
		holder.parentTv = (TextView) row
				.findViewById(R.id.wopay_coupon_shop_parent_tv);
		holder.arrowIv = (ImageView) row.findViewById(R.id.arrow_iv);
		holder.lineIv = (ImageView) row.findViewById(R.id.imageView1);
		holder.parentTv.setText(parents.get(groupPosition).getProductId());
		// An expanded group gets a down arrow and hides its divider line; a collapsed one gets a
		// right arrow and shows the line.
		if (isExpanded) {
			holder.arrowIv
					.setBackgroundResource(R.drawable.wopay_arrow_black_bottom);
			holder.lineIv.setVisibility(View.INVISIBLE);
		} else {
			holder.arrowIv
					.setBackgroundResource(R.drawable.wopay_arrow_black_right);
			holder.lineIv.setVisibility(View.VISIBLE);
		}
		return row;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false makes child rows non-clickable.
		return false;
	}

}
