/*
 * Declares an empty public class with no fields or methods.
 */
package com.welleno.xiewen.ui;

public class test   {
}
