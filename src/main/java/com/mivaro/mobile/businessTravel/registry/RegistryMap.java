/*
 * Registry backed by a raw HashMap: store puts the item under its String name, and find casts
 * whatever get returns to RegistryItem, so an absent key gives null.
 */
package com.mivaro.mobile.businessTravel.registry;

import java.util.HashMap;

public class RegistryMap extends HashMap implements Registry {
    @Override
    public RegistryItem find(Object key) {
        return (RegistryItem) get(key);
    }

    @Override
    public void store(String entryName, RegistryItem entryValue) {
        put(entryName, entryValue);
    }
}
