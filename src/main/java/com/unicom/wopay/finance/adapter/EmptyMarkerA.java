/*
 * Declares an empty package-private class with no members.
 */
package com.unicom.wopay.finance.adapter;

class EmptyMarkerA {
}
