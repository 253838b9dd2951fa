package com.ralrotra.rsoffice;

/**
 * Init here takes a license string, while RsOfficeApi.init takes a path that can be a full license
 * file path.
 */
public class RsOfficeInitApi {
    static {
        System.loadLibrary("rsoffice-java");

    }

    /**
     * 初始化sdk
     *
     * @param productId license产品ID
     * @param functionId license功能ID
     * @param licenseStr licenseString值
     *
     * @return 返回值：错误码
     */
    public static native int Init(int productId, int functionId, String licenseStr);


    public static native void UnInit();
}
