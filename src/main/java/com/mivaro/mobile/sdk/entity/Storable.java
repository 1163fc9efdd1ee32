package com.mivaro.mobile.sdk.entity;

/**
 * Declares no methods, so implementing it only marks a type, as BaseRecord does.
 */
public interface Storable {
}
