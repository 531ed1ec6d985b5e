package com.welleno.xiewen.utils;

import java.util.Random;

public class CommonTools {
    private static final Random RANDOM = new Random();

    /**
     * A random int from min to max, both included.
     */
    public static int getRandomInt(int max, int min) {
        if (max < min) {
            int t = max;
            max = min;
            min = t;
        }
        long range = (long) max - (long) min + 1L;
        return (int) (min + (long) (RANDOM.nextDouble() * range));
    }
}
