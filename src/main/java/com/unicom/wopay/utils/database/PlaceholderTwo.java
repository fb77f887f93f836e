/*
 * Empty public class with no fields, methods or behaviour.
 */
package com.unicom.wopay.utils.database;

public class PlaceholderTwo {
}
