/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.unicom.wopay.wallet.model.adapter;

class BillPlaceholder {}
