/*
 * Stands in for the ServeRAID controller library NFSTJDLL (libNFSTJDLL.so) that
 * com.ibm.sysmgt.storage.base.StorageDLL loads, on a machine with no ServeRAID controller.
 * The library constructs its object and reports the limits of a ServeRAID library (those the
 * code's own ServeRAID simulator uses). The machine has no adapter, unless the environment
 * variable NFSTJDLL_ADAPTERS names a file that lists some (the setup sandbox's), one a line:
 *     TYPE FIRMWARE BIOS        for example: 13 7.00.14 7.00.14
 * (TYPE as in com.ibm.nsi.hardware.ServeRAIDAdapterTypes, the levels as the adapter reports
 * them). Such an adapter has no logical drives; the configuration calls succeed and change
 * nothing. Calls for an adapter that is not there fail with FAILED_PARAMETER_CHECK. No PCI slot
 * is hot-pluggable and there is no cluster DLL. The alarm tune rings the terminal bell on
 * standard error for as long as the tune lasts, and the events the OS event log would get are
 * written to standard error.
 * Only the natives that are reached on such a machine are here; the others stay unresolved.
 *
 * Build (the pom does it into target/native):
 *   gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libNFSTJDLL.so NFSTJDLL.c
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* StorRet return codes */
#define FAILED_NOT_SUPPORTED   -1
#define FAILED_PARAMETER_CHECK -2

#define MAX_ADAPTERS 8

struct adapter {
    long type;
    char firmware[16];
    char bios[16];
};

/* reads the adapter file; returns the number of adapters */
static int adapters(struct adapter *a)
{
    const char *name = getenv("NFSTJDLL_ADAPTERS");
    FILE *f;
    int n = 0;

    if (name == NULL || (f = fopen(name, "r")) == NULL)
        return 0;
    while (n < MAX_ADAPTERS && fscanf(f, "%ld %15s %15s", &a[n].type, a[n].firmware, a[n].bios) == 3)
        n++;
    fclose(f);
    return n;
}

static jint adapterId(JNIEnv *env, jobject addr)
{
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, addr), "iAdapterID", "I");
    return (*env)->GetIntField(env, addr, id);
}

static void setInt(JNIEnv *env, jobject obj, const char *name, jint value)
{
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "I");
    (*env)->SetIntField(env, obj, f, value);
}

/* Version.baTextVersion := text, padded with blanks */
static void setVersion(JNIEnv *env, jobject info, const char *field, const char *text)
{
    jfieldID vf = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, info), field,
                                     "Lcom/ibm/sysmgt/storage/api/Version;");
    jobject version = (*env)->GetObjectField(env, info, vf);
    jfieldID tf = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, version), "baTextVersion", "[B");
    jbyteArray bytes = (jbyteArray) (*env)->GetObjectField(env, version, tf);
    jsize size = (*env)->GetArrayLength(env, bytes);
    jbyte buffer[64];
    jsize i;

    for (i = 0; i < size && i < 64; i++)
        buffer[i] = (i < (jsize) strlen(text)) ? text[i] : ' ';
    (*env)->SetByteArrayRegion(env, bytes, 0, i, buffer);
}

/* StorRet.iReturnCode := code */
static void fail(JNIEnv *env, jobject ret, jint code)
{
    setInt(env, ret, "iReturnCode", code);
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

/* BlVal.bl := whether there is an adapter */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_IsRaidPresent(JNIEnv *env, jobject self, jobject ret, jobject present)
{
    struct adapter a[MAX_ADAPTERS];
    jclass booleanClass = (*env)->FindClass(env, "java/lang/Boolean");
    jfieldID value = (*env)->GetStaticFieldID(env, booleanClass, adapters(a) > 0 ? "TRUE" : "FALSE",
                                              "Ljava/lang/Boolean;");
    jfieldID bl = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, present), "bl", "Ljava/lang/Boolean;");
    (*env)->SetObjectField(env, present, bl, (*env)->GetStaticObjectField(env, booleanClass, value));
}

/* AdapterIndex.iAdapCount := the number of adapters */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_SupportedAdapterCount(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject index)
{
    struct adapter a[MAX_ADAPTERS];
    setInt(env, index, "iAdapCount", adapters(a));
}

/* the adapter's type and its firmware and BIOS levels */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_RaidAdapterInfo(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject info)
{
    struct adapter a[MAX_ADAPTERS];
    int n = adapters(a);
    jint id = adapterId(env, addr);
    jfieldID tf;
    jobject type;

    if (id < 0 || id >= n) {
        fail(env, ret, FAILED_PARAMETER_CHECK);
        return;
    }
    tf = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, info), "oAdapType",
                            "Lcom/ibm/sysmgt/storage/api/AdapterType;");
    type = (*env)->GetObjectField(env, info, tf);
    (*env)->SetLongField(env, type, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, type), "lImplementation", "J"),
                         (jlong) a[id].type);
    setVersion(env, info, "oAdapFirmVers", a[id].firmware);
    setVersion(env, info, "oAdapBIOSVers", a[id].bios);
}

/* No logical drives: the configuration keeps the values of its Java constructor. */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_GetAdapterRaidConfig(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject config, jboolean missing)
{
    struct adapter a[MAX_ADAPTERS];
    jint id = adapterId(env, addr);

    if (id < 0 || id >= adapters(a))
        fail(env, ret, FAILED_PARAMETER_CHECK);
}

JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_GetVirtDevInfo(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject info)
{
}

JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_ResetAdapterRaidConfig(JNIEnv *env, jobject self, jobject ret, jobject addr, jboolean removeAll)
{
}

JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_SetWritePolicy(JNIEnv *env, jobject self, jobject ret, jobject addr, jshort policy)
{
}

/* BlVal.bl stays false: nothing has changed on an adapter */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_GetAdapterChangeStatus(JNIEnv *env, jobject self, jobject ret, jobject rebootRequired)
{
}

/* the driver's version is not known */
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
    fprintf(stderr, "ServeRAID event log (%s): %s\n",
            type == 4 ? "error" : type == 2 ? "warning" : "information", chars);
    (*env)->ReleaseStringUTFChars(env, text, chars);
}
