/*
 * Lazy delegates that give activities and fragments view models from the app-wide store instead of
 * their own. Screens that ask for the same class share one instance, resolved on first access.
 */
@file:JvmName("AppScopeViewModelProviderKt")

package com.lornera.common.base.viewModel

import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy

@MainThread
inline fun <reified VM : ViewModel> ComponentActivity.globalViewModel(): Lazy<VM> {
    // Whichever screen first asks for a class creates the instance with its own default factory;
    // later callers get the stored one.
    return ViewModelLazy(VM::class, { AppScopeViewModelProvider.viewModelStore }, { defaultViewModelProviderFactory })
}

@MainThread
inline fun <reified VM : ViewModel> Fragment.globalViewModel(): Lazy<VM> {
    return createViewModelLazy(VM::class, { AppScopeViewModelProvider.viewModelStore })
}
