/*
 * Carries a set of storage credentials and location fields (token, key ID and secret, expiry,
 * bucket names, endpoints, domain and resource path), all as Strings. Gson fills it from JSON,
 * accepting either capitalised or lower-camel keys for the annotated fields. Code can also build
 * or change it through the all-argument constructor or the setters, most of which chain. Every
 * field starts as an empty string, so an unset field reads as "" rather than null.
 */
package com.lornera.app.model;

import com.google.gson.annotations.SerializedName;

public class AccessKey {
    /**
     * Gson writes this field under the value name and, when reading, accepts either name. For
     * example, both "SecurityToken" and "securityToken" fill it; if both keys appear, the later
     * key in the JSON wins.
     */
    @SerializedName(value = "SecurityToken", alternate = "securityToken")
    private String                             SecurityToken  = "";
    private String                             bucketName     = "";
    private String                             endpoint       = "";
    @SerializedName(value = "RequestId", alternate = "requestId")
    private String                             RequestId      = "";
    private String                             publicBucketName = "";
    @SerializedName(value = "AccessKeyId", alternate = "accessKeyId")
    private String                             AccessKeyId    = "";
    @SerializedName(value = "AccessKeySecret", alternate = "accessKeySecret")
    private String                             AccessKeySecret = "";
    @SerializedName(value = "Expiration", alternate = "expiration")
    private String                             Expiration     = "";
    private String                             publicDomain   = "";
    /**
     * 资源路径
     */
    private String                             resourcePath   = "";
    private String                             ossEndpoint    = "";

    /**
     * With this no-argument constructor present, Gson can use it, so the "" initialisers run and
     * any key missing from the JSON stays empty. An explicit JSON null still sets the field to
     * null.
     */
    public AccessKey(){

    }

    /**
     * All eleven parameters are Strings in this exact order, so passing two of them in swapped
     * order compiles without error and silently stores values in the wrong fields.
     */
    public AccessKey(String securityToken, String bucketName, String endpoint, String requestId, String publicBucketName, String accessKeyId, String accessKeySecret, String expiration, String publicDomain, String resourcePath, String ossEndpoint) {
        SecurityToken = securityToken;
        this.bucketName = bucketName;
        this.endpoint = endpoint;
        RequestId = requestId;
        this.publicBucketName = publicBucketName;
        AccessKeyId = accessKeyId;
        AccessKeySecret = accessKeySecret;
        Expiration = expiration;
        this.publicDomain = publicDomain;
        this.resourcePath = resourcePath;
        this.ossEndpoint = ossEndpoint;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    /**
     * Returns the expiry exactly as received; nothing here parses or checks it against the clock.
     */
    public String getExpiration() {
        return Expiration;
    }

    public String getOssEndpoint() {
        return ossEndpoint;
    }

    public String getPublicBucketName() {
        return publicBucketName;
    }

    public String getPublicDomain() {
        return publicDomain;
    }

    public String getRequestId() {
        return RequestId;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    /**
     * Most setters return this so calls can be chained, as in new
     * AccessKey().setAccessKeyId(a).setAccessKeySecret(b).
     */
    public AccessKey setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
        return this;
    }

    public AccessKey setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
        return this;
    }

    public AccessKey setBucketName(String bucketName) {
        this.bucketName = bucketName;
        return this;
    }

    public AccessKey setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public AccessKey setExpiration(String expiration) {
        Expiration = expiration;
        return this;
    }

    /**
     * Unlike most setters this one returns void, so it must be the last call in a chain.
     */
    public void setOssEndpoint(String ossEndpoint) {
        this.ossEndpoint = ossEndpoint;
    }

    public AccessKey setPublicBucketName(String publicBucketName) {
        this.publicBucketName = publicBucketName;
        return this;
    }

    public AccessKey setPublicDomain(String publicDomain) {
        this.publicDomain = publicDomain;
        return this;
    }

    public AccessKey setRequestId(String requestId) {
        RequestId = requestId;
        return this;
    }

    /**
     * Also returns void, so it cannot be followed by another chained setter.
     */
    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public AccessKey setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
        return this;
    }

    /**
     * Prints every field verbatim, including AccessKeyId, AccessKeySecret and SecurityToken, in a
     * brace-wrapped name='value' list.
     */
    @Override
    public String toString() {
        return "{"
                + "SecurityToken='" + SecurityToken + '\''
                + ", bucketName='" + bucketName + '\''
                + ", endpoint='" + endpoint + '\''
                + ", RequestId='" + RequestId + '\''
                + ", publicBucketName='" + publicBucketName + '\''
                + ", AccessKeyId='" + AccessKeyId + '\''
                + ", AccessKeySecret='" + AccessKeySecret + '\''
                + ", Expiration='" + Expiration + '\''
                + ", publicDomain='" + publicDomain + '\''
                + ", resourcePath='" + resourcePath + '\''
                + ", ossEndpoint='" + ossEndpoint + '\''
                + '}';
    }
}
