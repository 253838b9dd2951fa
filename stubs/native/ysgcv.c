/*
 * Native engines' replacement: libysgcv.so, the image library that RsAApi and RsalgorithmApi load
 * before the engines. The project declares no native method bound to it, so it only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    (void)vm;
    (void)reserved;
    return JNI_VERSION_1_6;
}
