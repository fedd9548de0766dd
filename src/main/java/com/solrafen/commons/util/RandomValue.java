/*
 * Makes random test values from one shared Random: integers in a closed range and 11-digit phone
 * numbers.
 */
package com.solrafen.commons.util;

import java.util.Random;

/**
 * 随机值工具类
 *
 */

public class RandomValue {

    private static final String[] PHONE_PREFIX = {"130", "131", "132", "133", "135", "136", "137",
            "138", "139", "150", "151", "152", "153", "155", "156", "157", "158", "159", "170",
            "176", "177", "178", "180", "181", "182", "183", "185", "186", "187", "188", "189"};

    private static final Random random = new Random();

    /**
     * start到end之间的随机整数（含两端）
     */
    public static int getNum(int start, int end) {
        // The bound is end-start+1: for 3..5, nextInt(3) gives 0..2, and adding 3 gives 3..5. When
        // end is less than start the bound is zero or negative, and nextInt throws.
        return random.nextInt(end - start + 1) + start;
    }

    /**
     * 随机的11位手机号
     */
    public static String getPhone() {
        // A three-digit prefix plus the loop's eight digits gives 11 characters.
        StringBuilder sb = new StringBuilder(PHONE_PREFIX[random.nextInt(PHONE_PREFIX.length)]);
        for (int i = 0; i < 8; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
