/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.unicom.wopay.pay.ui;

public interface PassSettingCallback {
}
