package com.mivaro.mobile.sdk.http;

/**
 * The name is stored once and has no accessor here.
 */
public abstract class NamedBase {
    private final String name;

    /**
     * Create a new NamedBase instance.
     *
     * @param name the name for the networking object.
     */
    protected NamedBase(String name) {
        this.name = name;
    }

}
