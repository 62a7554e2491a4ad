/*
 * Empty marker type passed to setHolder and stored with the interstitial mode.
 */
package com.ixsario.kingads;

public interface AdHolder {

}
