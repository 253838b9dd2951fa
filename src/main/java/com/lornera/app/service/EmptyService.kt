/*
 * Declares EmptyService, a class with no members or behavior.
 */
package com.lornera.app.service

class EmptyService {
}
