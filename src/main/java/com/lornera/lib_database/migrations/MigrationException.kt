/*
 * An Exception subclass that carries only a message; Migration8to9.migrate declares it through
 * @Throws.
 */
package com.lornera.lib_database.migrations

class MigrationException(message: String) : Exception(message)
