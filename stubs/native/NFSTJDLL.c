/*
 * Stands in for the ServeRAID controller library NFSTJDLL (libNFSTJDLL.so) that
 * com.ibm.sysmgt.storage.base.StorageDLL loads, on a machine with no ServeRAID controller.
 * The library constructs its object and reports the limits of a ServeRAID library (those the
 * code's own ServeRAID simulator uses); no adapter is present, so adapter calls fail with
 * FAILED_PARAMETER_CHECK, no PCI slot is hot-pluggable and there is no cluster DLL. The alarm
 * tune rings the terminal bell on standard error for as long as the tune lasts, and events go
 * to the system log through syslog(3), copied to standard error.
 * Only the natives that are reached on such a machine are here; the others stay unresolved.
 *
 * Build (the pom does it into target/native):
 *   gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libNFSTJDLL.so NFSTJDLL.c
 */
#include <jni.h>
#include <stdio.h>
#include <syslog.h>
#include <time.h>

/* StorRet return codes */
#define FAILED_NOT_SUPPORTED   -1
#define FAILED_PARAMETER_CHECK -2

static void setInt(JNIEnv *env, jobject obj, const char *name, jint value)
{
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "I");
    (*env)->SetIntField(env, obj, f, value);
}

JNIEXPORT jint JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_constructDllObject(JNIEnv *env, jobject self, jstring dataProcObjRef)
{
    return 0;
}

JNIEXPORT jboolean JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_cConstructorOK(JNIEnv *env, jobject self, jobject failId)
{
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_destructDllObject(JNIEnv *env, jobject self)
{
    return 0;
}

JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_GetLimits(JNIEnv *env, jobject self, jobject ret, jobject limits)
{
    setInt(env, limits, "iMaxLogicalDrives", 8);
    setInt(env, limits, "iMaxArrays", 8);
    setInt(env, limits, "iMaxSpannedArrays", 4);
    setInt(env, limits, "iMaxChannels", 4);
    setInt(env, limits, "iMaxSCSIID", 15);
    setInt(env, limits, "iMaxDevicesPerArray", 16);
    setInt(env, limits, "iMaxControllers", 16);
}

/* BlVal.bl stays false: no ServeRAID controller */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_IsRaidPresent(JNIEnv *env, jobject self, jobject ret, jobject present)
{
}

JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_SupportedAdapterCount(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject index)
{
    setInt(env, index, "iAdapCount", 0);
}

/* BlVal.bl stays false: nothing has changed on an adapter */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_GetAdapterChangeStatus(JNIEnv *env, jobject self, jobject ret, jobject rebootRequired)
{
}

JNIEXPORT jint JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_cGetDeviceDriverVersion__Lcom_ibm_sysmgt_storage_api_StorAddr_2Lcom_ibm_sysmgt_storage_api_Version_2(JNIEnv *env, jobject self, jobject addr, jobject version)
{
    return FAILED_PARAMETER_CHECK;
}

JNIEXPORT jint JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_cGetClusterDllVersion(JNIEnv *env, jobject self, jobject version)
{
    return FAILED_NOT_SUPPORTED;
}

/* HotPCISlots.blaHotSlots stay false: no hot-plug PCI slot */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_FindHotPCISlots(JNIEnv *env, jobject self, jobject ret, jobject slots)
{
}

/* one bell and one line per tone, held for its duration in ms */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_PlayAlarm(JNIEnv *env, jobject self, jintArray tones, jintArray durations)
{
    jsize n = (*env)->GetArrayLength(env, tones);
    jint *tone = (*env)->GetIntArrayElements(env, tones, NULL);
    jint *duration = (*env)->GetIntArrayElements(env, durations, NULL);
    jsize i;

    if (n > (*env)->GetArrayLength(env, durations))
        n = (*env)->GetArrayLength(env, durations);
    for (i = 0; i < n; i++) {
        struct timespec t = { duration[i] / 1000, (duration[i] % 1000) * 1000000L };
        fprintf(stderr, "\aalarm: %d Hz, %d ms\n", (int) tone[i], (int) duration[i]);
        fflush(stderr);
        nanosleep(&t, NULL);
    }
    (*env)->ReleaseIntArrayElements(env, tones, tone, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, durations, duration, JNI_ABORT);
}

/* the event's text, at the level of its type (4 error, 2 warning, else information) */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_SendEventToOSEventLog(JNIEnv *env, jobject self, jobject ret, jobject event)
{
    jclass c = (*env)->GetObjectClass(env, event);
    jint type = (*env)->CallIntMethod(env, event, (*env)->GetMethodID(env, c, "getEventType", "()I"));
    jstring text = (jstring) (*env)->CallObjectMethod(env, event,
                       (*env)->GetMethodID(env, c, "getEventString", "()Ljava/lang/String;"));
    const char *chars;

    if ((*env)->ExceptionCheck(env))
        return;
    if (text == NULL)
        text = (jstring) (*env)->CallObjectMethod(env, event,
                   (*env)->GetMethodID(env, c, "getEventKey", "()Ljava/lang/String;"));
    if (text == NULL || (*env)->ExceptionCheck(env))
        return;
    chars = (*env)->GetStringUTFChars(env, text, NULL);
    openlog("ServeRAID", LOG_PID | LOG_PERROR, LOG_USER);
    syslog(type == 4 ? LOG_ERR : type == 2 ? LOG_WARNING : LOG_INFO, "%s", chars);
    closelog();
    (*env)->ReleaseStringUTFChars(env, text, chars);
}
