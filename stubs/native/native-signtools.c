/* Stand-in for the app's native library libnative-signtools (com.selbenix.app.tool.Utils).
 * It knows no genuine signature, so getSignMd5 answers with none: an empty string. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_selbenix_app_tool_Utils_getSignMd5(JNIEnv *env, jclass cls, jstring str)
{
    return (*env)->NewStringUTF(env, "");
}
