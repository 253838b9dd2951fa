/*
 * Holds the output of a native call: the text in result and the status in errorcode, which is -1
 * until it is set.
 */
package com.ralrotra.rsoffice;

public class RSJsonResult {


    public String result;
    public int errorcode= -1;

}
