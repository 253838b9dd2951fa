package com.lornera.lib_push_message_interface.config

/** The push channel a device token came from (its name goes with the token to the app). */
enum class Vendor {
    umeng
}
