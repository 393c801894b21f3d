/*
 * Stands in for the ServeRAID controller library NFSTJDLL (libNFSTJDLL.so) that
 * com.ibm.sysmgt.storage.base.StorageDLL loads, on a machine with no ServeRAID controller.
 * The library constructs its object and reports the limits of a ServeRAID library (those the
 * code's own ServeRAID simulator uses). The machine has no adapter, unless the environment
 * variable NFSTJDLL_ADAPTERS names a file that lists some (the setup sandbox's), one a line:
 *     TYPE FIRMWARE BIOS [DRIVES]        for example: 14 7.00.14 7.00.14 4
 * (TYPE as in com.ibm.nsi.hardware.ServeRAIDAdapterTypes, the levels as the adapter reports
 * them, DRIVES the number of ready hard drives, none when left out). Such an adapter is present
 * and on its own (no cluster); it has the channels of its type, with its own SCSI ID 7 on each,
 * and the features that AdapterFeatures gives its type; its slot is not known and it has no
 * VPD, battery-backed cache or cluster partner. It has no logical drives; its ready drives
 * (36 GB each) fill the channels from SCSI ID 0 and give their caching mode page (write cache
 * off). No operation is in progress. The calls that would change the configuration or a
 * setting succeed and change nothing. Calls for an adapter that is not there fail with
 * FAILED_PARAMETER_CHECK. No PCI slot is hot-pluggable and there is no cluster DLL. The alarm
 * tune rings the terminal bell on standard error for as long as the tune lasts, and the events
 * the OS event log would get are written to standard error.
 * Only the natives that are reached on such a machine are here (for a listed adapter: those
 * the console reaches at start, reading the configuration and in the configuration wizard's
 * Apply); the others stay unresolved.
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
#define FAILED                 -9

#define MAX_ADAPTERS 8

/* the adapter's own SCSI ID on each channel, and the blocks of each hard drive (36 GB) */
#define INITIATOR_ID 7
#define DRIVE_BLOCKS 71132960

struct adapter {
    long type;
    char firmware[16];
    char bios[16];
    int drives;
};

/* the channels of each adapter type, as the code's simulator gives them (AddServeRaidAdapterDialog) */
static const int channelCount[] = { 4, 3, 3, 1, 2, 3, 1, 4, 2, 1, 2, 1, 2, 1, 2, 2, 1 };

/* reads the adapter file; returns the number of adapters */
static int adapters(struct adapter *a)
{
    const char *name = getenv("NFSTJDLL_ADAPTERS");
    FILE *f;
    char line[128];
    int n = 0;

    if (name == NULL || (f = fopen(name, "r")) == NULL)
        return 0;
    while (n < MAX_ADAPTERS && fgets(line, sizeof line, f) != NULL) {
        a[n].drives = 0;
        if (sscanf(line, "%ld %15s %15s %d", &a[n].type, a[n].firmware, a[n].bios, &a[n].drives) >= 3)
            n++;
    }
    fclose(f);
    return n;
}

/* the adapter's channels: those of its type, 4 for a type the table does not have */
static int channels(const struct adapter *a)
{
    return a->type >= 0 && a->type < (long) (sizeof channelCount / sizeof channelCount[0]) ? channelCount[a->type] : 4;
}

/* whether a ready hard drive is at channel, id: the drives fill the channels in turn from ID 0,
   passing the adapter's own ID */
static int isDrive(const struct adapter *a, int channel, int id)
{
    return id != INITIATOR_ID && id < 16 && channel < channels(a)
        && channel * 15 + (id < INITIATOR_ID ? id : id - 1) < a->drives;
}

/* the int field name of a StorAddr */
static jint addrField(JNIEnv *env, jobject addr, const char *name)
{
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, addr), name, "I");
    return (*env)->GetIntField(env, addr, id);
}

static jint adapterId(JNIEnv *env, jobject addr)
{
    return addrField(env, addr, "iAdapterID");
}

static void setInt(JNIEnv *env, jobject obj, const char *name, jint value)
{
    jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "I");
    (*env)->SetIntField(env, obj, f, value);
}

/* byte field name of obj := value */
static void setByte(JNIEnv *env, jobject obj, const char *name, jbyte value)
{
    (*env)->SetByteField(env, obj, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "B"), value);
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

/* AdapterIndex.iAdapCount := the number of adapters, iAdapIndex[i] := i */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_SupportedAdapterCount(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject index)
{
    struct adapter a[MAX_ADAPTERS];
    jint n = adapters(a);
    jintArray ids = (jintArray) (*env)->GetObjectField(env, index,
                        (*env)->GetFieldID(env, (*env)->GetObjectClass(env, index), "iAdapIndex", "[I"));
    jint i;

    setInt(env, index, "iAdapCount", n);
    for (i = 0; i < n && i < (*env)->GetArrayLength(env, ids); i++)
        (*env)->SetIntArrayRegion(env, ids, i, 1, &i);
}

/* the listed adapter that addr names, or NULL after failing ret with FAILED_PARAMETER_CHECK */
static struct adapter *listed(JNIEnv *env, jobject ret, jobject addr, struct adapter *a)
{
    jint id = adapterId(env, addr);

    if (id >= 0 && id < adapters(a))
        return &a[id];
    fail(env, ret, FAILED_PARAMETER_CHECK);
    return NULL;
}

/* a call that succeeds for a listed adapter and leaves its outputs and the adapter as they are */
static void known(JNIEnv *env, jobject ret, jobject addr)
{
    struct adapter a[MAX_ADAPTERS];
    listed(env, ret, addr, a);
}

/* present (status 0), running on its own (state 1: no cluster) */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_AdapterStatus(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject status)
{
    struct adapter a[MAX_ADAPTERS];

    if (listed(env, ret, addr, a) != NULL)
        setInt(env, status, "iAdapState", 1);
}

/* the adapter's type, its firmware and BIOS levels and its channels; its slot is not known */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_RaidAdapterInfo(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject info)
{
    struct adapter a[MAX_ADAPTERS], *adapter = listed(env, ret, addr, a);
    jfieldID tf;
    jobject type;

    if (adapter == NULL)
        return;
    tf = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, info), "oAdapType",
                            "Lcom/ibm/sysmgt/storage/api/AdapterType;");
    type = (*env)->GetObjectField(env, info, tf);
    (*env)->SetLongField(env, type, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, type), "lImplementation", "J"),
                         (jlong) adapter->type);
    setVersion(env, info, "oAdapFirmVers", adapter->firmware);
    setVersion(env, info, "oAdapBIOSVers", adapter->bios);
    setInt(env, info, "iAdapChanCount", channels(adapter));
}

/* the features of the adapter's type: every int field as AdapterFeatures(type) sets it */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_GetSupportedFeatures(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject features)
{
    struct adapter a[MAX_ADAPTERS], *adapter = listed(env, ret, addr, a);
    jclass c = (*env)->GetObjectClass(env, features);
    jclass fieldClass = (*env)->FindClass(env, "java/lang/reflect/Field");
    jclass integerClass = (*env)->FindClass(env, "java/lang/Integer");
    jobject intType = (*env)->GetStaticObjectField(env, integerClass,
                          (*env)->GetStaticFieldID(env, integerClass, "TYPE", "Ljava/lang/Class;"));
    jmethodID getType = (*env)->GetMethodID(env, fieldClass, "getType", "()Ljava/lang/Class;");
    jobject model;
    jobjectArray fields;
    jsize i;

    if (adapter == NULL)
        return;
    model = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "(I)V"), (jint) adapter->type);
    fields = (jobjectArray) (*env)->CallObjectMethod(env, c,
                 (*env)->GetMethodID(env, (*env)->GetObjectClass(env, c), "getDeclaredFields",
                                     "()[Ljava/lang/reflect/Field;"));
    for (i = 0; i < (*env)->GetArrayLength(env, fields); i++) {
        jobject field = (*env)->GetObjectArrayElement(env, fields, i);

        if ((*env)->IsSameObject(env, (*env)->CallObjectMethod(env, field, getType), intType)) {
            jfieldID f = (*env)->FromReflectedField(env, field);
            (*env)->SetIntField(env, features, f, (*env)->GetIntField(env, model, f));
        }
        (*env)->DeleteLocalRef(env, field);
    }
}

/* the adapter's ID on each of its channels, its type and stripe-unit size (code 4: 8 KB) */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_GetInitiatorIDs(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject ids)
{
    struct adapter a[MAX_ADAPTERS], *adapter = listed(env, ret, addr, a);
    jclass c = (*env)->GetObjectClass(env, ids);
    jbyteArray initiators;
    jbyte id = INITIATOR_ID;
    jsize i;

    if (adapter == NULL)
        return;
    setByte(env, ids, "bNumChannels", (jbyte) channels(adapter));
    setByte(env, ids, "bAdapterType", (jbyte) adapter->type);
    setByte(env, ids, "bStripeSize", 4);
    initiators = (jbyteArray) (*env)->GetObjectField(env, ids, (*env)->GetFieldID(env, c, "baInitiators", "[B"));
    for (i = 0; i < channels(adapter) && i < (*env)->GetArrayLength(env, initiators); i++)
        (*env)->SetByteArrayRegion(env, initiators, i, 1, &id);
}

/* The adapter's configuration: no logical drives; each channel has the adapter at ID 7 (40 MB/s,
   code 3 in bits 5-7), and the listed ready drives (state 0x81, type 0) are in its device list
   with their size and inquiry text; rebuild rate medium (8), stripe-unit size 8 KB (code 4).
   Asked for the configuration stored on a drive (fromDevice), it gives the same. */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_GetAdapterRaidConfig(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject config, jboolean fromDevice)
{
    struct adapter a[MAX_ADAPTERS], *adapter = listed(env, ret, addr, a);
    jclass c = (*env)->GetObjectClass(env, config);
    jbyteArray initIds;
    jobject vd0;
    int channel, id;

    if (adapter == NULL)
        return;
    initIds = (jbyteArray) (*env)->GetObjectField(env, config, (*env)->GetFieldID(env, c, "bInitId", "[B"));
    for (channel = 0; channel < channels(adapter); channel++) {
        jbyte initId = (3 << 5) | INITIATOR_ID;
        (*env)->SetByteArrayRegion(env, initIds, channel, 1, &initId);
        for (id = 0; id < 16; id++) {
            char name[24], text[48];
            jobject state;

            if (!isDrive(adapter, channel, id))
                continue;
            snprintf(name, sizeof name, "oDevState%d", channel * 16 + id);
            state = (*env)->GetObjectField(env, config,
                        (*env)->GetFieldID(env, c, name, "Lcom/ibm/sysmgt/storage/api/DevState;"));
            setByte(env, state, "bState", (jbyte) 0x81);
            setInt(env, state, "iBlockCount", DRIVE_BLOCKS);
            /* vendor (8), product (8), revision (4), serial number (8) */
            snprintf(text, sizeof text, "ESXS    HARDDISK0001A%dC%dID%02d", (int) (adapter - a), channel, id);
            (*env)->SetByteArrayRegion(env, (jbyteArray) (*env)->GetObjectField(env, state,
                (*env)->GetFieldID(env, (*env)->GetObjectClass(env, state), "bDeviceId", "[B")), 0, 28, (jbyte *) text);
        }
    }
    setByte(env, config, "bRebuildRate", 8);
    vd0 = (*env)->GetObjectField(env, config, (*env)->GetFieldID(env, c, "oVirtDrv0", "Lcom/ibm/sysmgt/storage/api/VirtDrvParms;"));
    setByte(env, vd0, "bStripeSize", 4);
}

/* LVal := 0 when the firmware and BIOS are at the same level, 1 when they are not */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_CheckCodeVersions(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject versions)
{
    struct adapter a[MAX_ADAPTERS], *adapter = listed(env, ret, addr, a);

    if (adapter != NULL)
        (*env)->CallVoidMethod(env, versions, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, versions), "setLong", "(J)V"),
                               (jlong) (strcmp(adapter->firmware, adapter->bios) != 0));
}

/* A drive's caching mode page (8, current values), with no block descriptor: write cache off.
   No other page. */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_ReadModePageCmnd(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject block, jlong page)
{
    struct adapter a[MAX_ADAPTERS], *adapter = listed(env, ret, addr, a);
    jclass c = (*env)->GetObjectClass(env, block);
    jbyte data[24] = { 23, 0, 0, 0, (jbyte) 0x88, 18 };
    jbyteArray bytes;

    if (adapter == NULL)
        return;
    if (!isDrive(adapter, addrField(env, addr, "iChannelID"), addrField(env, addr, "iPhysDevID"))) {
        fail(env, ret, FAILED_PARAMETER_CHECK);
        return;
    }
    if (page != 8) {
        fail(env, ret, FAILED_NOT_SUPPORTED);
        return;
    }
    bytes = (*env)->NewByteArray(env, sizeof data);
    (*env)->SetByteArrayRegion(env, bytes, 0, sizeof data, data);
    (*env)->CallVoidMethod(env, block, (*env)->GetMethodID(env, c, "setBytesXferred", "(I[B)V"), (jint) sizeof data, bytes);
}

/* No adapter has VPD, a battery or a cluster partner; the ID stays empty. No operation is in
   progress (Progress keeps its Java constructor's values), and no logical drive is in the tables. */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_GetAdapterFruData(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject data)
{
    fail(env, ret, FAILED_NOT_SUPPORTED);
}

JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_GetExtendedBatteryData(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject data)
{
    fail(env, ret, FAILED_NOT_SUPPORTED);
}

JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_GetClusterPartnerId(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject id)
{
    known(env, ret, addr);
}

JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_CheckProgress(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject progress)
{
    known(env, ret, addr);
}

/* there is no migration to restart */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_RestartMigration(JNIEnv *env, jobject self, jobject ret, jobject addr)
{
    fail(env, ret, FAILED);
}

JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_GetVirtDevLdTable(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject table, jint type)
{
    known(env, ret, addr);
}

JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_GetVirtDevInfo(JNIEnv *env, jobject self, jobject ret, jobject addr, jobject info)
{
}

/* The calls that change the configuration or a setting succeed and change nothing. */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_ResetAdapterRaidConfig(JNIEnv *env, jobject self, jobject ret, jobject addr, jboolean removeAll)
{
}

JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_SetWritePolicy(JNIEnv *env, jobject self, jobject ret, jobject addr, jshort policy)
{
}

JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_HotSwapRebuild(JNIEnv *env, jobject self, jobject ret, jobject addr, jboolean enable)
{
    known(env, ret, addr);
}

/* (the overload with usePassword, the one the data processor calls) */
JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_CreateVirtDev__Lcom_ibm_sysmgt_storage_api_StorRet_2Lcom_ibm_sysmgt_storage_api_StorAddr_2IJJILcom_ibm_sysmgt_storage_api_AddrList_2I(
    JNIEnv *env, jobject self, jobject ret, jobject addr, jint level, jlong size, jlong stripe, jint policy, jobject drives, jint password)
{
    known(env, ret, addr);
}

JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_CreateVirtDevHld(JNIEnv *env, jobject self, jobject ret, jobject addr, jlong size, jint level, jobject drives)
{
    known(env, ret, addr);
}

JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_SetMergeGroupId(JNIEnv *env, jobject self, jobject ret, jobject addr, jshort group, jboolean duplicate)
{
    known(env, ret, addr);
}

JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_SetPhysDevState(JNIEnv *env, jobject self, jobject ret, jobject addr, jshort state)
{
    known(env, ret, addr);
}

JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_InitializeVirtDev(JNIEnv *env, jobject self, jobject ret, jobject addr, jshort option)
{
    known(env, ret, addr);
}

JNIEXPORT void JNICALL
Java_com_ibm_sysmgt_storage_base_StorageDLL_SynchronizeVirtDev(JNIEnv *env, jobject self, jobject ret, jobject addr, jshort option)
{
    known(env, ret, addr);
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
