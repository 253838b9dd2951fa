/*
 * Final class with no members; it cannot be subclassed.
 */
package com.lornera.app.views.idphoto.contract;

public final class IdPhotoContractConstants {
}
