/*
 * Stand-in for the native ServeRAID library NFSTJDLL (libNFSTJDLL.so) that
 * com.ibm.sysmgt.storage.base.StorageDLL loads. The ServeRAID adapters of the
 * machine are the lines of the file named by the environment variable
 * NFSTJDLL_ADAPTERS, one adapter per line:
 *     TYPE FIRMWARE BIOS        for example: 13 7.00.14 7.00.14
 * (TYPE as in com.ibm.nsi.hardware.ServeRAIDAdapterTypes, the levels as the
 * adapter reports them). With no such file the machine has no adapter. An
 * adapter has no logical drives; the configuration calls succeed and change
 * nothing.
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *            -o libNFSTJDLL.so NFSTJDLL.c
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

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
    jfieldID rc = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, ret), "iReturnCode", "I");
    (*env)->SetIntField(env, ret, rc, code);
}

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
    jfieldID count = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, index), "iAdapCount", "I");
    (*env)->SetIntField(env, index, count, adapters(a));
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
        fail(env, ret, -2);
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
        fail(env, ret, -2);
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
