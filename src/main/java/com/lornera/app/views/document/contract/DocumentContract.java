/*
 * Final class with no members, so there is nothing to call, create or extend.
 */
package com.lornera.app.views.document.contract;

public final class DocumentContract {
}
