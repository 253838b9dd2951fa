/*
 * Mutable holder that groups one OCR document with its pages, page details, detail responses keyed
 * by a Long, and an Integer-to-Integer index map. Getters hand out the live collections, so
 * callers that modify them change the bundle itself. Setters replace whole references and return
 * this, so calls can be chained.
 */
package app.document.temp;

import com.lornera.lib_database.doc.entity.OcrDocument;
import com.lornera.lib_database.doc.entity.OcrPage;
import com.lornera.lib_database.doc.entity.OcrPageDetail;
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class OcrDocumentBundle {
    public OcrDocument ocrDocument;
    public ArrayList<OcrPage> pages = new ArrayList<>();
    public ArrayList<OcrPageDetail> pageDetails = new ArrayList<>();
    public HashMap<Long, OcrPageDetailResponse> pageDetailResponses = new HashMap<>();
    public HashMap<Integer, Integer> indexMap = new HashMap<>();

    /**
     * Leaves ocrDocument null and every collection empty but non-null.
     */
    public OcrDocumentBundle() {
    }

    public OcrDocument getOcrDocument() {
        return ocrDocument;
    }

    /**
     * Returns the stored map instance itself, not a copy; the list getters below behave the same
     * way.
     */
    public HashMap<Long, OcrPageDetailResponse> getPageDetailResponses() {
        return pageDetailResponses;
    }

    public ArrayList<OcrPageDetail> getPageDetails() {
        return pageDetails;
    }

    public ArrayList<OcrPage> getPages() {
        return pages;
    }

    public HashMap<Integer, Integer> getIndexMap() {
        return indexMap;
    }

    public OcrDocumentBundle setOcrDocument(OcrDocument ocrDocument) {
        this.ocrDocument = ocrDocument;
        return this;
    }

    /**
     * Stores the given reference as-is; passing null makes the matching getter return null, and
     * toString then prints "null".
     */
    public OcrDocumentBundle setPageDetailResponses(HashMap<Long, OcrPageDetailResponse> pageDetailResponses) {
        this.pageDetailResponses = pageDetailResponses;
        return this;
    }

    public OcrDocumentBundle setPageDetails(ArrayList<OcrPageDetail> pageDetails) {
        this.pageDetails = pageDetails;
        return this;
    }

    public OcrDocumentBundle setPages(ArrayList<OcrPage> pages) {
        this.pages = pages;
        return this;
    }

    public OcrDocumentBundle setIndexMap(HashMap<Integer, Integer> indexMap) {
        this.indexMap = indexMap;
        return this;
    }

    @Override
    public String toString() {
        // The labels differ from the field names: pages prints as ocrPages, pageDetails as
        // ocrPageDetails, pageDetailResponses as ocrPageDetailResponses and indexMap as mIndexMap,
        // so search log output by these labels.
        return "{" +
                "ocrDocument=" + ocrDocument +
                ", ocrPages=" + pages +
                ", ocrPageDetails=" + pageDetails +
                ", ocrPageDetailResponses=" + pageDetailResponses +
                ", mIndexMap=" + indexMap +
                '}';
    }

    /**
     * Stores every argument reference directly, replacing the default empty collections, nulls
     * included.
     */
    public OcrDocumentBundle(OcrDocument ocrDocument, ArrayList<OcrPage> pages, ArrayList<OcrPageDetail> pageDetails, HashMap<Long, OcrPageDetailResponse> pageDetailResponses, HashMap<Integer, Integer> indexMap) {
        this.ocrDocument = ocrDocument;
        this.pages = pages;
        this.pageDetails = pageDetails;
        this.pageDetailResponses = pageDetailResponses;
        this.indexMap = indexMap;
    }

}
