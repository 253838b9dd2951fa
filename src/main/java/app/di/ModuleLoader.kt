/*
 * Contract for registering modules on a KoinInstance and releasing them through onClose.
 */
package app.di

import app.koin.KoinInstance

interface ModuleLoader {

    fun registerModules(koin: KoinInstance)

    fun onClose()

}
