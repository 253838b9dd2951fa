/*
 * Marker interface that adds nothing to BaseHandler.
 */
package support

interface ShareHandler : BaseHandler
