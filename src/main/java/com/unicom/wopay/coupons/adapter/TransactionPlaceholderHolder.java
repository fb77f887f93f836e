package com.unicom.wopay.coupons.adapter;

/**
 * 功能:交易记录样式
 */
class TransactionPlaceholderHolder {
}
