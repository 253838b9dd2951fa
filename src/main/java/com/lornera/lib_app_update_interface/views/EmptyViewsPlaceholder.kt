/*
 * Declares an empty class with no members, constructor parameters or behaviour.
 */
package com.lornera.lib_app_update_interface.views

class EmptyViewsPlaceholder
