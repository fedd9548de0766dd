/*
 * A filter type with an id, a name and a sort value. It can be created through Builder, rebuilt
 * from a Parcel, and compared by value. writeToParcel and the Parcel constructor must use the same
 * field order. equals and hashCode use the same three fields, so equal objects always hash alike.
 */
package com.solrafen.eden_app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description: 贷款分类筛选类型
 */

public class LoanFilterType implements Parcelable {

    private String id;
    private String name;
    private int sort;

    /**
     * Leaves id and name null and sort 0.
     */
    public LoanFilterType() {}

    private LoanFilterType(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.sort = builder.sort;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Equal when id, name and sort are all equal; MainMarketFrag.isSameTypeList compares the tab
     * lists with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a
        // LoanFilterType.
        if (o == null || getClass() != o.getClass()) return false;
        LoanFilterType that = (LoanFilterType) o;
        if (sort != that.sort) return false;
        // Two null ids count as equal, and the same goes for names in the next line.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier combine: with id and name null and sort 2, result goes 0, then 0,
        // then 2.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + sort;
        return result;
    }

    @Override
    public String toString() {
        return "LoanFilterType{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", sort=" + sort +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: two strings, then one int.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.sort);
    }

    /**
     * Reads string, string, int in the order they were written; changing one side alone shifts
     * every later field.
     */
    protected LoanFilterType(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.sort = in.readInt();
    }

    /**
     * Android looks up this field by the name CREATOR when it rebuilds the object from a Parcel.
     */
    public static final Parcelable.Creator<LoanFilterType> CREATOR = new Parcelable.Creator<LoanFilterType>() {
        @Override
        public LoanFilterType createFromParcel(Parcel source) {return new LoanFilterType(source);}

        @Override
        public LoanFilterType[] newArray(int size) {return new LoanFilterType[size];}
    };

    /**
     * Any field not set before build keeps its default, null or 0. Each setter returns the
     * builder, so calls can be chained.
     */
    public static final class Builder {
        private String id;
        private String name;
        private int sort;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder sort(int sort) {
            this.sort = sort;
            return this;
        }

        public LoanFilterType build() {
            return new LoanFilterType(this);
        }
    }
}
