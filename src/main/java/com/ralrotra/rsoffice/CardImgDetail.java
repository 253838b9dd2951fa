/*
 * Holds one card image, as a path or as bytes, with a box from x1,y1 to x2,y2 and a page index.
 * Instances sort by pageIndex in ascending order.
 */
package com.ralrotra.rsoffice;

public class CardImgDetail implements Comparable<CardImgDetail> {
    public double x1=0;
    public double y1=0;
    public double x2=0;
    public double y2=0;
    public String inImgPath=null;
    public byte[] data=null;
    public int pageIndex=0;

    @Override
    public int compareTo(CardImgDetail o) {
        return pageIndex-o.pageIndex;
    }
}
