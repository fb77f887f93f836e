/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.unicom.wopay.creditpay.adapter;

class BankPlaceholder {
}
