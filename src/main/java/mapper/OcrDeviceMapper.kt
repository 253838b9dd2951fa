/*
 * Maps a user-center DeviceInfo into the OcrDevice database entity for a given local user.
 */
package mapper

import com.lornera.app.usercenter.bean.DeviceInfo
import com.lornera.lib_database.doc.entity.OcrDevice

object OcrDeviceMapper {
    fun toOcrDevice(localUserId: Long, deviceInfo: DeviceInfo): OcrDevice {
        return OcrDevice(
            bindId = deviceInfo.bindId, bindName = deviceInfo.bindName,
            deviceId = deviceInfo.deviceId, encryptedDeviceId = deviceInfo.encryptedDeviceId,
            userId = localUserId
        )
    }
}
