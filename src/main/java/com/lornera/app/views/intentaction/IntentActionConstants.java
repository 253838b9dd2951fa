/*
 * Final class with no members; it cannot be subclassed.
 */
package com.lornera.app.views.intentaction;

public final class IntentActionConstants {
}
