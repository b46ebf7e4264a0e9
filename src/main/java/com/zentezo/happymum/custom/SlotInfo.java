/*
 * Plain record that pairs a position with its data and a recycled flag.
 */
package com.zentezo.happymum.custom;

class SlotInfo {
    int position;
    Object data;
    boolean recycled;
}
