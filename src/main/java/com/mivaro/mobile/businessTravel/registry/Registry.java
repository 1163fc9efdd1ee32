/*
 * Contract for looking up and storing named RegistryItem entries.
 */
package com.mivaro.mobile.businessTravel.registry;

public interface Registry {
    RegistryItem find(Object key);

    void store(String name, RegistryItem item);
}
