/*
 * Empty abstract base type for every value held in a Registry.
 */
package com.mivaro.mobile.businessTravel.registry;

public abstract class RegistryItem {
    public RegistryItem() {
    }
}
