/*
 * Holder type with no fields or methods declared.
 */
package com.unicom.wopay.withdraw.adapter;

class PlaceholderHolder {
}
