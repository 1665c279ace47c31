/*
 * Declares an empty final class with no fields or methods.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

public final class PlaceholderHolder {}
