/*
 * Declares an empty class with no members or behavior.
 */
package com.lornera.app.usercenter.repo

class LoginRepoStubOne
