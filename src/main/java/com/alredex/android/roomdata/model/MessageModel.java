/*
 * Defines a message record that is a Room row in table messagetable keyed by the integer nfid, a
 * Gson-mapped object and a Parcelable. For the @Expose fields, the JSON keys mirror the column
 * names. messageTag has a column but no JSON key. collapseKey has a JSON key but no @ColumnInfo,
 * so Room stores it under its field name. All fields are private, so Room and callers reach them
 * through the getter and setter pairs. The Parcel round trip carries eleven of the fields;
 * messageTag, iskeep, msgRead and collapseKey are not written, so a copy rebuilt from a Parcel
 * holds null or false for them.
 */
package com.alredex.android.roomdata.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "messagetable")
public class MessageModel implements Parcelable {

    @Expose
    @SerializedName("message")
    @ColumnInfo(name = "message")
    private String message;

    /**
     * Stored in the msgTAG column, but not part of the JSON mapping, the parcel or toString.
     */
    @ColumnInfo(name = "msgTAG")
    private String messageTag;

    /**
     * Stored as a boolean column. In JSON it is read from and written to the iskeep key.
     */
    @Expose
    @SerializedName("iskeep")
    @ColumnInfo(name = "iskeep")
    private boolean iskeep;

    @Expose
    @SerializedName("msgRead")
    @ColumnInfo(name = "msgRead")
    private boolean msgRead;

    /**
     * The only int besides nfid, so it is written with writeInt and read with readInt in the
     * parcel, at second position in both.
     */
    @Expose
    @SerializedName("ntimst")
    @ColumnInfo(name = "ntimst")
    private int ntimst;

    @Expose
    @SerializedName("isack")
    @ColumnInfo(name = "isack")
    private String isack;

    @Expose
    @SerializedName("issec")
    @ColumnInfo(name = "issec")
    private String issec;

    @Expose
    @SerializedName("pkey_enc")
    @ColumnInfo(name = "pkey_enc")
    private String pkey_enc;

    @Expose
    @SerializedName("nfack")
    @ColumnInfo(name = "nfack")
    private String nfack;

    @Expose
    @SerializedName("nfview")
    @ColumnInfo(name = "nfview")
    private String nfview;

    @Expose
    @SerializedName("nfname")
    @ColumnInfo(name = "nfname")
    private String nfname;

    @Expose
    @SerializedName("nftext_enc")
    @ColumnInfo(name = "nftext_enc")
    private String nftext_enc;

    /**
     * Integer primary key without autoGenerate, so each row needs its own nfid. A message whose
     * nfid is never set has 0, and two such messages share one key.
     */
    @Expose
    @SerializedName("nfid")
    @ColumnInfo(name = "nfid")
    @PrimaryKey
    @NonNull
    private int nfid;

    @Expose
    @SerializedName("unn")
    @ColumnInfo(name = "unn")
    private String unn;

    @SerializedName("collapseKey")
    private String collapseKey;

    public MessageModel() {
    }

    public String getCollapseKey() {
        return collapseKey;
    }

    public void setCollapseKey(String collapseKey) {
        this.collapseKey = collapseKey;
    }

    public boolean isIskeep() {
        return iskeep;
    }

    public void setIskeep(boolean iskeep) {
        this.iskeep = iskeep;
    }

    /**
     * Static accessor that returns the same CREATOR instance as the public field.
     */
    public static Creator<MessageModel> getCREATOR() {
        return CREATOR;
    }

    public boolean isMsgRead() {
        return msgRead;
    }

    public void setMsgRead(boolean msgRead) {
        this.msgRead = msgRead;
    }

    public String getMessageTag() {
        return messageTag;
    }

    public void setMessageTag(String messageTag) {
        this.messageTag = messageTag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getNtimst() {
        return ntimst;
    }

    public void setNtimst(int ntimst) {
        this.ntimst = ntimst;
    }

    public String getIsack() {
        return isack;
    }

    public void setIsack(String isack) {
        this.isack = isack;
    }

    public String getIssec() {
        return issec;
    }

    public void setIssec(String issec) {
        this.issec = issec;
    }

    public String getPkey_enc() {
        return pkey_enc;
    }

    public void setPkey_enc(String pkey_enc) {
        this.pkey_enc = pkey_enc;
    }

    public String getNfack() {
        return nfack;
    }

    public void setNfack(String nfack) {
        this.nfack = nfack;
    }

    public String getNfview() {
        return nfview;
    }

    public void setNfview(String nfview) {
        this.nfview = nfview;
    }

    public String getNfname() {
        return nfname;
    }

    public void setNfname(String nfname) {
        this.nfname = nfname;
    }

    public String getNftext_enc() {
        return nftext_enc;
    }

    public void setNftext_enc(String nftext_enc) {
        this.nftext_enc = nftext_enc;
    }

    public int getNfid() {
        return nfid;
    }

    public void setNfid(int nfid) {
        this.nfid = nfid;
    }

    public String getUnn() {
        return unn;
    }

    public void setUnn(String unn) {
        this.unn = unn;
    }

    /**
     * Lists the same eleven fields, in the same order, that the parcel carries.
     */
    @Override
    public String toString() {
        return "MessageModel{" +
                "message='" + message + '\'' +
                ", ntimst=" + ntimst +
                ", isack='" + isack + '\'' +
                ", issec='" + issec + '\'' +
                ", pkey_enc='" + pkey_enc + '\'' +
                ", nfack='" + nfack + '\'' +
                ", nfview='" + nfview + '\'' +
                ", nfname='" + nfname + '\'' +
                ", nftext_enc='" + nftext_enc + '\'' +
                ", nfid=" + nfid +
                ", unn='" + unn + '\'' +
                '}';
    }

    /**
     * Returns 0 because only strings and ints are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strings and ints in a fixed sequence. The Parcel constructor must read exactly the
     * same types in exactly the same order, because a Parcel has no field names. For example,
     * ntimst is the second value written here and the second readInt there. Reading a string where
     * an int was written would shift every later value, through nfid and unn.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeInt(this.ntimst);
        dest.writeString(this.isack);
        dest.writeString(this.issec);
        dest.writeString(this.pkey_enc);
        dest.writeString(this.nfack);
        dest.writeString(this.nfview);
        dest.writeString(this.nfname);
        dest.writeString(this.nftext_enc);
        dest.writeInt(this.nfid);
        dest.writeString(this.unn);
    }

    /**
     * Mirrors writeToParcel step by step. Fields not read here keep their Java defaults: null for
     * strings and false for booleans.
     */
    protected MessageModel(Parcel in) {
        this.message = in.readString();
        this.ntimst = in.readInt();
        this.isack = in.readString();
        this.issec = in.readString();
        this.pkey_enc = in.readString();
        this.nfack = in.readString();
        this.nfview = in.readString();
        this.nfname = in.readString();
        this.nftext_enc = in.readString();
        this.nfid = in.readInt();
        this.unn = in.readString();
    }

    /**
     * Framework hook that rebuilds MessageModel objects and arrays from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<MessageModel> CREATOR = new Parcelable.Creator<MessageModel>() {
        @Override
        public MessageModel createFromParcel(Parcel source) {
            return new MessageModel(source);
        }

        @Override
        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };
}
