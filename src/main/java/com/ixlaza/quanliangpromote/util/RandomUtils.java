/*
 * Random duration helper sharing one generator.
 */
package com.ixlaza.quanliangpromote.util;

import java.util.Random;

public class RandomUtils {
    private static final Random RANDOM = new Random();

    /**
     * 加载动画一圈的随机时长，800 到 1500 毫秒
     */
    public static int getRandomOneNumber() {
        // nextInt(701) gives 0 to 700, so the result runs from 800 to 1500 inclusive.
        return 800 + RANDOM.nextInt(701);
    }
}
