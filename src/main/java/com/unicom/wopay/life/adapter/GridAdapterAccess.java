/*
 * Package-private empty class with no members in this adapter package.
 */
package com.unicom.wopay.life.adapter;

class GridAdapterAccess {
}
