package com.unicom.wopay.coupons.adapter;

/**
 * 功能: 优惠券列表占位对象
 */
class CouponPlaceholderHolder {
}
