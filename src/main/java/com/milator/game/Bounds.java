/*
 * Holds a mutable integer range whose fields default to one and two.
 */
package com.milator.game;

public final class Bounds {
	public int min = 1;
	public int max = 2;
}
