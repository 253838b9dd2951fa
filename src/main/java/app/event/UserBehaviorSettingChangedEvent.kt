/*
 * Data class keyed by a UserBehaviorSetting.Key that extends none of the sealed base types.
 */
package app.event

import com.lornera.app.global.UserBehaviorSetting

data class UserBehaviorSettingChangedEvent(val key:UserBehaviorSetting.Key)
