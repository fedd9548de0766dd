/*
 * A named amount range. The constructor stores the minimum and maximum, but neither has a getter,
 * so only the name can be read from outside.
 */
package com.solrafen.eden_app.bean;

/**
 * description: 精准匹配金额区间
 */

public class InfoAmountBean {

    private String name;
    private int minAmount;
    /**
     * 0 marks an open-ended range.
     */
    private int maxAmount;

    public InfoAmountBean(String name, int minAmount, int maxAmount) {
        this.name = name;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
    }

    public String getName() {
        return name;
    }
}
