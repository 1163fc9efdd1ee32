package com.mivaro.mobile.sdk.entity;

/**
 * Declares no members; it only implements the empty Storable marker interface.
 */
public class BaseRecord implements Storable {}
