package com.lornera.app.views.edit.model;

import com.lornera.app.views.edit.bean.CropBean;
import com.lornera.app.views.edit.bean.QualityParam;
import com.lornera.common.type.LayoutStyle;
import com.lornera.lib_database.doc.bean.LabelResult;
import com.lornera.lib_database.doc.bean.Seal;
import com.lornera.lib_database.doc.bean.SwipResult;
import com.lornera.lib_database.doc.bean.WaterMark;
import com.lornera.lib_database.type.OcrEffect;
import com.lornera.lib_database.type.OcrSubType;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's per-page state: parallel lists, one entry per page, all indexed by page. Every list
 * must grow, shrink and be reordered together (see the init, insert and replace steps of
 * EditCardModel).
 *
 * Declared in Java: the steps that fill these lists treat a page's entry both as a read-only list
 * (adding a bean's list as it is) and as a mutable one (clearing or swapping its items in place),
 * which Java's collection types allow together.
 */
public class EditPageData {
    /** The type of each page (card kinds, test paper, ...). */
    public ArrayList<OcrSubType> mPageTypes = new ArrayList<>();
    /** The crops (details) of each page: one for a document page, one per side for a card page. */
    public ArrayList<List<CropBean>> mCropBeans = new ArrayList<>();
    public ArrayList<LayoutStyle> mLayoutStyles = new ArrayList<>();
    /** The picture of each crop of a page (the crop, or the original when it has none). */
    public ArrayList<List<String>> mPerPageImages = new ArrayList<>();
    /** The page picture before effects (a card page is composed of its crops). */
    public ArrayList<String> mPageImages = new ArrayList<>();
    /** The page picture with its effects applied. */
    public ArrayList<String> mEffectImages = new ArrayList<>();
    /** The picture shown: the effect picture with its covers (watermark, seal, labels, wipe). */
    public ArrayList<String> mFinalImages = new ArrayList<>();
    /** An effect picture kept from an earlier edit, reused while the effects stay the same. */
    public ArrayList<String> mCacheEffectImages = new ArrayList<>();

    public ArrayList<List<Seal>> mOriginalSignature = new ArrayList<>();
    public ArrayList<List<Seal>> mOriginalSeal = new ArrayList<>();
    public ArrayList<WaterMark> mOriginalWaterMark = new ArrayList<>();
    public ArrayList<SwipResult> mOriginalSwip = new ArrayList<>();
    public ArrayList<LabelResult> mOriginalBrushLabel = new ArrayList<>();
    public ArrayList<LabelResult> mOriginalTextLabel = new ArrayList<>();
    /** The effects the page had when the editor opened it. */
    public ArrayList<List<OcrEffect>> mOriginalEffects = new ArrayList<>();

    /** The effects the page's effect picture was made with. */
    public ArrayList<List<OcrEffect>> mCurrentEffects = new ArrayList<>();
    /** The same for each crop of the page. */
    public ArrayList<List<List<OcrEffect>>> mDetailCurrentEffects = new ArrayList<>();
    public ArrayList<WaterMark> mWaterMark = new ArrayList<>();
    public ArrayList<List<Seal>> mSignature = new ArrayList<>();
    public ArrayList<List<Seal>> mSeal = new ArrayList<>();
    public ArrayList<SwipResult> mSwip = new ArrayList<>();
    public ArrayList<LabelResult> mBrushLabel = new ArrayList<>();
    public ArrayList<LabelResult> mTextLabel = new ArrayList<>();
    public ArrayList<Boolean> mPageDirty = new ArrayList<>();

    /** The effects chosen for the page and not yet applied. */
    public ArrayList<List<OcrEffect>> mTodoEffects = new ArrayList<>();
    public ArrayList<List<List<OcrEffect>>> mDetailTodoEffects = new ArrayList<>();
    public ArrayList<List<Seal>> mTodoSignature = new ArrayList<>();
    public ArrayList<List<Seal>> mTodoSeal = new ArrayList<>();
    public ArrayList<WaterMark> mTodoWaterMark = new ArrayList<>();
    public ArrayList<SwipResult> mTodoSwip = new ArrayList<>();
    public ArrayList<LabelResult> mTodoBrushLabel = new ArrayList<>();
    public ArrayList<LabelResult> mTodoTextLabel = new ArrayList<>();

    /** The quality request and its answer, for each crop of the page. */
    public ArrayList<List<QualityParam>> mQualityParams = new ArrayList<>();
    public ArrayList<List<String>> mQualityImages = new ArrayList<>();

    public ArrayList<Boolean> mClearCoverFlags = new ArrayList<>();
    public ArrayList<Boolean> mCancelProcessFlags = new ArrayList<>();
    public ArrayList<Boolean> mCancelEnableFlags = new ArrayList<>();
    public ArrayList<Boolean> mRecoverDataFlags = new ArrayList<>();
    public ArrayList<Boolean> mGenFinalImageFlags = new ArrayList<>();
    public ArrayList<Boolean> mGenEffectImageFlags = new ArrayList<>();
    public ArrayList<Boolean> mDefaultFirstPageFlags = new ArrayList<>();

    /** True when the pages were opened from a saved document. */
    public boolean mInitFromDB = false;

    public boolean isFromDB() {
        return mInitFromDB;
    }

    public List<List<CropBean>> getCropBeans() {
        return mCropBeans;
    }

    /** Every crop of every page, in page order. */
    public List<CropBean> getDataForCrop() {
        ArrayList<CropBean> list = new ArrayList<>();
        for (List<CropBean> beans : mCropBeans) {
            list.addAll(beans);
        }
        return list;
    }

    public List<LayoutStyle> getLayoutStyles() {
        return mLayoutStyles;
    }

    public List<WaterMark> getCurrentWaterMarks() {
        return mWaterMark;
    }

    public List<List<String>> getPerPageDetails() {
        return mPerPageImages;
    }

    public List<OcrSubType> getPageTypes() {
        return mPageTypes;
    }

    /** Empties every per-page list. */
    public void clearPageLists() {
        for (List<?> list : allPageLists()) {
            list.clear();
        }
    }

    /** Every per-page list, to move a page in all of them at once. */
    @SuppressWarnings("unchecked")
    protected List<List<Object>> allPageLists() {
        List<?>[] lists = {
            mPageTypes, mCropBeans, mLayoutStyles, mPerPageImages, mPageImages, mEffectImages, mFinalImages,
            mCacheEffectImages, mOriginalSignature, mOriginalSeal, mOriginalWaterMark, mOriginalSwip,
            mOriginalBrushLabel, mOriginalTextLabel, mOriginalEffects, mCurrentEffects, mDetailCurrentEffects,
            mWaterMark, mSignature, mSeal, mSwip, mBrushLabel, mTextLabel, mPageDirty, mTodoEffects,
            mDetailTodoEffects, mTodoSignature, mTodoSeal, mTodoWaterMark, mTodoSwip, mTodoBrushLabel,
            mTodoTextLabel, mQualityParams, mQualityImages, mClearCoverFlags, mCancelProcessFlags,
            mCancelEnableFlags, mRecoverDataFlags, mGenFinalImageFlags, mGenEffectImageFlags, mDefaultFirstPageFlags
        };
        ArrayList<List<Object>> result = new ArrayList<>();
        for (List<?> list : lists) {
            result.add((List<Object>) list);
        }
        return result;
    }
}
