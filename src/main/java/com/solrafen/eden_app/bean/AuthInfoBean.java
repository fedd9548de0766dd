/*
 * Plain holder for an account id, a phone number and four independent authorization flags, read
 * and written only through its getters and setters.
 */
package com.solrafen.eden_app.bean;

/**
 * description: 授权信息
 */

public class AuthInfoBean {

    /**
     * id and phone stay null until their setters run.
     */
    private String id;
    private String phone;
    /**
     * The four flags start false and change only through their own setters; no flag depends on
     * another.
     */
    private boolean realNameAuth;
    private boolean personInfoAuth;
    private boolean jobInfoAuth;
    private boolean examineInfoAuth;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isRealNameAuth() {
        return realNameAuth;
    }

    public void setRealNameAuth(boolean realNameAuth) {
        this.realNameAuth = realNameAuth;
    }

    public boolean isPersonInfoAuth() {
        return personInfoAuth;
    }

    public void setPersonInfoAuth(boolean personInfoAuth) {
        this.personInfoAuth = personInfoAuth;
    }

    public boolean isJobInfoAuth() {
        return jobInfoAuth;
    }

    public void setJobInfoAuth(boolean jobInfoAuth) {
        this.jobInfoAuth = jobInfoAuth;
    }

    public boolean isExamineInfoAuth() {
        return examineInfoAuth;
    }

    public void setExamineInfoAuth(boolean examineInfoAuth) {
        this.examineInfoAuth = examineInfoAuth;
    }

    /**
     * Prints every field in declaration order, phone included; an unset string appears as null.
     */
    @Override
    public String toString() {
        return "AuthInfoBean{" +
                "id='" + id + '\'' +
                ", phone='" + phone + '\'' +
                ", realNameAuth=" + realNameAuth +
                ", personInfoAuth=" + personInfoAuth +
                ", jobInfoAuth=" + jobInfoAuth +
                ", examineInfoAuth=" + examineInfoAuth +
                '}';
    }
}
