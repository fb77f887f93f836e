/*
 * An empty final class at the package root, with no members.
 */
package com.unicom.wopay;

public final class WopayRoot {
}
