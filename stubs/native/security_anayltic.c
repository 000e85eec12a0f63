/*
 * Stand-in for the native library security_anayltic, written from its caller
 * (security.anyltic.tracker.GAnaylticTraker, used by SplashActivity). gmacAnaylticTracker returns
 * a token derived from the signature text it is given: the 64-bit FNV-1a hash of the text's
 * modified UTF-8 bytes as 16 lower-case hex digits (URL-path safe).
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL
Java_security_anyltic_tracker_GAnaylticTraker_gmacAnaylticTracker(JNIEnv *env, jobject self,
                                                                  jobject activity, jstring signature)
{
    const char *text = (*env)->GetStringUTFChars(env, signature, NULL);
    if (text == NULL) {
        return NULL;
    }
    uint64_t hash = 0xcbf29ce484222325ULL;
    for (const unsigned char *p = (const unsigned char *) text; *p != 0; p++) {
        hash ^= *p;
        hash *= 0x100000001b3ULL;
    }
    (*env)->ReleaseStringUTFChars(env, signature, text);

    char token[17];
    snprintf(token, sizeof token, "%016llx", (unsigned long long) hash);
    return (*env)->NewStringUTF(env, token);
}
