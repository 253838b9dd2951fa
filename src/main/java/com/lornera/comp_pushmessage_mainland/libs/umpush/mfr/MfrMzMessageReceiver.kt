/*
 * Inherits all Meizu push-receiver handling unchanged; the subclass adds no members.
 */
package com.lornera.comp_pushmessage_mainland.libs.umpush.mfr

import org.android.agoo.mezu.MeizuPushReceiver

class MfrMzMessageReceiver : MeizuPushReceiver()
