/*
 * Parcelable course summary with an id, a title, a time string and a server newness flag. isNewest
 * decides newness by whether DataPreference holds a token: with a token it trusts the flag, and
 * without one it compares the parsed time with a read time stored locally for each loan.
 */
package com.solrafen.eden_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrafen.commons.util.DateUtil;
import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.util.DataPreference;

/**
 * description: 课程的实体类
 */

public class SimpleTutorial implements Parcelable {
    private String courseId;
    private String title;
    private String time;
    /**
     * isNewest compares this with 1; any other value means not new.
     */
    private int beNew;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    /**
     * Parses time with DateUtil.getDateMills; if parsing throws, the stack trace is printed and 0
     * is returned.
     */
    public long getTimeMills() {
        long millis = 0;
        try {
            millis = DateUtil.getDateMills(this.time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getBeNew() {
        return beNew;
    }

    public void setBeNew(int beNew) {
        this.beNew = beNew;
    }


    /**
     * With no token, the course counts as new when its time is later than the read time stored for
     * loanId. With a token, only the server flag beNew == 1 decides. A time that fails to parse
     * compares as 0.
     */
    public boolean isNewest(String loanId) {
        if (StringUtils.isEmpty(DataPreference.getToken())) {
            // The comparison is strict: a time of 1000 against a stored read time of 500 is new,
            // but equal values are not, and a failed parse (0) counts as new only if the stored
            // time is below 0.
            return getTimeMills() > DataPreference.getTutorialReadTime(loanId);
        } else {
            return this.beNew == 1;
        }
    }

    @Override
    public String toString() {
        return "SimpleTutorial{" +
                "courseId='" + courseId + '\'' +
                ", title='" + title + '\'' +
                ", time='" + time + '\'' +
                ", beNew=" + beNew +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the reads in the Parcel constructor: courseId, title, time,
     * beNew.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.courseId);
        dest.writeString(this.title);
        dest.writeString(this.time);
        dest.writeInt(this.beNew);
    }

    public SimpleTutorial() {}

    protected SimpleTutorial(Parcel in) {
        this.courseId = in.readString();
        this.title = in.readString();
        this.time = in.readString();
        this.beNew = in.readInt();
    }

    /**
     * readParcelable in LoanInfo uses this CREATOR to rebuild the nested tutorial.
     */
    public static final Parcelable.Creator<SimpleTutorial> CREATOR = new Parcelable.Creator<SimpleTutorial>() {
        @Override
        public SimpleTutorial createFromParcel(Parcel source) {return new SimpleTutorial(source);}

        @Override
        public SimpleTutorial[] newArray(int size) {return new SimpleTutorial[size];}
    };
}
