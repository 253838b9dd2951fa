/*
 * Supplies a Credential by suspending, with success or failure wrapped in a Result.
 */
package app.credential

import app.credential.Credential
import kotlin.Result

interface CredentialProvider {
    suspend fun fetchCredential(): Result<Credential>
}
