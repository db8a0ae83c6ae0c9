/*
 * Stand-in for the device's screen-capture library behind com.mivilin.util.AshmemScreenCapture.
 * There is no screen here: a "screenshot" is a plain frame of the asked size, 4 bytes a pixel,
 * in an anonymous memory file handed back as a ParcelFileDescriptor. Built by the pom with gcc.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <sys/mman.h>
#include <unistd.h>

struct capture_state {
	int width;
	int height;
	int size;
};

/* One capture at a time, as AshmemScreenCapture keeps no handle of its own. */
static struct capture_state *state;

JNIEXPORT void JNICALL Java_com_mivilin_util_AshmemScreenCapture_allocNative(JNIEnv *env, jobject self)
{
	free(state);
	state = calloc(1, sizeof(*state));
}

JNIEXPORT void JNICALL Java_com_mivilin_util_AshmemScreenCapture_destroyNative(JNIEnv *env, jobject self)
{
	free(state);
	state = NULL;
}

JNIEXPORT jobject JNICALL Java_com_mivilin_util_AshmemScreenCapture_createScreenshot(JNIEnv *env, jobject self, jint width, jint height)
{
	if (!state)
		return NULL;
	int size = width * height * 4;
	int fd = memfd_create("screenshot", 0);
	if (fd < 0)
		return NULL;
	if (ftruncate(fd, size) != 0) {
		close(fd);
		return NULL;
	}
	if (size > 0) {
		uint32_t *pixels = mmap(NULL, size, PROT_READ | PROT_WRITE, MAP_SHARED, fd, 0);
		if (pixels == MAP_FAILED) {
			close(fd);
			return NULL;
		}
		/* opaque mid blue, RGBA bytes 0x33 0x66 0x99 0xff */
		for (int i = 0; i < width * height; i++)
			pixels[i] = 0xff996633u;
		munmap(pixels, size);
	}
	state->width = width;
	state->height = height;
	state->size = size;

	jclass pfd = (*env)->FindClass(env, "android/os/ParcelFileDescriptor");
	jmethodID adopt = (*env)->GetStaticMethodID(env, pfd, "adoptFd", "(I)Landroid/os/ParcelFileDescriptor;");
	return (*env)->CallStaticObjectMethod(env, pfd, adopt, fd);
}

JNIEXPORT jint JNICALL Java_com_mivilin_util_AshmemScreenCapture_getLastScreenshotWidth(JNIEnv *env, jobject self)
{
	return state ? state->width : 0;
}

JNIEXPORT jint JNICALL Java_com_mivilin_util_AshmemScreenCapture_getLastScreenshotHeight(JNIEnv *env, jobject self)
{
	return state ? state->height : 0;
}

JNIEXPORT jint JNICALL Java_com_mivilin_util_AshmemScreenCapture_getLastScreenshotSize(JNIEnv *env, jobject self)
{
	return state ? state->size : 0;
}

/* Releases the screenshot's descriptor; the ParcelFileDescriptor is of no further use. */
JNIEXPORT void JNICALL Java_com_mivilin_util_AshmemScreenCapture_detachFD(JNIEnv *env, jobject self, jobject pfd)
{
	jclass type = (*env)->GetObjectClass(env, pfd);
	(*env)->CallVoidMethod(env, pfd, (*env)->GetMethodID(env, type, "close", "()V"));
}
