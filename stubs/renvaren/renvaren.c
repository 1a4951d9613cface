/*
 * Stand-in for librenvaren.so, the native document engine, which can't be had here.
 *
 * It holds every native of com.renvaren.tgv.*, writes each call that reaches it as one line
 * (method and arguments) to the file named by ENGINE_LOG, else to stderr, and makes the calls back
 * into Java that a plain engine makes: config ready, init complete and splash done on start; the
 * load events of a document (its page count is the number of "/Type /Page" objects in it); the
 * page size, initialise, band and finalise callbacks while printing. It renders nothing real: a
 * page on screen is a white rectangle on grey, a printed page a plain white JPEG.
 */
#include <jni.h>
#include <jpeglib.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define J(ret, pkg, cls, name) JNIEXPORT ret JNICALL Java_com_renvaren_tgv_lib_##pkg##cls##_##name
#define EN(pkg, cls, name, value) \
  J(jint, pkg, cls, name)(JNIEnv *e, jclass c) { lg(e, #cls "." #name, ""); return value; }

/* Enum values the engine sends back. */
#define ERROR_AGENT_MATCH_FAILED_NO_DATA 2
#define LOADED_STATUS_FULLY_LOADED 3
#define CHARSET_UTF8 8

/* The peers bound by the init natives. */
static jobject activity, app, screen, config, request, print, control, flow, display, file, fileSys,
    video, sys, tcp;

/* Page count of the document last loaded, 0 before one is. */
static int pages;

/* The page being printed, kept by nativePrintPageInitialise. */
static struct {
  char path[1024];
  int width, height, page;
  jbyteArray band;
} job;

static void put(char *line, size_t *n, size_t size, const char *fmt, ...) {
  va_list ap;
  va_start(ap, fmt);
  if (*n < size) {
    *n += vsnprintf(line + *n, size - *n, fmt, ap);
  }
  va_end(ap);
}

static void putString(JNIEnv *e, char *line, size_t *n, size_t size, jstring s) {
  if (s == NULL) {
    put(line, n, size, "null");
  } else {
    const char *chars = (*e)->GetStringUTFChars(e, s, NULL);
    put(line, n, size, "%s", chars);
    (*e)->ReleaseStringUTFChars(e, s, chars);
  }
}

static void putStringField(JNIEnv *e, char *line, size_t *n, size_t size, jobject o, const char *name) {
  jfieldID f = (*e)->GetFieldID(e, (*e)->GetObjectClass(e, o), name, "Ljava/lang/String;");
  putString(e, line, n, size, (jstring) (*e)->GetObjectField(e, o, f));
}

/*
 * Writes one line: name(arg, arg, ...). Each letter of fmt takes one argument: i int, l long,
 * z boolean, s String, a int[], b byte[], S String[], P PrintInterface$PrinterInfo[], o any other
 * object.
 */
static void vlg(JNIEnv *e, const char *name, const char *fmt, va_list ap) {
  char line[8192];
  size_t n = 0, size = sizeof line - 2;
  put(line, &n, size, "%s(", name);
  for (const char *f = fmt; *f; f++) {
    if (f != fmt) {
      put(line, &n, size, ", ");
    }
    switch (*f) {
      case 'i': put(line, &n, size, "%d", va_arg(ap, jint)); break;
      case 'l': put(line, &n, size, "%lld", (long long) va_arg(ap, jlong)); break;
      case 'z': put(line, &n, size, va_arg(ap, jint) ? "true" : "false"); break;
      case 's': putString(e, line, &n, size, va_arg(ap, jstring)); break;
      case 'o': put(line, &n, size, va_arg(ap, jobject) ? "object" : "null"); break;
      case 'b': {
        jbyteArray b = va_arg(ap, jbyteArray);
        put(line, &n, size, b ? "byte[%d]" : "null", b ? (*e)->GetArrayLength(e, b) : 0);
        break;
      }
      case 'a': {
        jintArray a = va_arg(ap, jintArray);
        if (a == NULL) {
          put(line, &n, size, "null");
          break;
        }
        jint len = (*e)->GetArrayLength(e, a);
        jint *v = (*e)->GetIntArrayElements(e, a, NULL);
        put(line, &n, size, "[");
        for (jint i = 0; i < len; i++) {
          put(line, &n, size, i ? ", %d" : "%d", v[i]);
        }
        put(line, &n, size, "]");
        (*e)->ReleaseIntArrayElements(e, a, v, JNI_ABORT);
        break;
      }
      case 'S':
      case 'P': {
        jobjectArray a = va_arg(ap, jobjectArray);
        if (a == NULL) {
          put(line, &n, size, "null");
          break;
        }
        put(line, &n, size, "[");
        for (jint i = 0; i < (*e)->GetArrayLength(e, a); i++) {
          jobject o = (*e)->GetObjectArrayElement(e, a, i);
          put(line, &n, size, i ? ", " : "");
          if (*f == 'S' || o == NULL) {
            putString(e, line, &n, size, (jstring) o);
            continue;
          }
          jclass c = (*e)->GetObjectClass(e, o);
          put(line, &n, size, "{");
          putStringField(e, line, &n, size, o, "identifier");
          put(line, &n, size, ", ");
          putStringField(e, line, &n, size, o, "name");
          put(line, &n, size, ", ");
          putStringField(e, line, &n, size, o, "description");
          put(line, &n, size, ", emulation %d, colour %s}",
              (*e)->GetIntField(e, o, (*e)->GetFieldID(e, c, "emulation", "I")),
              (*e)->GetBooleanField(e, o, (*e)->GetFieldID(e, c, "colour", "Z")) ? "true" : "false");
        }
        put(line, &n, size, "]");
        break;
      }
    }
  }
  if (n > size) {
    n = size;
  }
  strcpy(line + n, ")\n");

  const char *path = getenv("ENGINE_LOG");
  FILE *out = path ? fopen(path, "a") : NULL;
  fputs(line, out ? out : stderr);
  if (out) {
    fclose(out);
  }
}

static void lg(JNIEnv *e, const char *name, const char *fmt, ...) {
  va_list ap;
  va_start(ap, fmt);
  vlg(e, name, fmt, ap);
  va_end(ap);
}

static void bind(JNIEnv *e, jobject *peer, jobject o) {
  if (*peer) {
    (*e)->DeleteGlobalRef(e, *peer);
  }
  *peer = (*e)->NewGlobalRef(e, o);
}

/*
 * Calls a method of a peer. Nothing is called while a Java exception is pending. The events the
 * engine fires (the void methods) are logged too, as "-> name(arguments)".
 */
static jvalue call(JNIEnv *e, jobject o, char type, const char *name, const char *sig, ...) {
  jvalue r;
  va_list ap;
  memset(&r, 0, sizeof r);
  if (o == NULL || (*e)->ExceptionCheck(e)) {
    return r;
  }
  jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, o), name, sig);
  if (m == NULL) {
    return r;
  }
  va_start(ap, sig);
  if (type == 'V') {
    char fmt[32], line[128];
    size_t n = 0;
    for (const char *p = sig + 1; *p != ')' && n < sizeof fmt - 1; p++) {
      if (*p == 'L' || (*p == '[' && p[1] == '[')) {
        fmt[n++] = strncmp(p, "Ljava/lang/String;", 18) == 0 ? 's' : 'o';
        p = *p == 'L' ? strchr(p, ';') : p + 2;
      } else if (*p == '[') {
        fmt[n++] = *++p == 'I' ? 'a' : 'b';
      } else {
        fmt[n++] = *p == 'J' ? 'l' : *p == 'Z' ? 'z' : 'i';
      }
    }
    fmt[n] = 0;
    va_list copy;
    va_copy(copy, ap);
    snprintf(line, sizeof line, "-> %s", name);
    vlg(e, line, fmt, copy);
    va_end(copy);
  }
  switch (type) {
    case 'I': r.i = (*e)->CallIntMethodV(e, o, m, ap); break;
    case 'L': r.l = (*e)->CallObjectMethodV(e, o, m, ap); break;
    default: (*e)->CallVoidMethodV(e, o, m, ap); break;
  }
  va_end(ap);
  return r;
}

/*
 * Reads a whole document: /content/ and asset (relative) paths through the app's TGVFile, other
 * paths with stdio. Returns NULL when it can't be read.
 */
static char *readDocument(JNIEnv *e, const char *path, long *length) {
  char *data = NULL;
  long n = 0;
  if (strncmp(path, "/content/", 9) == 0 || path[0] != '/') {
    const char *streamSig = "(Lcom/renvaren/tgv/lib/TGVFile$AssetStream;[BI)I";
    jobject stream = call(e, file, 'L', "fileOpen",
        "(Ljava/lang/String;)Lcom/renvaren/tgv/lib/TGVFile$AssetStream;",
        (*e)->NewStringUTF(e, path)).l;
    if (stream == NULL) {
      return NULL;
    }
    jbyteArray chunk = (*e)->NewByteArray(e, 8192);
    jint got;
    while ((got = call(e, file, 'I', "fileRead", streamSig, stream, chunk, 8192).i) > 0) {
      data = realloc(data, n + got);
      (*e)->GetByteArrayRegion(e, chunk, 0, got, (jbyte *) data + n);
      n += got;
    }
    call(e, file, 'I', "fileClose", "(Lcom/renvaren/tgv/lib/TGVFile$AssetStream;)I", stream);
    if (data == NULL) {
      data = malloc(1);
    }
  } else {
    FILE *f = fopen(path, "rb");
    if (f == NULL) {
      return NULL;
    }
    char chunk[8192];
    size_t got;
    data = malloc(1);
    while ((got = fread(chunk, 1, sizeof chunk, f)) > 0) {
      data = realloc(data, n + got);
      memcpy(data + n, chunk, got);
      n += got;
    }
    fclose(f);
  }
  *length = n;
  return data;
}

/* The number of "/Type /Page" objects, leaving out "/Type /Pages"; at least 1. */
static int countPages(const char *data, long n) {
  int count = 0;
  for (long i = 0; i + 5 <= n; i++) {
    if (memcmp(data + i, "/Type", 5) == 0) {
      long j = i + 5;
      while (j < n && strchr(" \t\r\n", data[j]) != NULL) {
        j++;
      }
      if (j + 5 <= n && memcmp(data + j, "/Page", 5) == 0 && (j + 5 == n || data[j + 5] != 's')) {
        count++;
      }
    }
  }
  return count > 0 ? count : 1;
}

/* Paints the display buffer grey with a white A4-shaped page in its middle, then shows it. */
static void paint(JNIEnv *e) {
  jintArray buffer = (jintArray) call(e, display, 'L', "screenGetBuffer", "()[I").l;
  jint w = call(e, display, 'I', "screenGetWidth", "()I").i;
  jint h = call(e, display, 'I', "screenGetHeight", "()I").i;
  if (buffer == NULL || w <= 0 || h <= 0) {
    return;
  }
  int margin = h / 20;
  int pageHeight = h - 2 * margin;
  int pageWidth = pageHeight * 210 / 297;
  if (pageWidth > w - 2 * margin) {
    pageWidth = w - 2 * margin;
    pageHeight = pageWidth * 297 / 210;
  }
  int left = (w - pageWidth) / 2, top = (h - pageHeight) / 2;
  jint *pixels = (*e)->GetIntArrayElements(e, buffer, NULL);
  for (int y = 0; y < h; y++) {
    for (int x = 0; x < w; x++) {
      int onPage = x >= left && x < left + pageWidth && y >= top && y < top + pageHeight;
      pixels[y * w + x] = onPage ? (jint) 0xFFFFFFFF : (jint) 0xFF808080;
    }
  }
  (*e)->ReleaseIntArrayElements(e, buffer, pixels, 0);
  call(e, display, 'V', "screenUpdate", "(IIII)V", 0, 0, w, h);
}

static void loadDocument(JNIEnv *e, jstring jpath) {
  const char *path = (*e)->GetStringUTFChars(e, jpath, NULL);
  long length = 0;
  char *data = readDocument(e, path, &length);
  if (data == NULL) {
    call(e, app, 'V', "fireErrorCallback", "(IZ)V", ERROR_AGENT_MATCH_FAILED_NO_DATA, JNI_FALSE);
  } else {
    pages = countPages(data, length);
    free(data);
    const char *slash = strrchr(path, '/');
    jstring name = (*e)->NewStringUTF(e, slash ? slash + 1 : path);
    call(e, app, 'V', "fireDocumentLoadedEvent", "(IIZZZIII)V", LOADED_STATUS_FULLY_LOADED, pages,
        JNI_FALSE, JNI_FALSE, JNI_FALSE, 1, CHARSET_UTF8, 0);
    call(e, app, 'V', "firePagesChangedCallback", "(II)V", LOADED_STATUS_FULLY_LOADED, pages);
    call(e, app, 'V', "fireTitleInfoEvent", "(Ljava/lang/String;)V", name);
    call(e, app, 'V', "fireDocumentOnScreenEvent", "(Ljava/lang/String;)V", name);
    paint(e);
  }
  (*e)->ReleaseStringUTFChars(e, jpath, path);
}

/* Writes a plain white width x height JPEG. */
static void writePageImage(const char *path, int width, int height) {
  FILE *f = fopen(path, "wb");
  if (f == NULL || width <= 0 || height <= 0) {
    if (f) {
      fclose(f);
    }
    return;
  }
  struct jpeg_compress_struct c;
  struct jpeg_error_mgr err;
  c.err = jpeg_std_error(&err);
  jpeg_create_compress(&c);
  jpeg_stdio_dest(&c, f);
  c.image_width = width;
  c.image_height = height;
  c.input_components = 1;
  c.in_color_space = JCS_GRAYSCALE;
  jpeg_set_defaults(&c);
  jpeg_start_compress(&c, TRUE);
  JSAMPROW row = malloc(width);
  memset(row, 255, width);
  while (c.next_scanline < c.image_height) {
    jpeg_write_scanlines(&c, &row, 1);
  }
  jpeg_finish_compress(&c);
  jpeg_destroy_compress(&c);
  free(row);
  fclose(f);
}

/* ---- TGVCore, peers ---- */

J(void, , TGVCore, initNative)(JNIEnv *e, jobject o, jobject a) { lg(e, "TGVCore.initNative", ""); bind(e, &activity, a); }
J(void, , TGVCore, initStaticData)(JNIEnv *e, jclass c) { lg(e, "TGVCore.initStaticData", ""); }
J(jboolean, , TGVCore, useOpenGL)(JNIEnv *e, jclass c) { lg(e, "TGVCore.useOpenGL", ""); return JNI_FALSE; }
J(void, , TGVDisplay, initDisplay)(JNIEnv *e, jobject o) { lg(e, "TGVDisplay.initDisplay", ""); bind(e, &display, o); }
J(void, , TGVFile, initFile)(JNIEnv *e, jobject o) { lg(e, "TGVFile.initFile", ""); bind(e, &file, o); }
J(void, , TGVFile, freeResources)(JNIEnv *e, jobject o) { lg(e, "TGVFile.freeResources", ""); }
J(void, , TGVFileSys, nativeInitFileSys)(JNIEnv *e, jobject o) { lg(e, "TGVFileSys.nativeInitFileSys", ""); bind(e, &fileSys, o); }
J(void, , TGVFileSys, nativeNotifyCardEvent)(JNIEnv *e, jobject o, jboolean present) { lg(e, "TGVFileSys.nativeNotifyCardEvent", "z", present); }
J(void, , TGVFileSys, nativeFreeResources)(JNIEnv *e, jobject o) { lg(e, "TGVFileSys.nativeFreeResources", ""); }
J(void, , TGVSystem, initSystem)(JNIEnv *e, jobject o) { lg(e, "TGVSystem.initSystem", ""); bind(e, &sys, o); }
J(void, , TGVTcp, initTcp)(JNIEnv *e, jobject o) { lg(e, "TGVTcp.initTcp", ""); bind(e, &tcp, o); }
J(void, , TGVVideo, initVideo)(JNIEnv *e, jobject o) { lg(e, "TGVVideo.initVideo", ""); bind(e, &video, o); }
J(jboolean, , TGVVideo, nativeIsVideoEnabled)(JNIEnv *e, jclass c) { lg(e, "TGVVideo.nativeIsVideoEnabled", ""); return JNI_TRUE; }
J(void, , TGVVideo, nativeNotifyEOF)(JNIEnv *e, jobject o) { lg(e, "TGVVideo.nativeNotifyEOF", ""); }
J(void, , TGVVideo, nativeNotifyError)(JNIEnv *e, jobject o) { lg(e, "TGVVideo.nativeNotifyError", ""); }
J(void, , TGVVideo, nativeNotifyPrepared)(JNIEnv *e, jobject o) { lg(e, "TGVVideo.nativeNotifyPrepared", ""); }

/* ---- TGVApp ---- */

#define APP(ret, name) J(ret, app_, TGVApp, name)
#define APP_V(name) APP(void, name)(JNIEnv *e, jobject o) { lg(e, "TGVApp." #name, ""); }
#define APP_I(name) APP(jint, name)(JNIEnv *e, jobject o) { lg(e, "TGVApp." #name, ""); return 1; }
#define APP_II(name) APP(jint, name)(JNIEnv *e, jobject o, jint a) { lg(e, "TGVApp." #name, "i", a); return 1; }
#define APP_IS(name) APP(jint, name)(JNIEnv *e, jobject o, jstring s) { lg(e, "TGVApp." #name, "s", s); return 1; }
#define APP_ISI(name) APP(jint, name)(JNIEnv *e, jobject o, jstring s, jint a) { lg(e, "TGVApp." #name, "si", s, a); return 1; }
#define APP_POINTER(name) APP(jint, name)(JNIEnv *e, jobject o, jint id, jlong t, jint x, jint y) { lg(e, "TGVApp." #name, "ilii", id, t, x, y); return 1; }

APP(void, initApp)(JNIEnv *e, jobject o) { lg(e, "TGVApp.initApp", ""); bind(e, &app, o); }
APP_V(nativeEnterRenvaren)
APP_V(nativeLeaveRenvaren)
APP(jint, nativeShutDown)(JNIEnv *e, jobject o) { lg(e, "TGVApp.nativeShutDown", ""); pages = 0; return 1; }
APP_V(nativeSuspend)
APP_V(nativeResume)
APP_V(nativeActivate)
APP_V(nativeDeactivate)
APP_V(nativeYieldNow)
APP_I(nativeHidden)
APP_I(nativeExposed)
APP_I(nativeStopDocument)
APP_I(nativeCloseDocument)
APP_I(nativeSetExpandingHeap)
APP_I(nativeGetFileInfo)
APP_II(nativeKeyRelease)
APP_II(nativeReloadDocument)
APP_II(nativeSetHeapLimit)
APP_II(nativeRemoveEmbedded)
APP_II(nativeFitDocument)
APP_IS(nativeImeTextComposing)
APP_IS(nativeImeTextCommitted)
APP_ISI(nativeLoadDocumentUrl)
APP_ISI(nativeLoadUrlUserInput)
APP_POINTER(nativePointerUp)
APP_POINTER(nativePointerDown)
APP_POINTER(nativePointerMove)

APP(jint, nativeStart)(JNIEnv *e, jobject o, jstring appPath, jstring title) {
  lg(e, "TGVApp.nativeStart", "ss", appPath, title);
  call(e, config, 'V', "fireConfigReadyEvent", "()V");
  jint w = call(e, display, 'I', "screenGetWidth", "()I").i;
  jint h = call(e, display, 'I', "screenGetHeight", "()I").i;
  call(e, app, 'V', "fireInitCompleteEvent", "(II)V", w, h);
  call(e, app, 'V', "fireSplashScreenDoneEvent", "()V");
  if (title != NULL && !(*e)->ExceptionCheck(e)) {
    loadDocument(e, title);
  }
  return 1;
}
APP(jint, nativeLoadDocument)(JNIEnv *e, jobject o, jstring path, jint flags) {
  lg(e, "TGVApp.nativeLoadDocument", "si", path, flags);
  loadDocument(e, path);
  return 1;
}
APP(jint, nativeKeyboardVisible)(JNIEnv *e, jobject o, jboolean visible, jboolean forImage) { lg(e, "TGVApp.nativeKeyboardVisible", "zz", visible, forImage); return 1; }
APP(jint, nativeKeyPress)(JNIEnv *e, jobject o, jint key, jint modifiers) { lg(e, "TGVApp.nativeKeyPress", "ii", key, modifiers); return 1; }
APP(jint, nativeLoadDocumentFromMemory)(JNIEnv *e, jobject o, jbyteArray b, jlong size, jstring name, jint flags) { lg(e, "TGVApp.nativeLoadDocumentFromMemory", "blsi", b, size, name, flags); return 1; }
APP(jboolean, nativeGetSoftKeyRelease)(JNIEnv *e, jobject o) { lg(e, "TGVApp.nativeGetSoftKeyRelease", ""); return JNI_FALSE; }
APP(void, nativeSetSoftKeyRelease)(JNIEnv *e, jobject o, jboolean on) { lg(e, "TGVApp.nativeSetSoftKeyRelease", "z", on); }
APP(jboolean, nativeGetSoftKeyRepeats)(JNIEnv *e, jobject o) { lg(e, "TGVApp.nativeGetSoftKeyRepeats", ""); return JNI_FALSE; }
APP(void, nativeSetSoftKeyRepeats)(JNIEnv *e, jobject o, jboolean on) { lg(e, "TGVApp.nativeSetSoftKeyRepeats", "z", on); }
APP(void, nativeSetTimeSlice)(JNIEnv *e, jobject o, jint slice, jint low) { lg(e, "TGVApp.nativeSetTimeSlice", "ii", slice, low); }
APP(jint, nativeAddEmbedded)(JNIEnv *e, jobject o, jstring path, jstring title) { lg(e, "TGVApp.nativeAddEmbedded", "ss", path, title); return 1; }
APP(jint, nativeBringEmbeddedToFront)(JNIEnv *e, jobject o, jint id, jint on) { lg(e, "TGVApp.nativeBringEmbeddedToFront", "ii", id, on); return 1; }

/* ---- TGVConfig, TGVLocale ---- */

J(void, config_, TGVConfig, initConfig)(JNIEnv *e, jobject o) { lg(e, "TGVConfig.initConfig", ""); bind(e, &config, o); }
J(jint, config_, TGVConfig, nativeSetString)(JNIEnv *e, jobject o, jstring k, jstring v) { lg(e, "TGVConfig.nativeSetString", "ss", k, v); return 1; }
J(jint, config_, TGVConfig, nativeSetInt)(JNIEnv *e, jobject o, jstring k, jint v) { lg(e, "TGVConfig.nativeSetInt", "si", k, v); return 1; }
J(jint, locale_, TGVLocale, nativeSet)(JNIEnv *e, jobject o, jstring code) { lg(e, "TGVLocale.nativeSet", "s", code); return 1; }
J(jint, locale_, TGVLocale, nativeSetFromLocaleId)(JNIEnv *e, jobject o, jint id) { lg(e, "TGVLocale.nativeSetFromLocaleId", "i", id); return 1; }
J(jint, locale_, TGVLocale, nativeSetUtcDifference)(JNIEnv *e, jobject o, jint h, jint m) { lg(e, "TGVLocale.nativeSetUtcDifference", "ii", h, m); return 1; }
J(jint, locale_, TGVLocale, nativeSetNumberConventions)(JNIEnv *e, jobject o, jstring d, jstring t, jstring c) { lg(e, "TGVLocale.nativeSetNumberConventions", "sss", d, t, c); return 1; }
J(jint, locale_, TGVLocale, nativeSetDateStrings)(JNIEnv *e, jobject o, jstring a, jstring b, jstring c, jstring d,
    jobjectArray f, jobjectArray g, jobjectArray h, jobjectArray i, jobjectArray j) {
  lg(e, "TGVLocale.nativeSetDateStrings", "ssssSSSSS", a, b, c, d, f, g, h, i, j);
  return 1;
}

/* ---- TGVScreen, TGVControl, TGVFlow, TGVFileviewer ---- */

J(void, screen_, TGVScreen, initScreen)(JNIEnv *e, jobject o) { lg(e, "TGVScreen.initScreen", ""); bind(e, &screen, o); }
J(jint, screen_, TGVScreen, nativeGetScreenFormatSize)(JNIEnv *e, jobject o, jint t) { lg(e, "TGVScreen.nativeGetScreenFormatSize", "i", t); return 1; }
J(jint, screen_, TGVScreen, nativeResizeRotate)(JNIEnv *e, jobject o, jint t, jint l, jint h, jint w, jint r) { lg(e, "TGVScreen.nativeResizeRotate", "iiiii", t, l, h, w, r); return 1; }
J(jint, screen_, TGVScreen, nativeRotate)(JNIEnv *e, jobject o, jint r) { lg(e, "TGVScreen.nativeRotate", "i", r); return 1; }
J(jint, screen_, TGVScreen, nativeCapture)(JNIEnv *e, jobject o, jbyteArray b, jint n, jint t) { lg(e, "TGVScreen.nativeCapture", "bii", b, n, t); return 1; }
J(jint, screen_, TGVScreen, nativePhysicalRotation)(JNIEnv *e, jobject o, jint r) { lg(e, "TGVScreen.nativePhysicalRotation", "i", r); return 1; }
J(jint, screen_, TGVScreen, nativeResize)(JNIEnv *e, jobject o, jint w, jint h, jint pw, jint ph) { lg(e, "TGVScreen.nativeResize", "iiii", w, h, pw, ph); return 1; }
J(jint, screen_, TGVScreen, nativeSetActiveRectangle)(JNIEnv *e, jobject o, jint t, jint l, jint h, jint w) { lg(e, "TGVScreen.nativeSetActiveRectangle", "iiii", t, l, h, w); return 1; }
J(void, screen_, TGVScreen, nativeRedraw)(JNIEnv *e, jobject o) { lg(e, "TGVScreen.nativeRedraw", ""); paint(e); }

J(void, control_, TGVControl, initControl)(JNIEnv *e, jobject o) { lg(e, "TGVControl.initControl", ""); bind(e, &control, o); }
J(jint, control_, TGVControl, nativeGetPan)(JNIEnv *e, jobject o) { lg(e, "TGVControl.nativeGetPan", ""); return 1; }
J(jint, control_, TGVControl, nativeSetPan)(JNIEnv *e, jobject o, jint x, jint y) { lg(e, "TGVControl.nativeSetPan", "ii", x, y); return 1; }
J(jint, control_, TGVControl, nativePan)(JNIEnv *e, jobject o, jint x, jint y, jint s) { lg(e, "TGVControl.nativePan", "iii", x, y, s); return 1; }
J(jint, control_, TGVControl, nativeGetZoom)(JNIEnv *e, jobject o) { lg(e, "TGVControl.nativeGetZoom", ""); return 1; }
J(jint, control_, TGVControl, nativeSetZoom)(JNIEnv *e, jobject o, jlong z, jlong x, jlong y) { lg(e, "TGVControl.nativeSetZoom", "lll", z, x, y); return 1; }
J(jint, control_, TGVControl, nativeZoom)(JNIEnv *e, jobject o, jlong z, jlong x, jint s, jlong y) { lg(e, "TGVControl.nativeZoom", "llil", z, x, s, y); return 1; }
J(jint, control_, TGVControl, nativePanPosition)(JNIEnv *e, jobject o, jint p) { lg(e, "TGVControl.nativePanPosition", "i", p); return 1; }
J(jint, control_, TGVControl, nativeGetViewState)(JNIEnv *e, jobject o) { lg(e, "TGVControl.nativeGetViewState", ""); return 1; }
J(jlong, control_, TGVControl, nativeSetViewStateBegin)(JNIEnv *e, jobject o, jint n, jint r, jboolean a) { lg(e, "TGVControl.nativeSetViewStateBegin", "iiz", n, r, a); return 1; }
J(jint, control_, TGVControl, nativeSetViewStateOne)(JNIEnv *e, jobject o, jlong h, jint i, jstring uri, jint mode, jint l, jint t, jint r, jint b, jint time) {
  lg(e, "TGVControl.nativeSetViewStateOne", "lisiiiiii", h, i, uri, mode, l, t, r, b, time);
  return 1;
}
J(jint, control_, TGVControl, nativeSetViewStateCall)(JNIEnv *e, jobject o, jlong h) { lg(e, "TGVControl.nativeSetViewStateCall", "l", h); return 1; }
J(void, control_, TGVControl, nativeSetViewStateEnd)(JNIEnv *e, jobject o, jlong h) { lg(e, "TGVControl.nativeSetViewStateEnd", "l", h); }

J(void, flow_, TGVFlow, initFlow)(JNIEnv *e, jobject o) { lg(e, "TGVFlow.initFlow", ""); bind(e, &flow, o); }
J(jint, flow_, TGVFlow, nativeGetFlowMode)(JNIEnv *e, jobject o) { lg(e, "TGVFlow.nativeGetFlowMode", ""); return 1; }
J(jint, flow_, TGVFlow, nativeSetFlowMode)(JNIEnv *e, jobject o, jint m) { lg(e, "TGVFlow.nativeSetFlowMode", "i", m); return 1; }
J(jint, flow_, TGVFlow, nativeSetTextSize)(JNIEnv *e, jobject o, jint s) { lg(e, "TGVFlow.nativeSetTextSize", "i", s); return 1; }
J(jint, fileviewer_, TGVFileviewer, nativeGotoPage)(JNIEnv *e, jobject o, jint p) { lg(e, "TGVFileviewer.nativeGotoPage", "i", p); return 1; }
J(jint, fileviewer_, TGVFileviewer, nativeTurnPage)(JNIEnv *e, jobject o, jint t) { lg(e, "TGVFileviewer.nativeTurnPage", "i", t); return 1; }

/* ---- TGVRequest ---- */

#define ANSWER(name) J(void, request_, TGVRequest, name)(JNIEnv *e, jobject o, jint id, jint status, jstring s) { lg(e, "TGVRequest." #name, "iis", id, status, s); }

J(void, request_, TGVRequest, initRequest)(JNIEnv *e, jobject o) { lg(e, "TGVRequest.initRequest", ""); bind(e, &request, o); }
J(void, request_, TGVRequest, nativeNotifyTransition)(JNIEnv *e, jobject o, jint id, jint response) { lg(e, "TGVRequest.nativeNotifyTransition", "ii", id, response); }
J(void, request_, TGVRequest, nativeNotifySearchNextPage)(JNIEnv *e, jobject o, jint id, jint status) { lg(e, "TGVRequest.nativeNotifySearchNextPage", "ii", id, status); }
J(void, request_, TGVRequest, nativeNotifySearchForPrinters)(JNIEnv *e, jobject o, jint id, jint status, jobject printers) {
  lg(e, "TGVRequest.nativeNotifySearchForPrinters", "iiP", id, status, printers);
}
ANSWER(nativeNotifyGetClipboard)
ANSWER(nativeNotifyString)
ANSWER(nativeNotifyGetImage)
ANSWER(nativeNotifyMessageEdit)
ANSWER(nativeNotifyExcelCellEdit)
ANSWER(nativeNotifyPrintDocument)
ANSWER(nativeNotifyDocumentPassword)

/* ---- TGVPrint ---- */

J(void, print_, TGVPrint, initPrint)(JNIEnv *e, jobject o) { lg(e, "TGVPrint.initPrint", ""); bind(e, &print, o); }
J(void, print_, TGVPrint, nativePrintProgress)(JNIEnv *e, jobject o, jint page, jint progress) { lg(e, "TGVPrint.nativePrintProgress", "ii", page, progress); }
J(jint, print_, TGVPrint, nativePrintBandCancel)(JNIEnv *e, jobject o, jint id) { lg(e, "TGVPrint.nativePrintBandCancel", "i", id); return 1; }

/* One A4 page size in points for each page of the document. */
J(jint, print_, TGVPrint, nativeGetPageSizes)(JNIEnv *e, jobject o) {
  lg(e, "TGVPrint.nativeGetPageSizes", "");
  int count = pages > 0 ? pages : 1;
  jint a4[2] = { 595, 842 };
  jobjectArray sizes = (*e)->NewObjectArray(e, count, (*e)->FindClass(e, "[I"), NULL);
  for (int i = 0; i < count; i++) {
    jintArray pair = (*e)->NewIntArray(e, 2);
    (*e)->SetIntArrayRegion(e, pair, 0, 2, a4);
    (*e)->SetObjectArrayElement(e, sizes, i, pair);
    (*e)->DeleteLocalRef(e, pair);
  }
  call(e, print, 'V', "firePrintPageSizeCallback", "([[II)V", sizes, count);
  return 1;
}

J(jint, print_, TGVPrint, nativePrintPageInitialise)(JNIEnv *e, jobject o, jstring path, jint printScale,
    jint width, jint height, jbyteArray band, jint page, jint jobScale, jint timeout, jboolean doScaling,
    jboolean checkFreeSpace) {
  lg(e, "TGVPrint.nativePrintPageInitialise", "siiibiiizz", path, printScale, width, height, band, page,
      jobScale, timeout, doScaling, checkFreeSpace);
  const char *chars = (*e)->GetStringUTFChars(e, path, NULL);
  snprintf(job.path, sizeof job.path, "%s", chars);
  (*e)->ReleaseStringUTFChars(e, path, chars);
  job.width = width;
  job.height = height;
  job.page = page;
  bind(e, (jobject *) &job.band, band);
  call(e, print, 'V', "firePrintInitialiseCallback", "(I)V", 1);
  return 1;
}

/* Renders band b of four quarter-page bands: white. */
J(jint, print_, TGVPrint, nativePrintBand)(JNIEnv *e, jobject o, jint id, jint b) {
  lg(e, "TGVPrint.nativePrintBand", "ii", id, b);
  jint length = (*e)->GetArrayLength(e, job.band);
  jbyte *pixels = (*e)->GetByteArrayElements(e, job.band, NULL);
  memset(pixels, 0xFF, length);
  (*e)->ReleaseByteArrayElements(e, job.band, pixels, 0);
  int bandHeight = job.height / 4;
  call(e, print, 'V', "firePrintBandCallback", "(IIIIZ)V", b, b * bandHeight, 0, job.width, b >= 3);
  return 1;
}

J(jint, print_, TGVPrint, nativePrintPageFinalise)(JNIEnv *e, jobject o, jint id) {
  lg(e, "TGVPrint.nativePrintPageFinalise", "i", id);
  writePageImage(job.path, job.width, job.height);
  call(e, print, 'V', "firePrintFinaliseCallback", "()V");
  return 1;
}

/* ---- Enum values: 1, 2, 3... in declaration order; keys never collide with typed characters ---- */

EN(, TGVCommand, nativeEnumPanUp, 1)
EN(, TGVCommand, nativeEnumPanDown, 2)
EN(, TGVCommand, nativeEnumPanLeft, 3)
EN(, TGVCommand, nativeEnumPanRight, 4)
EN(, TGVCommand, nativeEnumZoomIn, 5)
EN(, TGVCommand, nativeEnumRotate, 6)
EN(, TGVCommand, nativeEnumZoomOut, 7)
EN(, TGVCommand, nativeEnumPreviousPage, 8)
EN(, TGVCommand, nativeEnumNextPage, 9)
EN(, TGVCommand, nativeEnumFitPage, 10)
EN(, TGVCommand, nativeEnumFirstPage, 11)
EN(, TGVCommand, nativeEnumLastPage, 12)
EN(, TGVCommand, nativeEnumSelect, 13)
EN(, TGVCommand, nativeEnumDefocus, 14)
EN(, TGVCommand, nativeEnumFitWidth, 15)
EN(, TGVCommand, nativeEnumFitHeight, 16)
EN(, TGVCommand, nativeEnumPanUpFullScreen, 17)
EN(, TGVCommand, nativeEnumPanDownFullScreen, 18)
EN(, TGVCommand, nativeEnumPanLeftFullScreen, 19)
EN(, TGVCommand, nativeEnumPanRightFullScreen, 20)
EN(, TGVCommand, nativeEnumHistoryBack, 21)
EN(, TGVCommand, nativeEnumHistoryForward, 22)
EN(, TGVCommand, nativeEnumBack, 23)
EN(, TGVCommand, nativeEnumNone, 24)

EN(, TGVError, nativeEnumAgentMatchFailed, 1)
EN(, TGVError, nativeEnumAgentMatchFailedNoData, 2)
EN(, TGVError, nativeEnumDocumentTranslationFailed, 3)
EN(, TGVError, nativeEnumInternalError, 4)
EN(, TGVError, nativeEnumDocumentPasswordProtected, 5)
EN(, TGVError, nativeEnumUnsupportedCharset, 6)
EN(, TGVError, nativeEnumOutOfMemory, 7)
EN(, TGVError, nativeEnumSettingsPathUndefined, 8)
EN(, TGVError, nativeEnumUnsupportedJSPopup, 9)
EN(, TGVError, nativeEnumUploadFileTooLarge, 10)

EN(, TGVKey, nativeEnumNone, 0)
EN(, TGVKey, nativeEnumSearch, 0xE000)
EN(, TGVKey, nativeEnumBackspace, 8)
EN(, TGVKey, nativeEnumDedSelect, 0xE001)
EN(, TGVKey, nativeEnumDedZoomIn, 0xE002)
EN(, TGVKey, nativeEnumDedZoomOut, 0xE003)
EN(, TGVKey, nativeEnumUp, 0xE004)
EN(, TGVKey, nativeEnumDown, 0xE005)
EN(, TGVKey, nativeEnumLeft, 0xE006)
EN(, TGVKey, nativeEnumRight, 0xE007)
EN(, TGVKey, nativeEnumBack, 0xE008)
EN(, TGVKey, nativeEnumSoftKey1, 0xE009)

EN(, TGVPointer, nativeEnumTouchbase, 0)

EN(app_, TGVAppCharSet, nativeEnumIso88591, 1)
EN(app_, TGVAppCharSet, nativeEnumBig5, 2)
EN(app_, TGVAppCharSet, nativeEnumGbk, 3)
EN(app_, TGVAppCharSet, nativeEnumShiftJis, 4)
EN(app_, TGVAppCharSet, nativeEnumIso2022Jp, 5)
EN(app_, TGVAppCharSet, nativeEnumEucJp, 6)
EN(app_, TGVAppCharSet, nativeEnumWindows949, 7)
EN(app_, TGVAppCharSet, nativeEnumUtf8, 8)
EN(app_, TGVAppCharSet, nativeEnumWin1251, 9)
EN(app_, TGVAppCharSet, nativeEnumKoi8, 10)
EN(app_, TGVAppCharSet, nativeEnumWin866, 11)
EN(app_, TGVAppCharSet, nativeEnumIso88595, 12)
EN(app_, TGVAppCharSet, nativeEnumIso88597, 13)
EN(app_, TGVAppCharSet, nativeEnumUnsupported, 14)

EN(app_, TGVAppFit, nativeEnumFitWidth, 1)
EN(app_, TGVAppFit, nativeEnumFitHeight, 2)
EN(app_, TGVAppFit, nativeEnumFitPage, 3)

EN(app_, TGVAppInitFailedCode, nativeEnumUnknown, 1)
EN(app_, TGVAppInitFailedCode, nativeEnumRenvarenContext, 2)
EN(app_, TGVAppInitFailedCode, nativeEnumLicense, 3)
EN(app_, TGVAppInitFailedCode, nativeEnumSplashscreen, 4)
EN(app_, TGVAppInitFailedCode, nativeEnumEpage, 5)
EN(app_, TGVAppInitFailedCode, nativeEnumThreadModel, 6)
EN(app_, TGVAppInitFailedCode, nativeEnumTgvCore, 7)
EN(app_, TGVAppInitFailedCode, nativeEnumUserRequests, 8)
EN(app_, TGVAppInitFailedCode, nativeEnumEntryPoint, 9)
EN(app_, TGVAppInitFailedCode, nativeEnumApp, 10)

EN(app_, TGVAppInputType, nativeEnumCommand, 1)
EN(app_, TGVAppInputType, nativeEnumKey, 2)

EN(app_, TGVAppLoadFlags, nativeEnumForceCache, 1)
EN(app_, TGVAppLoadFlags, nativeEnumRefetch, 2)
EN(app_, TGVAppLoadFlags, nativeEnumRefetchIfChanged, 3)
EN(app_, TGVAppLoadFlags, nativeEnumNewView, 4)
EN(app_, TGVAppLoadFlags, nativeEnumInBackground, 5)
EN(app_, TGVAppLoadFlags, nativeEnumPreferCache, 6)
EN(app_, TGVAppLoadFlags, nativeEnumStartUpFile, 7)

EN(app_, TGVAppLoadedFlags, nativeEnumSinglePageLoadingNotSupported, 1)
EN(app_, TGVAppLoadedFlags, nativeEnumForceSize, 2)

EN(app_, TGVAppLoadedStatus, nativeEnumNotLoaded, 1)
EN(app_, TGVAppLoadedStatus, nativeEnumPartiallyLoaded, 2)
EN(app_, TGVAppLoadedStatus, nativeEnumFullyLoaded, 3)

EN(app_, TGVAppScreenOrientation, nativeEnumPortrait, 1)
EN(app_, TGVAppScreenOrientation, nativeEnumLandscape, 2)

EN(app_, TGVAppShutdownType, nativeEnumResumeHostApplication, 1)
EN(app_, TGVAppShutdownType, nativeEnumShutdownHostApplication, 2)

EN(config_, TGVConfigCursor, nativeEnumEnable, 1)
EN(config_, TGVConfigCursor, nativeEnumEnableAndHide, 2)
EN(config_, TGVConfigCursor, nativeEnumDisable, 3)

EN(config_, TGVConfigFVPageFit, nativeEnumScreen, 1)
EN(config_, TGVConfigFVPageFit, nativeEnumWidth, 2)
EN(config_, TGVConfigFVPageFit, nativeEnumNone, 3)
EN(config_, TGVConfigFVPageFit, nativeEnumForceWidth, 4)

EN(config_, TGVConfigFVPanLimitsReporting, nativeEnumNone, 1)
EN(config_, TGVConfigFVPanLimitsReporting, nativeEnumPanOnly, 2)
EN(config_, TGVConfigFVPanLimitsReporting, nativeEnumPanAndFocus, 3)

EN(config_, TGVConfigFVRedrawMode, nativeEnumFuzzy, 1)
EN(config_, TGVConfigFVRedrawMode, nativeEnumAdaptiveMedium, 2)
EN(config_, TGVConfigFVRedrawMode, nativeEnumAdaptiveHigh, 3)
EN(config_, TGVConfigFVRedrawMode, nativeEnumSlowMedium, 4)
EN(config_, TGVConfigFVRedrawMode, nativeEnumSlowHigh, 5)

EN(config_, TGVConfigRotations, nativeEnumNone, 1)
EN(config_, TGVConfigRotations, nativeEnumCw90, 2)
EN(config_, TGVConfigRotations, nativeEnum180, 3)
EN(config_, TGVConfigRotations, nativeEnumAc90, 4)

EN(config_, TGVConfigZoomPoint, nativeEnumCentre, 1)
EN(config_, TGVConfigZoomPoint, nativeEnumPointer, 2)
EN(config_, TGVConfigZoomPoint, nativeEnumFocus, 3)
EN(config_, TGVConfigZoomPoint, nativeEnumFocusOrPointer, 4)

EN(control_, TGVControlPosition, nativeEnumTopLeft, 1)
EN(control_, TGVControlPosition, nativeEnumTopRight, 2)
EN(control_, TGVControlPosition, nativeEnumBottomLeft, 3)
EN(control_, TGVControlPosition, nativeEnumBottomRight, 4)
EN(control_, TGVControlPosition, nativeEnumCentre, 5)

EN(control_, TGVControlState, nativeEnumStart, 1)
EN(control_, TGVControlState, nativeEnumContinue, 2)
EN(control_, TGVControlState, nativeEnumEnd, 3)

EN(control_, TGVControlViewStateResult, nativeEnumFailure, 1)
EN(control_, TGVControlViewStateResult, nativeEnumSuccess, 2)
EN(control_, TGVControlViewStateResult, nativeEnumReject, 3)

EN(fileviewer_, TGVFileviewerPageTurn, nativeEnumFirst, 1)
EN(fileviewer_, TGVFileviewerPageTurn, nativeEnumLast, 2)
EN(fileviewer_, TGVFileviewerPageTurn, nativeEnumNext, 3)
EN(fileviewer_, TGVFileviewerPageTurn, nativeEnumPrevious, 4)

EN(flow_, TGVFlowMode, nativeEnumNormal, 1)
EN(flow_, TGVFlowMode, nativeEnumFitScreenWidth, 2)
EN(flow_, TGVFlowMode, nativeEnumPowerZoom, 3)

EN(flow_, TGVFlowModeTextSize, nativeEnumMinimum, 1)
EN(flow_, TGVFlowModeTextSize, nativeEnumSmall, 2)
EN(flow_, TGVFlowModeTextSize, nativeEnumMedium, 3)
EN(flow_, TGVFlowModeTextSize, nativeEnumLarge, 4)
EN(flow_, TGVFlowModeTextSize, nativeEnumMaximum, 5)

EN(flow_, TGVFlowResult, nativeEnumFailure, 1)
EN(flow_, TGVFlowResult, nativeEnumSuccess, 2)
EN(flow_, TGVFlowResult, nativeEnumUnsupportedFileType, 3)

EN(request_, TGVRequestExcelCellCategory, nativeEnumGeneral, 1)
EN(request_, TGVRequestExcelCellCategory, nativeEnumText, 2)
EN(request_, TGVRequestExcelCellCategory, nativeEnumNumber, 3)
EN(request_, TGVRequestExcelCellCategory, nativeEnumFraction, 4)
EN(request_, TGVRequestExcelCellCategory, nativeEnumPercentage, 5)
EN(request_, TGVRequestExcelCellCategory, nativeEnumScientific, 6)
EN(request_, TGVRequestExcelCellCategory, nativeEnumCurrency, 7)
EN(request_, TGVRequestExcelCellCategory, nativeEnumAccounting, 8)
EN(request_, TGVRequestExcelCellCategory, nativeEnumDate, 9)
EN(request_, TGVRequestExcelCellCategory, nativeEnumTime, 10)
EN(request_, TGVRequestExcelCellCategory, nativeEnumCustom, 11)

EN(request_, TGVRequestImageType, nativeEnumCamera, 1)
EN(request_, TGVRequestImageType, nativeEnumGallery, 2)

EN(request_, TGVRequestResultType, nativeEnumAccepted, 1)
EN(request_, TGVRequestResultType, nativeEnumRejected, 2)
EN(request_, TGVRequestResultType, nativeEnumError, 3)

EN(request_, TGVRequestTransitionResponse, nativeEnumAccept, 1)
EN(request_, TGVRequestTransitionResponse, nativeEnumReject, 2)

EN(request_, TGVRequestTransitionType, nativeEnumNormal, 1)
EN(request_, TGVRequestTransitionType, nativeEnumPopup, 2)
EN(request_, TGVRequestTransitionType, nativeEnumNewView, 3)
EN(request_, TGVRequestTransitionType, nativeEnumRefresh, 4)
EN(request_, TGVRequestTransitionType, nativeEnumJavascript, 5)
EN(request_, TGVRequestTransitionType, nativeEnumReload, 6)

EN(screen_, TGVScreenFormatType, nativeEnumg8, 1)
EN(screen_, TGVScreenFormatType, nativeEnumr5g5b5x1, 2)
EN(screen_, TGVScreenFormatType, nativeEnumb5g6r5, 3)
EN(screen_, TGVScreenFormatType, nativeEnumr8g8b8x8, 4)
EN(screen_, TGVScreenFormatType, nativeEnumycbcr444, 5)
EN(screen_, TGVScreenFormatType, nativeEnumycbcr420, 6)
EN(screen_, TGVScreenFormatType, nativeEnumycbcr422, 7)
EN(screen_, TGVScreenFormatType, nativeEnumuyvy, 8)
EN(screen_, TGVScreenFormatType, nativeEnumb4g4r4x4, 9)

EN(screen_, TGVScreenPageChangeType, nativeEnumFirst, 1)
EN(screen_, TGVScreenPageChangeType, nativeEnumLast, 2)
EN(screen_, TGVScreenPageChangeType, nativeEnumNext, 3)
EN(screen_, TGVScreenPageChangeType, nativeEnumPrevious, 4)

EN(screen_, TGVScreenRotationType, nativeEnumNoChange, 1)
EN(screen_, TGVScreenRotationType, nativeEnumRotation0, 2)
EN(screen_, TGVScreenRotationType, nativeEnumRotation90, 3)
EN(screen_, TGVScreenRotationType, nativeEnumRotation180, 4)
EN(screen_, TGVScreenRotationType, nativeEnumRotation270, 5)
