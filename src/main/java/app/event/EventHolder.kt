/*
 * Declares an empty class with no members, so instances compare by identity only.
 */
package app.event

class EventHolder
