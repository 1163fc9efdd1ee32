/*
 * Final class with no fields, methods or constructors of its own.
 */
package com.mivaro.mobile.businessTravel;

public final class ReservedHolder {}
