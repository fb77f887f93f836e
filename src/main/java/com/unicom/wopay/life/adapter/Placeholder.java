/*
 * Empty package-private class with no fields or methods.
 */
package com.unicom.wopay.life.adapter;

class Placeholder {

}
