package robolectric

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowBuild

/**
 * The host stands in for an arm64 phone: the splash stops every start on a device without
 * arm64-v8a (DeviceAbi.is64BitSupported), and Robolectric's Build lists no such ABI. Its VM is named Dalvik, as a
 * phone's is: Retrofit then hands the app its network answers on the main thread, as on a phone.
 */
class Arm64Phone : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        ShadowBuild.setSupported64BitAbis(arrayOf("arm64-v8a"))
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        System.setProperty("java.vm.name", "Dalvik")
    }
}
