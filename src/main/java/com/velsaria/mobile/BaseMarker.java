/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.velsaria.mobile;

public abstract class BaseMarker {}
