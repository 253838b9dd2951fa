/*
 * An empty class with no state or behavior.
 */
package com.lornera.app.cloud.task

class EmptyTaskHolder
