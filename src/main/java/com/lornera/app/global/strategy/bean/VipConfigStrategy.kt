/*
 * Holds two strings, entrance and entranceV, both empty by default; as a plain class, it has no
 * generated equals.
 */
package com.lornera.app.global.strategy.bean

class VipConfigStrategy(val entrance: String = "", val entranceV: String = "")
