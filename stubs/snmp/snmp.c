/*
 * Stand-in for libsnmp.so, the printer discovery of com.eg.android.NetSearch.SNMP, which can't be
 * had here.
 *
 * It asks no network: the printers are the lines of the file named by SNMP_PRINTERS, one a line,
 * tab-separated: ip, sysName, sysDescr, makeModel, deviceId, location, pclMask, markerTech,
 * colour 0/1, duplex 0/1. FindNetPrinter counts them, GetPrinterInfo(i) answers line i, and each
 * query by ip answers from the line with that ip; an unknown ip gives null or 0.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define J(ret, name) JNIEXPORT ret JNICALL Java_com_eg_android_NetSearch_SNMP_##name

enum { IP, SYS_NAME, SYS_DESCR, MAKE_MODEL, DEVICE_ID, LOCATION, PCL_MASK, MARKER_TECH, COLOUR, DUPLEX,
  FIELDS };

/*
 * Finds the line with that ip, or with ip NULL line index (from 0), and splits it into fields.
 * Returns the number of lines before it (all of them when none matches); fields[IP] stays NULL
 * when no line matches.
 */
static int find(JNIEnv *e, jstring ip, int index, char *line, size_t size, char *fields[FIELDS]) {
  const char *path = getenv("SNMP_PRINTERS");
  FILE *f = path ? fopen(path, "r") : NULL;
  const char *wanted = ip ? (*e)->GetStringUTFChars(e, ip, NULL) : NULL;
  int n = 0;
  fields[IP] = NULL;
  while (f != NULL && fgets(line, size, f) != NULL) {
    line[strcspn(line, "\r\n")] = 0;
    if (line[0] == 0) {
      continue;
    }
    size_t ipLength = strcspn(line, "\t");
    if (wanted ? strlen(wanted) == ipLength && strncmp(line, wanted, ipLength) == 0 : n == index) {
      char *p = line;
      for (int i = 0; i < FIELDS; i++) {
        fields[i] = p;
        p += strcspn(p, "\t");
        if (*p) {
          *p++ = 0;
        }
      }
      break;
    }
    n++;
  }
  if (wanted) {
    (*e)->ReleaseStringUTFChars(e, ip, wanted);
  }
  if (f) {
    fclose(f);
  }
  return n;
}

static jstring text(JNIEnv *e, jstring ip, int field) {
  char line[4096], *fields[FIELDS];
  find(e, ip, -1, line, sizeof line, fields);
  return fields[IP] ? (*e)->NewStringUTF(e, fields[field]) : NULL;
}

static jint number(JNIEnv *e, jstring ip, int field) {
  char line[4096], *fields[FIELDS];
  find(e, ip, -1, line, sizeof line, fields);
  return fields[IP] ? atoi(fields[field]) : 0;
}

J(jint, FindNetPrinter)(JNIEnv *e, jobject o) {
  char line[4096], *fields[FIELDS];
  return find(e, NULL, -1, line, sizeof line, fields);
}

J(jobject, GetPrinterInfo)(JNIEnv *e, jobject o, jint index) {
  char line[4096], *fields[FIELDS];
  find(e, NULL, index, line, sizeof line, fields);
  if (fields[IP] == NULL) {
    return NULL;
  }
  /* EGPRINTERINFO is an inner class: its constructor takes the SNMP instance first. */
  jclass c = (*e)->FindClass(e, "com/eg/android/NetSearch/SNMP$EGPRINTERINFO");
  jmethodID init = (*e)->GetMethodID(e, c, "<init>", "(Lcom/eg/android/NetSearch/SNMP;Ljava/lang/String;"
      "Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
  jstring s[LOCATION + 1];
  for (int i = 0; i <= LOCATION; i++) {
    s[i] = (*e)->NewStringUTF(e, fields[i]);
  }
  return (*e)->NewObject(e, c, init, o, s[IP], s[SYS_NAME], s[SYS_DESCR], s[MAKE_MODEL], s[DEVICE_ID],
      s[LOCATION]);
}

J(jint, GetMarkerTechSupported)(JNIEnv *e, jobject o, jstring ip) { return number(e, ip, MARKER_TECH); }
J(jint, isPCLSupported)(JNIEnv *e, jobject o, jstring ip) { return number(e, ip, PCL_MASK); }
J(jint, isDuplexSupported)(JNIEnv *e, jobject o, jstring ip) { return number(e, ip, DUPLEX); }
J(jint, isColorSupported)(JNIEnv *e, jobject o, jstring ip) { return number(e, ip, COLOUR); }
J(jstring, GetDeviceID)(JNIEnv *e, jobject o, jstring ip) { return text(e, ip, DEVICE_ID); }
J(jstring, GetSystemName)(JNIEnv *e, jobject o, jstring ip) { return text(e, ip, SYS_NAME); }
J(jstring, GetDeviceLocation)(JNIEnv *e, jobject o, jstring ip) { return text(e, ip, LOCATION); }
J(jstring, GetMakeModel)(JNIEnv *e, jobject o, jstring ip) { return text(e, ip, MAKE_MODEL); }
J(jstring, GetSystemDescription)(JNIEnv *e, jobject o, jstring ip) { return text(e, ip, SYS_DESCR); }

/* Java keeps the status and port 9100 records but reads nothing from them: none is built. */
J(jobject, GetPrinterStatus)(JNIEnv *e, jobject o, jstring ip) { return NULL; }
J(jobject, get9100PortInfo)(JNIEnv *e, jobject o, jstring ip) { return NULL; }
