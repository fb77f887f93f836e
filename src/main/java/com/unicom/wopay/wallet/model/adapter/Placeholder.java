/*
 * Declares an empty package-private class with no members.
 */
package com.unicom.wopay.wallet.model.adapter;

class Placeholder {
}
