/*
 * Names the TypedCallback specialised to String values, adding no members.
 */
package app.request;

import callback.TypedCallback;

public interface StringCallback extends TypedCallback<String> {
}
