/*
 * Describes an app release: version code and name, change notes, a force-update flag and a
 * download URL. It can travel through a Parcel as long as the write and read orders of its five
 * fields match. getDescFormat turns the stored notes into display lines.
 */
package com.solrafen.eden_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description: 版本信息
 */

public class VersionBean implements Parcelable {

    private int versionCode;
    private String version;
    private String desc;
    /**
     * 1 = forced update, 0 = optional.
     */
    private int forceUpdate;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersion() {
        return version;
    }

    /**
     * desc with each literal "\n" sequence and each ';' turned into a line break; null gives "".
     */
    public String getDescFormat() {
        if (desc == null) {
            return "";
        }
        // The two-character backslash-n sequence is replaced first, then ';'. Notes stored as a;b
        // followed by backslash-n and c come out as three lines: a, b, c.
        return desc.replace("\\n", "\n").replace(";", "\n");
    }

    public boolean isForceUpdate() {
        // Any value other than 1, including unexpected codes, counts as optional.
        return forceUpdate == 1;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "VersionBean{" +
                "versionCode=" + versionCode +
                ", version='" + version + '\'' +
                ", desc='" + desc + '\'' +
                ", forceUpdate=" + forceUpdate +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeInt(this.versionCode);
        dest.writeString(this.version);
        dest.writeString(this.desc);
        dest.writeInt(this.forceUpdate);
        dest.writeString(this.url);
    }

    /**
     * Leaves the ints at 0 and the strings null.
     */
    public VersionBean() {}

    /**
     * Reads int, string, string, int, string, matching writeToParcel exactly.
     */
    protected VersionBean(Parcel in) {
        this.versionCode = in.readInt();
        this.version = in.readString();
        this.desc = in.readString();
        this.forceUpdate = in.readInt();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<VersionBean> CREATOR = new Parcelable.Creator<VersionBean>() {
        @Override
        public VersionBean createFromParcel(Parcel source) {return new VersionBean(source);}

        @Override
        public VersionBean[] newArray(int size) {return new VersionBean[size];}
    };
}
