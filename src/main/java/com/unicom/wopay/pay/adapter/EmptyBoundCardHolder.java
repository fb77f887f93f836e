/*
 * Empty holder type in the adapter package; it declares no fields or methods.
 */
package com.unicom.wopay.pay.adapter;

class EmptyBoundCardHolder {
}
