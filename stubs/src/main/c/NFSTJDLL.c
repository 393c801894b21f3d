/*
 * Stand-in for the native ServeRAID library NFSTJDLL (libNFSTJDLL.so) that
 * com.ibm.sysmgt.storage.base.StorageDLL loads. This machine has no ServeRAID
 * adapter: the library constructs its object, keeps the default limits and
 * answers that no adapter is present.
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *            -o libNFSTJDLL.so NFSTJDLL.c
 */
#include <jni.h>

JNIEXPORT jint JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_constructDllObject(JNIEnv *env, jobject self, jstring ref)
{
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_destructDllObject(JNIEnv *env, jobject self)
{
    return 0;
}

JNIEXPORT jboolean JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_cConstructorOK(JNIEnv *env, jobject self, jobject failId)
{
    return JNI_TRUE;
}

/* The limits keep the values their Java constructor gives them. */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_GetLimits(JNIEnv *env, jobject self, jobject ret, jobject limits)
{
}

/* BlVal.bl := Boolean.FALSE */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_IsRaidPresent(JNIEnv *env, jobject self, jobject ret, jobject present)
{
    jclass blVal = (*env)->GetObjectClass(env, present);
    jfieldID bl = (*env)->GetFieldID(env, blVal, "bl", "Ljava/lang/Boolean;");
    jclass booleanClass = (*env)->FindClass(env, "java/lang/Boolean");
    jfieldID falseField = (*env)->GetStaticFieldID(env, booleanClass, "FALSE", "Ljava/lang/Boolean;");
    (*env)->SetObjectField(env, present, bl, (*env)->GetStaticObjectField(env, booleanClass, falseField));
}

/* AdapterIndex.iAdapCount := 0 */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_SupportedAdapterCount(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject index)
{
    jclass adapterIndex = (*env)->GetObjectClass(env, index);
    jfieldID count = (*env)->GetFieldID(env, adapterIndex, "iAdapCount", "I");
    (*env)->SetIntField(env, index, count, 0);
}
