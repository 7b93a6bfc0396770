/*
 * gwcore: the natives of com.brineria.gwjniutils.gwcoreutils.apk.GWApkUtils that the app calls.
 */
#include <jni.h>

static jobject g_context = NULL;

JNIEXPORT void JNICALL
Java_com_brineria_gwjniutils_gwcoreutils_apk_GWApkUtils_nativeSetContext(JNIEnv *env, jclass clazz, jobject context)
{
    if (g_context != NULL) {
        (*env)->DeleteGlobalRef(env, g_context);
        g_context = NULL;
    }
    if (context != NULL) {
        g_context = (*env)->NewGlobalRef(env, context);
    }
}

/* android.os.Process.killProcess(android.os.Process.myPid()) */
JNIEXPORT void JNICALL
Java_com_brineria_gwjniutils_gwcoreutils_apk_GWApkUtils_nativeExecApplicationQuit(JNIEnv *env, jclass clazz)
{
    jclass process = (*env)->FindClass(env, "android/os/Process");
    if (process == NULL) {
        return;
    }
    jmethodID myPid = (*env)->GetStaticMethodID(env, process, "myPid", "()I");
    jmethodID killProcess = (*env)->GetStaticMethodID(env, process, "killProcess", "(I)V");
    if (myPid == NULL || killProcess == NULL) {
        return;
    }
    jint pid = (*env)->CallStaticIntMethod(env, process, myPid);
    (*env)->CallStaticVoidMethod(env, process, killProcess, pid);
}
