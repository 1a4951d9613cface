/*
 * Stand-in for libprtdrv.so, the printer driver of com.eg.android.prtdrv.PrtDrv, which can't be
 * had here.
 *
 * It converts nothing: the job header is a text line with the job's settings, each page image goes
 * into the stream as a line "PAGE <name> <bytes>" followed by the image's bytes, and the tail is an
 * end line. The arguments are taken as PrtManage and OutputDataThread pass them.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define J(ret, name) JNIEXPORT ret JNICALL Java_com_eg_android_prtdrv_PrtDrv_##name

/* The job's printer language, kept by OpenPrintDevice; 0 is PCL3GUI. */
static int language;

/* The N-up values, kept by SetNupParameter. */
static struct {
  int nUp, order, border, orientation;
} nup;

/* One of PrtDrv's error codes, e.g. "FILE_READ_ERROR". */
static jint code(JNIEnv *e, jobject o, const char *name) {
  jclass c = (*e)->GetObjectClass(e, o);
  return (*e)->GetStaticIntField(e, c, (*e)->GetStaticFieldID(e, c, name, "I"));
}

/* Opens path for writing; NULL when it can't. */
static FILE *create(JNIEnv *e, jstring path) {
  const char *chars = (*e)->GetStringUTFChars(e, path, NULL);
  FILE *f = fopen(chars, "wb");
  (*e)->ReleaseStringUTFChars(e, path, chars);
  return f;
}

/* Writes the header file: one line with the job's settings. */
J(jboolean, OpenPrintDevice)(JNIEnv *e, jobject o, jbyte colour, jbyte emulation, jbyte quality,
    jbyte mirror, jint collate, jbyte duplex, jstring header, jstring watermark, jint watermarkFactor,
    jstring background, jbyte fit, jint backgroundFactor, jstring tempDir, jint pages) {
  language = emulation;
  FILE *f = create(e, header);
  if (f == NULL) {
    return JNI_FALSE;
  }
  fprintf(f, "JOB colour=%d emulation=%d quality=%d mirror=%d collate=%d duplex=%d fit=%d\n", colour,
      emulation, quality, mirror, collate, duplex, fit);
  fclose(f);
  return JNI_TRUE;
}

J(void, SetNupParameter)(JNIEnv *e, jobject o, jbyte nUp, jbyte order, jbyte border, jbyte orientation) {
  nup.nUp = nUp;
  nup.order = order;
  nup.border = border;
  nup.orientation = orientation;
}

/*
 * Writes one sheet into out: each image of files (null entries skipped) as a PAGE line and its
 * bytes, copies times over. PCL3GUI carries no copy count, so there the app repeats the stream
 * itself (OutputDataThread) and each image is written once.
 */
J(jint, OutputPage)(JNIEnv *e, jobject o, jobjectArray files, jint count, jint copies, jstring out,
    jbyte pageSize, jbyte flag, jbyte duplexNonFlip) {
  FILE *f = create(e, out);
  if (f == NULL) {
    return code(e, o, "FILE_WRITE_ERROR");
  }
  jint result = 0;
  for (jint copy = 0; copy < (language == 0 ? 1 : copies) && result == 0; copy++) {
    for (jint i = 0; i < count && result == 0; i++) {
      jstring file = (jstring) (*e)->GetObjectArrayElement(e, files, i);
      if (file == NULL) {
        continue;
      }
      const char *path = (*e)->GetStringUTFChars(e, file, NULL);
      FILE *image = fopen(path, "rb");
      if (image == NULL) {
        result = code(e, o, "FILE_READ_ERROR");
      } else {
        const char *name = strrchr(path, '/') ? strrchr(path, '/') + 1 : path;
        char chunk[8192];
        size_t got;
        fseek(image, 0, SEEK_END);
        fprintf(f, "PAGE %s %ld\n", name, ftell(image));
        fseek(image, 0, SEEK_SET);
        while ((got = fread(chunk, 1, sizeof chunk, image)) > 0) {
          fwrite(chunk, 1, got, f);
        }
        fclose(image);
      }
      (*e)->ReleaseStringUTFChars(e, file, path);
    }
  }
  fclose(f);
  return result;
}

/* Writes the tail file: the end line. */
J(void, ClosePrintDevice)(JNIEnv *e, jobject o, jstring tail) {
  FILE *f = create(e, tail);
  if (f != NULL) {
    fputs("END\n", f);
    fclose(f);
  }
}
