/*
 * Stand-in for the vendor's native network library "HwNet" (libHwNet.so), which links the app to
 * the smart-home gateway and its server. Neither the library nor the gateway can be had here, so
 * this plays the gateway's part: Init answers with the init notice, every command sent is answered
 * with a success reply for its command code, both through com.rensabex.HwNet.OnCallBack on the
 * calling thread. It implements only the natives the Java code calls.
 */
#include <jni.h>
#include <stdio.h>

/* Reply packet: bytes 0-3 the result code (big-endian), byte 4 the command code. */
static void call_back(JNIEnv *env, jclass cls, jint result, jbyte code)
{
	jbyte reply[5] = { (jbyte) (result >> 24), (jbyte) (result >> 16), (jbyte) (result >> 8), (jbyte) result, code };
	jbyteArray param = (*env)->NewByteArray(env, 5);
	(*env)->SetByteArrayRegion(env, param, 0, 5, reply);
	jmethodID onCallBack = (*env)->GetStaticMethodID(env, cls, "OnCallBack", "([B)V");
	(*env)->CallStaticVoidMethod(env, cls, onCallBack, param);
	(*env)->DeleteLocalRef(env, param);
}

static void print_text(const char *label, JNIEnv *env, jbyteArray text)
{
	jsize len = (*env)->GetArrayLength(env, text);
	jbyte *bytes = (*env)->GetByteArrayElements(env, text, NULL);
	fprintf(stderr, "%s%.*s\n", label, (int) len, (const char *) bytes);
	(*env)->ReleaseByteArrayElements(env, text, bytes, JNI_ABORT);
}

JNIEXPORT jint JNICALL Java_com_rensabex_HwNet_Init(JNIEnv *env, jclass cls, jbyteArray fileAddress, jbyteArray svrName, jint recePort)
{
	print_text("HwNet stand-in: Init file=", env, fileAddress);
	print_text("HwNet stand-in: server=", env, svrName);
	fprintf(stderr, "HwNet stand-in: port=%d\n", (int) recePort);
	fflush(stderr);
	call_back(env, cls, 0, 0);
	return 0;
}

/* The second argument is not trusted as the length: the Java side passes its timeout there. */
JNIEXPORT jint JNICALL Java_com_rensabex_HwNet_SendCmd(JNIEnv *env, jclass cls, jbyteArray pCmd, jint intCmdLen)
{
	jsize len = (*env)->GetArrayLength(env, pCmd);
	jbyte *cmd = (*env)->GetByteArrayElements(env, pCmd, NULL);
	jbyte code = cmd[0];
	fprintf(stderr, "HwNet stand-in: SendCmd");
	for (jsize i = 0; i < len; i++) {
		fprintf(stderr, " %02X", (unsigned char) cmd[i]);
	}
	fprintf(stderr, "\n");
	fflush(stderr);
	(*env)->ReleaseByteArrayElements(env, pCmd, cmd, JNI_ABORT);
	call_back(env, cls, 0, code);
	return 0;
}

JNIEXPORT jlong JNICALL Java_com_rensabex_HwNet_GetStringMmLong(JNIEnv *env, jclass cls, jbyteArray pMmLong)
{
	jsize len = (*env)->GetArrayLength(env, pMmLong);
	jbyte *digits = (*env)->GetByteArrayElements(env, pMmLong, NULL);
	jlong value = 0;
	for (jsize i = 0; i < len && digits[i] >= '0' && digits[i] <= '9'; i++) {
		value = value * 10 + (digits[i] - '0');
	}
	(*env)->ReleaseByteArrayElements(env, pMmLong, digits, JNI_ABORT);
	return value;
}
