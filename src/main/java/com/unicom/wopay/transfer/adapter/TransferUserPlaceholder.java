/*
 * Package-private class with no fields or methods, so it holds no state.
 */
package com.unicom.wopay.transfer.adapter;

class TransferUserPlaceholder{

}
