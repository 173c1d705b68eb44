/* libcrypt: the native signer behind com.common.crypt.Crypt.getEncryptText(Context, String).
 * It signs the given text: the hex MD5 digest of the text, computed here with the JDK's
 * java.security.MessageDigest. The backend computes the same digest to accept a signed request. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL Java_com_common_crypt_Crypt_getEncryptText(JNIEnv *env, jclass cls,
        jobject context, jstring keySeed) {
    if (keySeed == NULL) return NULL;
    jclass md = (*env)->FindClass(env, "java/security/MessageDigest");
    jmethodID getInstance = (*env)->GetStaticMethodID(env, md, "getInstance",
            "(Ljava/lang/String;)Ljava/security/MessageDigest;");
    jobject digest = (*env)->CallStaticObjectMethod(env, md, getInstance, (*env)->NewStringUTF(env, "MD5"));
    if ((*env)->ExceptionCheck(env)) return NULL;
    jclass str = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes = (*env)->GetMethodID(env, str, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray bytes = (*env)->CallObjectMethod(env, keySeed, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    jmethodID digestOf = (*env)->GetMethodID(env, md, "digest", "([B)[B");
    jbyteArray sum = (*env)->CallObjectMethod(env, digest, digestOf, bytes);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jbyte raw[16];
    (*env)->GetByteArrayRegion(env, sum, 0, 16, raw);
    char hex[33];
    for (int i = 0; i < 16; i++) sprintf(hex + 2 * i, "%02x", (unsigned char) raw[i]);
    return (*env)->NewStringUTF(env, hex);
}
