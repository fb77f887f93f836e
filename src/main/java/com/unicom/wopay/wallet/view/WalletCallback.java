/*
 * Empty marker interface in the wallet view package that declares no methods.
 */
package com.unicom.wopay.wallet.view;

public abstract interface WalletCallback {
}
