/*
 * Declares an empty final class with no members, which cannot be subclassed.
 */
package com.lornera.document.document.data;

final public class DocDataPlaceholder {
}
