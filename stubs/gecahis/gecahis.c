/* Stand-in for the native library gecahis of SplashScreenActivity. The real library hides the
 * server address, its key and its salt; the house rule forbids revealing them, so each function
 * returns an empty string. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_howto_getcall_history_Activity_SplashScreenActivity_howapp(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_howto_getcall_history_Activity_SplashScreenActivity_tokey(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_howto_getcall_history_Activity_SplashScreenActivity_callsalt(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "");
}
