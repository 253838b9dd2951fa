/*
 * Native engines' replacement (stubs/native): the JNI bridge shared by every library here.
 *
 * Each native method that the project declares (com/ralrotra/...) is one FWD line in the library's
 * .c file. It forwards the call, with the same arguments, to the static method of the same name and
 * descriptor in the Java helper class HELPER (stubs/java/nativestub/<Class>Impl.java); an instance
 * method passes its object first. The helper does the work and builds the objects that the method
 * returns, so no C code here depends on the machine: plain C and the JDK's jni.h.
 *
 * FindClass runs inside the native call, so the helper is looked up with the class loader of the
 * class that declares the method (the app's loader, also under Robolectric). A missing helper or
 * method leaves NoClassDefFoundError / NoSuchMethodError pending, and an exception thrown by the
 * helper reaches the Java caller as it is.
 *
 * PARAMS and ARGS are parenthesised lists that start with a comma (or are empty), e.g.
 * (, jobject a, jint b) and (, a, b).
 */
#ifndef NATIVESTUB_BRIDGE_H
#define NATIVESTUB_BRIDGE_H
#include <jni.h>

static jmethodID bridge_method(JNIEnv *env, const char *cls, const char *name, const char *sig, jclass *out)
{
    *out = (*env)->FindClass(env, cls);
    return *out ? (*env)->GetStaticMethodID(env, *out, name, sig) : NULL;
}

#define BRIDGE_LIST(...) __VA_ARGS__

#define FWD(RT, KIND, FN, NAME, SIG, PARAMS, ARGS)                                   \
    JNIEXPORT RT JNICALL FN(JNIEnv *env, jobject self BRIDGE_LIST PARAMS)            \
    {                                                                                \
        jclass bridge_cls;                                                           \
        jmethodID bridge_mid = bridge_method(env, HELPER, NAME, SIG, &bridge_cls);   \
        (void)self;                                                                  \
        return bridge_mid                                                            \
            ? (*env)->CallStatic##KIND##Method(env, bridge_cls, bridge_mid BRIDGE_LIST ARGS) \
            : (RT)0;                                                                 \
    }

#define FWDV(FN, NAME, SIG, PARAMS, ARGS)                                            \
    JNIEXPORT void JNICALL FN(JNIEnv *env, jobject self BRIDGE_LIST PARAMS)          \
    {                                                                                \
        jclass bridge_cls;                                                           \
        jmethodID bridge_mid = bridge_method(env, HELPER, NAME, SIG, &bridge_cls);   \
        (void)self;                                                                  \
        if (bridge_mid)                                                              \
            (*env)->CallStaticVoidMethod(env, bridge_cls, bridge_mid BRIDGE_LIST ARGS); \
    }

#endif
