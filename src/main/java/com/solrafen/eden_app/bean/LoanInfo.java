/*
 * Parcelable loan offer record holding amounts, lending time, interest, a term range and counts,
 * each numeric value paired with its own unit string, plus an optional nested SimpleTutorial. Five
 * fields are renamed against their JSON keys with Gson annotations. equals and hashCode rest on id
 * alone. writeToParcel and the Parcel constructor move the fields in one fixed order that both
 * must share.
 */
package com.solrafen.eden_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrafen.commons.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * description: 贷款信息
 */
public class LoanInfo implements Parcelable {

    /**
     * The only field that equals and hashCode compare; two records with the same id count as equal
     * even if every other field differs.
     */
    private String id;
    private String name;
    private String logo;
    private String channelUrl;
    private String state;
    /**
     * Bounds of the amount range as whole numbers, with the unit kept apart in amountUnit; nothing
     * here checks that minAmount is at most maxAmount.
     */
    private int minAmount;
    private int maxAmount;
    private String amountUnit;
    /**
     * A plain number whose unit is held separately in lendingTimeUnit.
     */
    private int lendingTime;
    private String lendingTimeUnit;
    /**
     * Gson reads and writes this field under the JSON key interest instead of its Java name; the
     * four annotated fields below are renamed the same way, and a key missing from the JSON leaves
     * the field at its default.
     */
    @SerializedName("interest")
    private String interestRate;
    @SerializedName("interestUnit")
    private String interestRatePeriod;
    @SerializedName("minTerm")
    private int minPeriod;
    @SerializedName("maxTerm")
    private int maxPeriod;
    @SerializedName("termUnit")
    private String periodUnit;
    /**
     * Carried in a parcel as one byte, 1 for true and 0 for false.
     */
    private boolean errPageRecom;
    private int sort;
    private int applicationNum;
    /**
     * Browse count range; each bound also has its own formatted string getter below.
     */
    private int minBrowseNum;
    private int maxBrowseNum;
    private String exampleLoan;
    private int superVip;
    /**
     * May be null; writeParcelable and readParcelable carry a null tutorial through a parcel as
     * null.
     */
    private SimpleTutorial courseNewVo;
    private String desc;
    // 相似贷款的精确度
    private int precise;
    // 相似人群或有贷过贷款的Id
    private String similarId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getAmountUnit() {
        return amountUnit;
    }

    public void setAmountUnit(String amountUnit) {
        this.amountUnit = amountUnit;
    }

    public int getLendingTime() {
        return lendingTime;
    }

    public void setLendingTime(int lendingTime) {
        this.lendingTime = lendingTime;
    }

    public String getLendingTimeUnit() {
        return lendingTimeUnit;
    }

    public void setLendingTimeUnit(String lendingTimeUnit) {
        this.lendingTimeUnit = lendingTimeUnit;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public String getInterestRatePeriod() {
        return interestRatePeriod;
    }

    public void setInterestRatePeriod(String interestRatePeriod) {
        this.interestRatePeriod = interestRatePeriod;
    }

    public int getMinPeriod() {
        return minPeriod;
    }

    public void setMinPeriod(int minPeriod) {
        this.minPeriod = minPeriod;
    }

    public int getMaxPeriod() {
        return maxPeriod;
    }

    public void setMaxPeriod(int maxPeriod) {
        this.maxPeriod = maxPeriod;
    }

    public String getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    public boolean isErrPageRecom() {
        return errPageRecom;
    }

    public void setErrPageRecom(boolean errPageRecom) {
        this.errPageRecom = errPageRecom;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getApplicationNum() {
        return applicationNum;
    }

    /**
     * Converts the count to its decimal text first, so 12345 becomes "12345", and leaves the
     * display formatting to StringUtils.getFormatString; the two browse count getters below work
     * the same way.
     */
    public String getApplicationNumStr() {
        return StringUtils.getFormatString(String.valueOf(applicationNum));
    }

    public void setApplicationNum(int applicationNum) {
        this.applicationNum = applicationNum;
    }

    public int getMinBrowseNum() {
        return minBrowseNum;
    }

    public void setMinBrowseNum(int minBrowseNum) {
        this.minBrowseNum = minBrowseNum;
    }

    public String getMinBrowseNumStr() {
        return StringUtils.getFormatString(String.valueOf(minBrowseNum));
    }

    public int getMaxBrowseNum() {
        return maxBrowseNum;
    }

    public void setMaxBrowseNum(int maxBrowseNum) {
        this.maxBrowseNum = maxBrowseNum;
    }

    public String getMaxBrowseNumStr() {
        return StringUtils.getFormatString(String.valueOf(maxBrowseNum));
    }

    public String getExampleLoan() {
        return exampleLoan;
    }

    public void setExampleLoan(String exampleLoan) {
        this.exampleLoan = exampleLoan;
    }

    public int getSuperVip() {
        return superVip;
    }

    public void setSuperVip(int superVip) {
        this.superVip = superVip;
    }

    public SimpleTutorial getCourseNewVo() {
        return courseNewVo;
    }

    public void setCourseNewVo(SimpleTutorial courseNewVo) {
        this.courseNewVo = courseNewVo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getPrecise() {
        return precise;
    }

    public void setPrecise(int precise) {
        this.precise = precise;
    }

    public String getSimilarId() {
        return similarId;
    }

    public void setSimilarId(String similarId) {
        this.similarId = similarId;
    }

    /**
     * Because of the getClass comparison, a subclass instance never equals a LoanInfo; when both
     * ids are null, Objects.equals returns true, so two records without ids are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LoanInfo loanInfo = (LoanInfo) o;
        return Objects.equals(id, loanInfo.id);
    }

    @Override
    public int hashCode() {
        // Hashes only id to stay consistent with equals; a null id hashes to 31 because
        // Objects.hash wraps it in a one-element array and starts from 1.
        return Objects.hash(id);
    }

    /**
     * The field order here differs from the parcel order and has no effect on it; the nested
     * tutorial is printed under the label courseViewPO.
     */
    @Override
    public String toString() {
        return "LoanInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", channelUrl='" + channelUrl + '\'' +
                ", state='" + state + '\'' +
                ", minAmount=" + minAmount +
                ", maxAmount=" + maxAmount +
                ", amountUnit='" + amountUnit + '\'' +
                ", lendingTime=" + lendingTime +
                ", lendingTimeUnit='" + lendingTimeUnit + '\'' +
                ", interestRate='" + interestRate + '\'' +
                ", interestRatePeriod='" + interestRatePeriod + '\'' +
                ", minPeriod=" + minPeriod +
                ", maxPeriod=" + maxPeriod +
                ", periodUnit='" + periodUnit + '\'' +
                ", errPageRecom=" + errPageRecom +
                ", sort=" + sort +
                ", precise=" + precise +
                ", similarId=" + similarId +
                ", applicationNum=" + applicationNum +
                ", minBrowseNum=" + minBrowseNum +
                ", maxBrowseNum=" + maxBrowseNum +
                ", exampleLoan='" + exampleLoan + '\'' +
                ", superVip=" + superVip +
                ", courseViewPO=" + courseNewVo +
                ", desc='" + desc + '\'' +
                '}';
    }

    /**
     * Zero means the record carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes is the wire format. The Parcel constructor reads in exactly this
     * sequence, so a field added, removed or moved here must change there at the same position, or
     * every later read gets shifted data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.channelUrl);
        dest.writeString(this.state);
        dest.writeInt(this.minAmount);
        dest.writeInt(this.maxAmount);
        dest.writeString(this.amountUnit);
        dest.writeInt(this.lendingTime);
        dest.writeString(this.lendingTimeUnit);
        dest.writeString(this.interestRate);
        dest.writeString(this.interestRatePeriod);
        dest.writeInt(this.minPeriod);
        dest.writeInt(this.maxPeriod);
        dest.writeString(this.periodUnit);
        dest.writeByte(this.errPageRecom ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sort);
        dest.writeInt(this.applicationNum);
        dest.writeInt(this.minBrowseNum);
        dest.writeInt(this.maxBrowseNum);
        dest.writeString(this.exampleLoan);
        dest.writeInt(this.superVip);
        // flags are passed on so that the nested tutorial is written under the same conditions as
        // this record.
        dest.writeParcelable(this.courseNewVo, flags);
        dest.writeString(this.desc);
        dest.writeInt(this.precise);
        dest.writeString(this.similarId);
    }

    /**
     * Starts with null strings, zero numbers and false, for building a record field by field.
     */
    public LoanInfo() {}

    /**
     * Mirrors writeToParcel step for step; for example, the errPageRecom byte sits between
     * periodUnit and sort in both.
     */
    protected LoanInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.logo = in.readString();
        this.channelUrl = in.readString();
        this.state = in.readString();
        this.minAmount = in.readInt();
        this.maxAmount = in.readInt();
        this.amountUnit = in.readString();
        this.lendingTime = in.readInt();
        this.lendingTimeUnit = in.readString();
        this.interestRate = in.readString();
        this.interestRatePeriod = in.readString();
        this.minPeriod = in.readInt();
        this.maxPeriod = in.readInt();
        this.periodUnit = in.readString();
        // Any non-zero byte reads as true, which matches the 1 or 0 that was written.
        this.errPageRecom = in.readByte() != 0;
        this.sort = in.readInt();
        this.applicationNum = in.readInt();
        this.minBrowseNum = in.readInt();
        this.maxBrowseNum = in.readInt();
        this.exampleLoan = in.readString();
        this.superVip = in.readInt();
        // The tutorial class's own loader resolves the nested type when the parcel is read.
        this.courseNewVo = in.readParcelable(SimpleTutorial.class.getClassLoader());
        this.desc = in.readString();
        this.precise = in.readInt();
        this.similarId = in.readString();
    }

    /**
     * Android's parcel machinery looks up this public static CREATOR field to rebuild LoanInfo
     * objects from a parcel.
     */
    public static final Parcelable.Creator<LoanInfo> CREATOR = new Parcelable.Creator<LoanInfo>() {
        @Override
        public LoanInfo createFromParcel(Parcel source) {return new LoanInfo(source);}

        // Returns an array whose slots are all null.
        @Override
        public LoanInfo[] newArray(int size) {return new LoanInfo[size];}
    };
}
