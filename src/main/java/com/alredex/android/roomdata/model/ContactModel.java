/*
 * Defines a contact record that plays three roles at once: a Room row in table contactstable1
 * keyed by unn, a Gson-mapped object whose JSON keys match the column names, and a Parcelable so a
 * contact can travel in an Intent or Bundle. All seven fields are Strings. Room builds instances
 * through the no-argument constructor and fills the public fields directly. The Parcel constructor
 * and writeToParcel move the same seven fields in one fixed order.
 */
package com.alredex.android.roomdata.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "contactstable1")
public class ContactModel implements Parcelable {

    @Expose
    @SerializedName("message")
    @ColumnInfo(name = "message")
    public String message;

    @Expose
    @SerializedName("proimg")
    @ColumnInfo(name = "proimg")
    public String proimg;

    /**
     * Primary key of the table, so it must be set before an insert. Two contacts with the same unn
     * map to the same row.
     */
    @Expose
    @SerializedName("unn")
    @ColumnInfo(name = "unn")
    @NonNull
    @PrimaryKey
    public String unn;

    @Expose
    @SerializedName("joinsince")
    @ColumnInfo(name = "joinsince")
    public String joinsince;

    @Expose
    @SerializedName("timezone")
    @ColumnInfo(name = "timezone")
    public String timezone;

    /**
     * Unlike the other columns, passKey has no Gson annotations, so how it is read from or written
     * to JSON depends on how the Gson instance is configured. Room still stores it in the passkey
     * column.
     */
    @ColumnInfo(name = "passkey")
    public String passKey;

    @Expose
    @SerializedName("contact")
    @ColumnInfo(name = "contact")
    public String contact;

    public ContactModel() {
    }

    @Ignore
    public ContactModel(String message, @NonNull String unn) {
        this.message = message;
        this.unn = unn;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getProimg() {
        return proimg;
    }

    public void setProimg(String proimg) {
        this.proimg = proimg;
    }

    public String getUnn() {
        return unn;
    }

    public void setUnn(String unn) {
        this.unn = unn;
    }

    public String getJoinsince() {
        return joinsince;
    }

    public void setJoinsince(String joinsince) {
        this.joinsince = joinsince;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPassKey() {
        return passKey;
    }

    public void setPassKey(String passKey) {
        this.passKey = passKey;
    }

    @Override
    public String toString() {
        return "ContactModel{" +
                "message='" + message + '\'' +
                ", proimg='" + proimg + '\'' +
                ", unn='" + unn + '\'' +
                ", joinsince='" + joinsince + '\'' +
                ", timezone='" + timezone + '\'' +
                ", passKey='" + passKey + '\'' +
                ", contact='" + contact + '\'' +
                '}';
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven fields in a fixed order, and the Parcel constructor reads them back in that
     * same order. Adding, removing or reordering a field here needs the same change there, or
     * values land in the wrong fields. A null string stays null through writeString and
     * readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.proimg);
        dest.writeString(this.unn);
        dest.writeString(this.joinsince);
        dest.writeString(this.timezone);
        dest.writeString(this.passKey);
        dest.writeString(this.contact);
    }

    protected ContactModel(Parcel in) {
        this.message = in.readString();
        this.proimg = in.readString();
        this.unn = in.readString();
        this.joinsince = in.readString();
        this.timezone = in.readString();
        this.passKey = in.readString();
        this.contact = in.readString();
    }

    /**
     * Used by the Android framework to rebuild ContactModel objects and arrays from a Parcel, for
     * example when a contact is read back from an Intent extra.
     */
    public static final Parcelable.Creator<ContactModel> CREATOR = new Parcelable.Creator<ContactModel>() {
        @Override
        public ContactModel createFromParcel(Parcel source) {
            return new ContactModel(source);
        }

        @Override
        public ContactModel[] newArray(int size) {
            return new ContactModel[size];
        }
    };
}
