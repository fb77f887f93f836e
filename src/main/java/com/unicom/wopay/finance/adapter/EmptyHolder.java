/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.unicom.wopay.finance.adapter;

class  EmptyHolder{
	
}
