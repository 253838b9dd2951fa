package com.lornera.comp_httpserve

/** Content types of the responses that the local HTTP server sends. */
enum class MimeType(val value: String) {
    HTML("text/html"),
    CSS("text/css"),
    JS("application/javascript"),
    JSON("application/json"),
    PLAIN("text/plain"),
    STREAM("application/octet-stream")
}
