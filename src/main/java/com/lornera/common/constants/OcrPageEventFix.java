/*
 * Holds one page's capture and crop settings so they can be written to an Android Parcel, read
 * back from one, or turned into JSON. writeToParcel, the Parcel constructor used by CREATOR and
 * readFromParcel all use one fixed field order. Adding, removing or reordering a field means
 * changing all three in the same way. toJson parses the text that toString produces, so toString's
 * format is also the JSON format. equals and hashCode cover the same thirteen fields.
 */
package com.lornera.common.constants;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class OcrPageEventFix implements Parcelable {
    public String resolution = "3000*4000";
    public int autoMode;
    public int flashMode = 0;
    public int clipMode = 1;
    /**
     * The Integer element type matters here: readList restores the items with Integer's class
     * loader, and equals compares the lists element by element.
     */
    public List<Integer> effectList = new ArrayList<>();
    public int reClip = 1;
    public int originImgWidth = 0;
    public int originImgHeight = 0;
    public List<Integer> clipCoords = new ArrayList<>();
    public float focus = 0f;
    public int clipMark = 0;
    public long originImgSize = 0L;
    public int source = 0;

    public OcrPageEventFix() {
    }

    /**
     * Refills an existing instance from a Parcel that writeToParcel wrote. A Parcel carries no
     * field names, so these reads must follow the write order exactly; one shifted read misreads
     * every later value.
     */
    public void readFromParcel(Parcel in) {
        resolution = in.readString();
        autoMode = in.readInt();;
        flashMode = in.readInt();
        clipMode = in.readInt();
        // A fresh list is needed because readList appends to the list it is given. Reusing the old
        // list would keep its earlier entries ahead of the parcelled ones.
        effectList = new ArrayList<>();
        in.readList(effectList,Integer.class.getClassLoader());
        reClip = in.readInt();
        originImgWidth = in.readInt();
        originImgHeight = in.readInt();
        clipCoords = new ArrayList<>();
        in.readList(clipCoords,Integer.class.getClassLoader());
        focus = in.readFloat();
        clipMark = in.readInt();
        originImgSize =  in.readLong();
        source = in.readInt();
    }

    /**
     * Returns the settings as a JSONObject by parsing toString's text, so its keys are the short
     * names toString writes, such as hd and originImgW. If the parser rejects that text, the
     * exception is printed and null is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resolution);
        dest.writeInt(autoMode);
        dest.writeInt(flashMode);
        dest.writeInt(clipMode);
        dest.writeList(effectList);
        dest.writeInt(reClip);
        dest.writeInt(originImgWidth);
        dest.writeInt(originImgHeight);
        dest.writeList(clipCoords);
        dest.writeFloat(focus);
        dest.writeInt(clipMark);
        dest.writeLong(originImgSize);
        dest.writeInt(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR. createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<OcrPageEventFix> CREATOR = new Creator<OcrPageEventFix>() {
        @Override
        public OcrPageEventFix createFromParcel(Parcel in) {
            return new OcrPageEventFix(in);
        }

        @Override
        public OcrPageEventFix[] newArray(int size) {
            return new OcrPageEventFix[size];
        }
    };

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        OcrPageEventFix that = (OcrPageEventFix) object;
        return autoMode == that.autoMode &&
                flashMode == that.flashMode &&
                clipMode == that.clipMode &&
                reClip == that.reClip &&
                originImgWidth == that.originImgWidth &&
                originImgHeight == that.originImgHeight &&
                Float.compare(focus, that.focus) == 0 &&
                clipMark == that.clipMark &&
                originImgSize == that.originImgSize &&
                source == that.source &&
                Objects.equals(resolution, that.resolution) &&
                Objects.equals(effectList, that.effectList) &&
                Objects.equals(clipCoords, that.clipCoords);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects get equal hash codes. The
        // boxed Float hashes by the same rules as Float.compare.
        return Objects.hash(resolution, autoMode, flashMode, clipMode, effectList, reClip, originImgWidth, originImgHeight, clipCoords, focus, clipMark, originImgSize, source);
    }

    @Override
    public String toString() {
        // Builds brace-wrapped text with short keys; with the defaults and empty lists it starts
        // {hd='3000*4000', auto=0, flash=0, clip=1, effectList=[]. Changing a key or the quoting
        // here changes or breaks what toJson returns.
        return "{" +
                "hd='" + resolution + '\'' +
                ", auto=" + autoMode +
                ", flash=" + flashMode +
                ", clip=" + clipMode +
                ", effectList=" + effectList +
                ", reClip=" + reClip +
                ", originImgW=" + originImgWidth +
                ", originImgH=" + originImgHeight +
                ", clipCoords=" + clipCoords +
                ", focus=" + focus +
                ", clipMark=" + clipMark +
                ", originImgSize=" + originImgSize +
                ", source=" + source +
                '}';
    }

    /**
     * Used by CREATOR; it reads the same sequence as readFromParcel, so both must stay in step
     * with writeToParcel.
     */
    public OcrPageEventFix(Parcel in) {
        resolution = in.readString();
        autoMode = in.readInt();;
        flashMode = in.readInt();
        clipMode = in.readInt();
        effectList = new ArrayList<>();
        in.readList(effectList,Integer.class.getClassLoader());
        reClip = in.readInt();
        originImgWidth = in.readInt();
        originImgHeight = in.readInt();
        clipCoords = new ArrayList<>();
        in.readList(clipCoords,Integer.class.getClassLoader());
        focus = in.readFloat();
        clipMark = in.readInt();
        originImgSize =  in.readLong();
        source = in.readInt();
    }


}
