/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.lornera.app.features.a3toa4.presenter;

public final class A3ToA4Presenter {
}
