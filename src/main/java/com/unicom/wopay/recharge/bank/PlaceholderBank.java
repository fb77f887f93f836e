/*
 * Declares an empty type with no members.
 */
package com.unicom.wopay.recharge.bank;

class PlaceholderBank {
}
