/*
 * Document event with a nullable document id; toString prints it as docId=value.
 */
package app.event

data class HomeDocumentAddDocEvent(val docId: Long?) : HomeDocumentEventBase() {
    override fun toString() =
        "HomeDocumentAddDocEvent(docId=$docId)"
}
