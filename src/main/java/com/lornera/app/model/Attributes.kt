/*
 * Declares an empty class with no fields, separate from the same-named class in the sdkerror bean
 * package.
 */
package com.lornera.app.model

class Attributes
