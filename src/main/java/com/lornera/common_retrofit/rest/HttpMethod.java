/*
 * Lists the request kinds this REST layer distinguishes, eighteen constants in all.
 */
package com.lornera.common_retrofit.rest;

public enum HttpMethod {

    GET,
    GETUPHEAD,

    POST,
    POSTUPHEAD,

    POST_RAW,
    POST_RAWUPHEAD,

    PUT,
    PUTUPHEAD,

    PUT_RAW,
    PUT_RAWUPHEAD,

    DELETE,

    UPLOAD,
    UPLOADHEAD,

    PUTLOAD,

    UPLOADMOREFILE,
    UPLOADUPMOREFILE,

    DOWNLOAD,
    DOWNLOADRANGE;



    /**
     * Builds a new array on each call with all eighteen constants in declaration order, so any new
     * constant has to be added here by hand too.
     */
    public static HttpMethod[] getAllMethods() {
        return new HttpMethod[] {GET,GETUPHEAD,
                POST, POSTUPHEAD,POST_RAW, POST_RAWUPHEAD,
                PUT, PUTUPHEAD, PUT_RAW, PUT_RAWUPHEAD,
                DELETE,UPLOAD,UPLOADHEAD,PUTLOAD,UPLOADMOREFILE,UPLOADUPMOREFILE,DOWNLOAD,DOWNLOADRANGE};
    }
}
