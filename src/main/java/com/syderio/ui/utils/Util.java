/*
 * Declares an empty public Util class with no fields or methods.
 */
package com.syderio.ui.utils;

public class Util {
}
