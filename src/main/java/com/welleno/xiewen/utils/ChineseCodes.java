package com.welleno.xiewen.utils;

/**
 * The label codes of Ch under the name the demand screens use.
 */
public class ChineseCodes extends Ch {
}
