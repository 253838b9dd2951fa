/*
 * Declares JNI entry points of the rsoffice-java native library for Excel output. The static
 * Generate and Merge act on whole files, while Open, the InsertPageFrom* calls and Close are
 * instance methods on one object. The static block loads the library when the class is
 * initialized, and loadLibrary throws UnsatisfiedLinkError if the library cannot be found.
 */
package com.ralrotra.rsoffice;

import java.io.IOException;
import java.util.List;

public class RsExcelApi
{
    static {
    System.loadLibrary("rsoffice-java");

}
    /**
     * Starts at 0. No Java code in this class reads or writes it after this initializer.
     */
    private long m_handle = 0;
    public static native int Generate(String office_type,String input,String output,String config);

    public static native int Merge(String office_type, List<String> inputlist) throws NoSuchFieldException;

    public native int Open(String office_type)throws IOException, NoSuchFieldException;

    public native int Close()throws IOException, NoSuchFieldException;

    public native int InsertPageFromPath(String inputpath, String layoutinfo, String config,int page_index)throws IOException, NoSuchFieldException;
    public native int InsertPageFromBuffer(byte[] inputpath, String layoutinfo,String config,int page_index)throws IOException, NoSuchFieldException;
    public native int InsertPageFromBitmap(Object bmp, String layoutinfo,String config,int page_index)throws IOException,UnsupportedOperationException, NoSuchFieldException;


}
