/*
 * An empty public class with no fields or methods.
 */
package com.unicom.wopay.utils.database;

public class EmptyHolder
{
}
