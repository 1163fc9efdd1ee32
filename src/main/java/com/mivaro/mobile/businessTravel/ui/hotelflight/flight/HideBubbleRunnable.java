/*
 * Lets a CityPicker hide its bubble from a posted task; the task keeps the picker reachable until
 * it runs.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

/**
 * Posted task that hides the owner's bubble when it runs.
 */
final class HideBubbleRunnable implements Runnable {
    final CityPicker owner;

    HideBubbleRunnable(CityPicker owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        this.owner.hideBubble();
    }
}
