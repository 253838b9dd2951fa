/*
 * Holds the ids, mob strategy and credential provider that YSCoreManager.init stores for later
 * lookups.
 */
package com.taldetia.core.yscore.utils

import app.credential.CredentialProvider
import app.credential.MobStrategy

data class YSCoreConfig constructor(val ppid: Int, val fid: Int, val mobStrategy: MobStrategy, val credentialProvider: CredentialProvider)
