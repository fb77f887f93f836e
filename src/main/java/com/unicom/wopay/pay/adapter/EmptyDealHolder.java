package com.unicom.wopay.pay.adapter;

/** 
 * @description 空项
 */
class EmptyDealHolder {

}
