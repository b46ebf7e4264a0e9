/*
 * Orders SlotInfo records by ascending position by subtracting positions; for example, 3 against 7
 * gives -4.
 */
package com.zentezo.happymum.custom;

import java.util.Comparator;

class SlotInfoComparator implements Comparator {

    public int compareSlots(SlotInfo first, SlotInfo second) {
        return first.position - second.position;
    }

    public int compare(Object lhs, Object rhs) {
        return compareSlots((SlotInfo) lhs, (SlotInfo) rhs);
    }
}
