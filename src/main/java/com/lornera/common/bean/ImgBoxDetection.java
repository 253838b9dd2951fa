/*
 * Mutable, Parcelable record of one image's box detection: input and output paths, detection
 * state, two coordinate lists (coords and currentCoords), line segments, score, direction, cut
 * mode name, focal lengths, page info, an OcrPageEventFix and a dirty flag. Setters return this so
 * calls can be chained, and equals, hashCode, toString and the Parcel methods all cover the same
 * fourteen fields. Instances cross component boundaries through writeToParcel and the Parcel
 * constructor reached via CREATOR. The constructor must read fields in exactly the order they are
 * written.
 */
package com.lornera.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lornera.common.constants.OcrPageEventFix;
import com.lornera.common.type.CutState;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ImgBoxDetection implements Parcelable {
    private int detectionState = 0;
    private String inPath;
    private String outPath;
    /**
     * Both coordinate lists start empty. setCoords and setCurrentCoords store the caller's list
     * itself, so later edits to that list change this object and its equals result.
     */
    private List<Integer> coords = new ArrayList<>();
    private List<Integer> currentCoords = new ArrayList<>();
    private ArrayList<DocLineSeg> docLineSegs = new ArrayList<>();
    private int score = 0;                      // 识别分数
    private int direct = 0;
    // CutState
    private String cutState = CutState.custom.name();
    private String pageInfo = "";
    private float focalLength = 0.0f;
    private float focalLength35MM = 0.0f;
    private OcrPageEventFix ocrPageEventFix = new OcrPageEventFix();
    private boolean cropStateDirty = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof ImgBoxDetection) {
            ImgBoxDetection that = (ImgBoxDetection)o;
            // Fields are compared in a fixed chain, and the result is false at the first mismatch.
            // Floats use Float.compare, so NaN equals NaN while 0.0f and -0.0f differ. docLineSegs
            // compares its DocLineSeg elements by identity, because DocLineSeg does not override
            // equals.
            return this.getDetectionState() != that.getDetectionState() ? false : (this.getScore() != that.getScore() ? false : (this.getDirect() != that.getDirect() ? false : (Float.compare(this.getFocalLength(), that.getFocalLength()) != 0 ? false : (Float.compare(this.getFocalLength35MM(), that.getFocalLength35MM()) != 0 ? false : (!Objects.equals(this.getOutPath(), that.getOutPath()) ? false : (!Objects.equals(this.getInPath(), that.getInPath()) ? false : (!Objects.equals(this.getCoords(), that.getCoords()) ? false : (!Objects.equals(this.getCurrentCoords(), that.getCurrentCoords()) ? false : (!Objects.equals(this.getDocLineSegs(), that.getDocLineSegs()) ? false : (!Objects.equals(this.getCutState(), that.getCutState()) ? false : (!Objects.equals(this.getOcrPageEventFix(), that.getOcrPageEventFix()) ? false : (!Objects.equals(this.getPageInfo(), that.getPageInfo()) ? false : Boolean.valueOf(this.isCropStateDirty()).equals(that.isCropStateDirty())))))))))))));
        } else {
            return false;
        }
    }

    public List<Integer> getCoords() {
        return coords;
    }

    public List<Integer> getCurrentCoords() {
        return currentCoords;
    }

    public String getCutState() {
        return cutState;
    }

    public int getDetectionState() {
        return detectionState;
    }

    public int getDirect() {
        return direct;
    }

    /**
     * 将 direct 换算为旋转步数（每步 90 度）
     */
    public int getDirectCovertToRotate() {

        // Worked values: direct 0 gives 360/90 % 4 = 0, direct 1 gives 270/90 = 3, direct 2 gives
        // 2, and direct 3 gives 1. Results stay in 0..3 only for direct from 0 through 4, because
        // Java's % keeps the sign; direct 5 gives -1.
        return (360 - direct * 90) / 90 % 4;
    }

    public ArrayList<DocLineSeg> getDocLineSegs() {
        return docLineSegs;
    }

    public float getFocalLength() {
        return focalLength;
    }

    public float getFocalLength35MM() {
        return focalLength35MM;
    }

    public String getInPath() {
        return inPath;
    }

    public OcrPageEventFix getOcrPageEventFix() {
        return ocrPageEventFix;
    }

    public String getOutPath() {
        return outPath;
    }

    public String getPageInfo() {
        return pageInfo;
    }

    public int getScore() {
        return score;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, and boxed Float hashing agrees with
        // Float.compare, so equal objects give equal hashes. A field added to one method must be
        // added to the other.
        return Objects.hash(new Object[]{this.getOutPath(), this.getInPath(), this.getDetectionState(), this.getCoords(), this.getCurrentCoords(), this.getDocLineSegs(), this.getScore(), this.getDirect(), this.getCutState(), this.getFocalLength(), this.getFocalLength35MM(), this.getOcrPageEventFix(), this.getPageInfo(), this.isCropStateDirty()});
    }

    public boolean isCropStateDirty() {
        return cropStateDirty;
    }

    public ImgBoxDetection setCoords(List<Integer> coords) {
        this.coords = coords;
        return this;
    }

    public ImgBoxDetection setCropStateDirty(boolean cropStateDirty) {
        this.cropStateDirty = cropStateDirty;
        return this;
    }

    public ImgBoxDetection setCurrentCoords(List<Integer> currentCoords) {
        this.currentCoords = currentCoords;
        return this;
    }

    public ImgBoxDetection setCutState(String cutState) {
        this.cutState = cutState;
        return this;
    }

    public ImgBoxDetection setDetectionState(int detectionState) {
        this.detectionState = detectionState;
        return this;
    }

    public ImgBoxDetection setDirect(int direct) {
        this.direct = direct;
        return this;
    }

    public ImgBoxDetection setDocLineSegs(ArrayList<DocLineSeg> docLineSegs) {
        this.docLineSegs = docLineSegs;
        return this;
    }

    public ImgBoxDetection setFocalLength(float focalLength) {
        this.focalLength = focalLength;
        return this;
    }

    public ImgBoxDetection setFocalLength35MM(float focalLength35MM) {
        this.focalLength35MM = focalLength35MM;
        return this;
    }

    public ImgBoxDetection setInPath(String inPath) {
        this.inPath = inPath;
        return this;
    }

    public ImgBoxDetection setOcrPageEventFix(OcrPageEventFix ocrPageEventFix) {
        this.ocrPageEventFix = ocrPageEventFix;
        return this;
    }

    public ImgBoxDetection setOutPath(String outPath) {
        this.outPath = outPath;
        return this;
    }

    public ImgBoxDetection setPageInfo(String pageInfo) {
        this.pageInfo = pageInfo;
        return this;
    }

    public ImgBoxDetection setScore(int score) {
        this.score = score;
        return this;
    }

    @Override
    public String toString() {
        return "{" +
                "outPath='" + outPath + '\'' +
                ", inPath='" + inPath + '\'' +
                ", detectionState=" + detectionState +
                ", coords=" + coords +
                ", currentCoords=" + currentCoords +
                ", docLineSegs=" + docLineSegs +
                ", score=" + score +
                ", direct=" + direct +
                ", cutState='" + cutState + '\'' +
                ", focalLength=" + focalLength +
                ", focalLength35MM=" + focalLength35MM +
                ", ocrPageEventFix=" + ocrPageEventFix +
                ", pageInfo='" + pageInfo + '\'' +
                ", cropStateDirty=" + cropStateDirty +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // 写入Parcel对象的顺序应该与读取的顺序一致
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.outPath);
        dest.writeString(this.inPath);
        dest.writeInt(this.detectionState);
        dest.writeList(this.coords);
        dest.writeList(this.currentCoords);
        dest.writeInt(this.direct);
        dest.writeInt(this.score);
        dest.writeString(this.cutState);
        // Each DocLineSeg is written through its own writeToParcel and rebuilt through its CREATOR
        // when read with the DocLineSeg class loader.
        dest.writeList(this.docLineSegs);
        dest.writeFloat(this.focalLength);
        dest.writeFloat(this.focalLength35MM);
        dest.writeParcelable(this.ocrPageEventFix, flags);
        dest.writeString(this.pageInfo);
        // The flag travels as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(this.cropStateDirty ? 1 : 0);
    }

    // 接收一个包含自己对象的Parcel并返回包含自己数据信息的对象
    public static final Parcelable.Creator<ImgBoxDetection> CREATOR = new Creator<ImgBoxDetection>() {

        @Override
        public ImgBoxDetection createFromParcel(Parcel source) {
            return new ImgBoxDetection(source);
        }

        @Override
        public ImgBoxDetection[] newArray(int size) {
            return new ImgBoxDetection[size];
        }
    };

    /**
     * Leaves every field at its initializer: empty lists, zero numbers, the custom cut state name,
     * an empty pageInfo, a fresh OcrPageEventFix and null paths.
     */
    public ImgBoxDetection() {
    }

    /**
     * Sets only the seven given fields. currentCoords, docLineSegs, the focal lengths, pageInfo,
     * the OcrPageEventFix and the dirty flag keep their initializer values.
     */
    public ImgBoxDetection(String outPath, String inPath, int detectionState, List<Integer> coords,
                           int direct, String cutState, int score) {
        this.outPath = outPath;
        this.inPath = inPath;
        this.detectionState = detectionState;
        this.coords = coords;
        this.direct = direct;
        this.cutState = cutState;
        this.score = score;
    }

    /**
     * Field initializers run first, then each read replaces them, so the reads must follow
     * writeToParcel's order exactly. A shift would, for example, put the written direct value into
     * score.
     */
    public ImgBoxDetection(Parcel in) {
        this.outPath = in.readString();
        this.inPath = in.readString();
        this.detectionState = in.readInt();
        // readArrayList builds a new ArrayList that replaces the initial empty list, so the
        // field's type changes from whatever List a setter stored to an ArrayList.
        this.coords = in.readArrayList(Integer.class.getClassLoader());
        this.currentCoords = in.readArrayList(Integer.class.getClassLoader());
        this.direct = in.readInt();
        this.score = in.readInt();
        this.cutState = in.readString();
        this.docLineSegs = in.readArrayList(DocLineSeg.class.getClassLoader());
        this.focalLength = in.readFloat();
        this.focalLength35MM = in.readFloat();
        this.ocrPageEventFix = in.readParcelable(OcrPageEventFix.class.getClassLoader());
        this.pageInfo = in.readString();
        this.cropStateDirty = in.readInt() != 0;
    }
}
