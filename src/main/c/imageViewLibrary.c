/* Derives two image names from the given text: the first in its order, the second reversed. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static jstring derive(JNIEnv *env, jstring input, int reversed) {
    const char *text = (*env)->GetStringUTFChars(env, input, NULL);
    size_t length = strlen(text);
    char *name = malloc(length + 1);
    for (size_t i = 0; i < length; i++)
        name[i] = text[reversed ? length - 1 - i : i];
    name[length] = '\0';
    (*env)->ReleaseStringUTFChars(env, input, text);
    jstring result = (*env)->NewStringUTF(env, name);
    free(name);
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_solsarix_dictionary_germany_MainActivity_getimageviewOne(JNIEnv *env, jobject self, jstring input) {
    return derive(env, input, 0);
}

JNIEXPORT jstring JNICALL
Java_com_solsarix_dictionary_germany_MainActivity_getimageviewTwo(JNIEnv *env, jobject self, jstring input) {
    return derive(env, input, 1);
}
