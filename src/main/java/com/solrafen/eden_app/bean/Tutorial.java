/*
 * Holds one tutorial's text, counts and the user's praise or tread mark, and lets it travel
 * between Android components as a Parcelable. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them. That order differs from declaration order, because state comes
 * right after channelId, so any field added or moved must change in both places. The counter
 * getters with a Str suffix pass the number as a decimal string to StringUtils.getFormatString.
 * The Date getters cut timestamps to their first ten characters.
 */
package com.solrafen.eden_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrafen.commons.util.StringUtils;

/**
 * 教程信息
 */
public class Tutorial implements Parcelable {

    public static final String SIGN_PRAISE = "Praise"; //点赞
    public static final String SIGN_TREAD = "Tread"; //点踩

    private String id; //id
    private String title; //标题
    private String desc; //描述
    private String author; //作者
    private String cover; //封面
    private String content; //内容
    private String channelId; //频道id
    private int readNum; //阅读量
    private int praiseNum; //赞同数量
    private int treadNum; //点踩数量
    private int shareNum; //分享数量
    private String createTime; //创建时间
    private String state; //状态
    private String updateTime; //最近更新时间
    /**
     * Starts as a non-null string for objects made with the no-argument constructor; the Parcel
     * constructor replaces it with whatever writeToParcel wrote, null included.
     */
    private String sign = ""; //点赞或点踩标记(Praise=赞，Tread=踩)

    public Tutorial() {
    }

    /**
     * Each read must mirror writeToParcel one for one: eight strings from id to state, then
     * readNum, praiseNum, treadNum and shareNum, then createTime, updateTime and sign; a read out
     * of step shifts every later field.
     */
    protected Tutorial(Parcel in) {
        id = in.readString();
        title = in.readString();
        desc = in.readString();
        author = in.readString();
        cover = in.readString();
        content = in.readString();
        channelId = in.readString();
        state = in.readString();
        readNum = in.readInt();
        praiseNum = in.readInt();
        treadNum = in.readInt();
        shareNum = in.readInt();
        createTime = in.readString();
        updateTime = in.readString();
        sign = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild Tutorial objects and arrays from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<Tutorial> CREATOR = new Creator<Tutorial>() {
        @Override
        public Tutorial createFromParcel(Parcel in) {
            return new Tutorial(in);
        }

        @Override
        public Tutorial[] newArray(int size) {
            return new Tutorial[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getReadNum() {
        return readNum;
    }

    /**
     * For example a readNum of 1234 is handed over as the string "1234"; the displayed form is
     * whatever getFormatString returns.
     */
    public String getReadNumStr() {
        return StringUtils.getFormatString(String.valueOf(readNum));
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public String getPraiseNumStr() {
        return StringUtils.getFormatString(String.valueOf(praiseNum));
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    /**
     * Changes only the local count by one; sign is left as it is and nothing is sent to the
     * server.
     */
    public void doPraise() {
        praiseNum++;
    }

    public int getTreadNum() {
        return treadNum;
    }

    public void setTreadNum(int treadNum) {
        this.treadNum = treadNum;
    }

    public void doTread() {
        treadNum++;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateTimeDate() {
        // Keeps the first ten characters: a 19-character timestamp comes back as characters 0 to
        // 9, while a shorter string is returned whole. updateTime must be set first, as its length
        // is read directly.
        if (updateTime.length() < 10) {
            return updateTime;
        } else {
            return updateTime.substring(0, 10);
        }
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeDate() {
        // Same cut as getUpdateTimeDate, applied to createTime, which must likewise be set before
        // this is called.
        if (createTime.length() < 10) {
            return createTime;
        } else {
            return createTime.substring(0, 10);
        }
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "Tutorial{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", author='" + author + '\'' +
                ", cover='" + cover + '\'' +
                ", content='" + content + '\'' +
                ", channelId='" + channelId + '\'' +
                ", state='" + state + '\'' +
                ", readNum=" + readNum +
                ", praiseNum=" + praiseNum +
                ", treadNum=" + treadNum +
                ", shareNum=" + shareNum +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No flag bits, because only strings and ints are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back; keep both lists in
        // step.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeString(content);
        dest.writeString(channelId);
        dest.writeString(state);
        dest.writeInt(readNum);
        dest.writeInt(praiseNum);
        dest.writeInt(treadNum);
        dest.writeInt(shareNum);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(sign);
    }


}
