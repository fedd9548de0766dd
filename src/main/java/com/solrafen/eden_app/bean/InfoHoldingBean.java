/*
 * A named option with a checked flag that starts false. It can be set directly or flipped in place
 * with toggle.
 */
package com.solrafen.eden_app.bean;

/**
 * description: 精准匹配资质信息
 */

public class InfoHoldingBean {

    private String name;
    private boolean checked;

    public InfoHoldingBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void toggle() {
        this.checked = !this.checked;
    }
}
