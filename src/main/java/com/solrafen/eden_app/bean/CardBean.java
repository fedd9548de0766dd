/*
 * Holds a card's image resource id, name and description. They are set once by the constructor and
 * only read afterwards, since there are no setters.
 */
package com.solrafen.eden_app.bean;

/**
 * description: 精准匹配职业卡片
 */

public class CardBean {

    private int cardImgResId;
    private String name;
    private String desc;

    public CardBean(int cardImgResId, String name, String desc) {
        this.cardImgResId = cardImgResId;
        this.name = name;
        this.desc = desc;
    }

    public int getCardImgResId() {
        return cardImgResId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
