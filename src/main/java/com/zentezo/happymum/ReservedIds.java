/*
 * Declares an empty final class with no fields or methods.
 */
package com.zentezo.happymum;

public final class ReservedIds {
}
