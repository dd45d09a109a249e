/* Stand-in for the native 3D engine libicecore: it is not rebuilt here.
 * It hands out an engine handle and answers 0 to everything else, so the
 * Java side (ICE3DAndroidFramework, IGGLSurfaceView) can run. */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_pririvan_cricketfever_ICE3DAndroidFramework_nativeCreateInstance(JNIEnv *env, jobject self) { return 1; }
JNIEXPORT jint JNICALL Java_com_pririvan_cricketfever_ICE3DAndroidFramework_nativeInit(JNIEnv *env, jobject self, jint cptr) { return 0; }
JNIEXPORT jint JNICALL Java_com_pririvan_cricketfever_ICE3DAndroidFramework_nativeHandleEvent(JNIEnv *env, jobject self, jint cptr, jint event, jint wparam, jint lparam) { return 0; }
JNIEXPORT jint JNICALL Java_com_pririvan_cricketfever_ICE3DAndroidFramework_nativeLoop(JNIEnv *env, jobject self, jint cptr, jlong currTime) { return 0; }
JNIEXPORT jint JNICALL Java_com_pririvan_cricketfever_ICE3DAndroidFramework_nativeOnDraw(JNIEnv *env, jobject self, jint cptr) { return 0; }
JNIEXPORT void JNICALL Java_com_pririvan_cricketfever_ICE3DAndroidFramework_nativeFree(JNIEnv *env, jobject self, jint cptr) { }
JNIEXPORT void JNICALL Java_com_pririvan_cricketfever_IGGLSurfaceView_nativePause(JNIEnv *env, jclass cls) { }
