/*
 * Integer result codes; CODE_NEXT_ALIAS equals CODE_NEXT (17001), so a receiver cannot tell the
 * two apart.
 */
package constants

object ResultCodes {
     const val CODE_DEFAULT = 0
     const val CODE_BASE = 17000
     const val CODE_NEXT = 17001
     const val CODE_NEXT_ALIAS = CODE_NEXT
}
