/*
 * Empty marker type; AdController keeps one through setAdListener.
 */
package com.ixsario.kingads;

public interface AdListener {

}
