package com.lornera.app.mob.sdkerror

/** The engine functions whose failures [SDKErrorReporter] reports, with the name each is reported under. */
enum class SDKErrorFunc(val value: String) {
    RarelyCharacter("rarely_character"),
    RemoveWaterMark("remove_water_mark"),
    AuthLock("auth_lock"),
}
