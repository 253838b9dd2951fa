/*
 * Enumerates four action kinds: add, delete, update and idle.
 */
package com.lornera.app.views.doodle.view.textLabel

enum class ActionType {
    ADD,
    DELETE,
    UPDATE,
    IDLE;
}
