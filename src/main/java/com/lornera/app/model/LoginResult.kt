/*
 * Holds login token and user fields; only tokenTime is a var, so it alone can change after
 * construction.
 */
package com.lornera.app.model

data class LoginResult(val access_token: String, val authIdentity: String,
                       val expires_in: Long, val jti: String, val refresh_token: String,
                       val scope: String, val token_type: String, val user_id: String,val username:String,
                       val status: Int,val logoff_time: String,var tokenTime:Long)
