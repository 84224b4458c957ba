/*
 * Listener for AID changes, given as an event code and the AID.
 */
package com.norvirix.ut.device;

public interface AidCallback {
    void onAidEventChanged(int event, String aid);
}
