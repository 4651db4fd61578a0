/*
 * Stand-in for the game engine's native library (a host that can't be had here): the native side
 * of PlatformHelper.callScriptFunc hands what it gets to android.util.Log, in the form in which
 * the UnityPlayer stand-in logs what reaches the script.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT void JNICALL
Java_com_obvifen_x3dgame_lib_PlatformHelper_nativeCallScriptFunc(JNIEnv *env, jclass cls, jint callback, jstring arg)
{
    const char *text = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : "null";
    size_t size = strlen(text) + 32;
    char *line = malloc(size);
    snprintf(line, size, "callScriptFunc %d %s", (int) callback, text);
    if (arg) {
        (*env)->ReleaseStringUTFChars(env, arg, text);
    }
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "Unity"), (*env)->NewStringUTF(env, line));
    free(line);
}
