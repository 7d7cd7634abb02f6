package com.galdetor.Interfaces;

/**
 * A screen that can clear its input controls.
 */
public interface clearControl {

    void onClearControl();
}
