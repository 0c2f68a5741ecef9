/*
 * Stand-in for the app's native library (libzyon), which cannot be had.
 *
 * It supplies the 24 JNI functions that the Kotlin code declares `external`. It holds no value of
 * the app's: every slot, filter word and header value comes only from a Java system property
 * (unset means ""):
 *   zyon.slot.N                  slot N (nativeReadValue; the panel endpoints are slots 1, 2, 3, 6, 7)
 *   zyon.adult.words             comma-separated words for nativeIsAdultCategory
 *   zyon.header.accept-language  nativeAcceptLanguage
 *   zyon.header.user-agent       nativeDefaultUserAgent
 * The URL builders and helpers compute their results from their arguments; the checks check only
 * what their arguments show, and hold no key.
 *
 * Built by build/PrepareAndroid.java with the machine's gcc into <build dir>/native/libzyon.so.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <stdio.h>

/* ---- text buffers ---- */

typedef struct {
    char *p;
    size_t n, cap;
} buf;

static void put(buf *b, const char *s, size_t len)
{
    if (b->n + len + 1 > b->cap) {
        size_t cap = b->cap ? b->cap : 64;
        while (cap < b->n + len + 1) cap *= 2;
        char *p = realloc(b->p, cap);
        if (!p) abort();
        b->p = p;
        b->cap = cap;
    }
    memcpy(b->p + b->n, s, len);
    b->n += len;
    b->p[b->n] = '\0';
}

static void puts_(buf *b, const char *s) { put(b, s, strlen(s)); }

static void putc_(buf *b, char c) { put(b, &c, 1); }

/* Percent-encodes every byte but the unreserved ones (A-Z a-z 0-9 - _ . ~). */
static void put_enc(buf *b, const char *s)
{
    static const char hex[] = "0123456789ABCDEF";
    for (const unsigned char *c = (const unsigned char *)s; *c; c++) {
        if ((*c >= 'A' && *c <= 'Z') || (*c >= 'a' && *c <= 'z') || (*c >= '0' && *c <= '9')
                || *c == '-' || *c == '_' || *c == '.' || *c == '~') {
            putc_(b, (char)*c);
        } else {
            char e[3] = { '%', hex[*c >> 4], hex[*c & 15] };
            put(b, e, 3);
        }
    }
}

/* The server or panel address without its trailing '/'s. */
static void put_base(buf *b, const char *base)
{
    size_t len = strlen(base);
    while (len > 0 && base[len - 1] == '/') len--;
    put(b, base, len);
}

/* ---- Java strings <-> UTF-8 ---- */

static jobject utf8_charset(JNIEnv *env)
{
    jclass cls = (*env)->FindClass(env, "java/nio/charset/StandardCharsets");
    if (!cls) return NULL;
    jfieldID f = (*env)->GetStaticFieldID(env, cls, "UTF_8", "Ljava/nio/charset/Charset;");
    return f ? (*env)->GetStaticObjectField(env, cls, f) : NULL;
}

/* The string's UTF-8 bytes, NUL-terminated, to be freed; "" for null. NULL with an exception pending. */
static char *utf8(JNIEnv *env, jstring s)
{
    if (!s) return strdup("");
    jobject cs = utf8_charset(env);
    if (!cs) return NULL;
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID m = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/nio/charset/Charset;)[B");
    jbyteArray bytes = (jbyteArray)(*env)->CallObjectMethod(env, s, m, cs);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jsize len = (*env)->GetArrayLength(env, bytes);
    char *out = malloc((size_t)len + 1);
    if (!out) abort();
    (*env)->GetByteArrayRegion(env, bytes, 0, len, (jbyte *)out);
    out[len] = '\0';
    (*env)->DeleteLocalRef(env, bytes);
    (*env)->DeleteLocalRef(env, cls);
    (*env)->DeleteLocalRef(env, cs);
    return out;
}

static jstring jstr(JNIEnv *env, const char *s)
{
    jobject cs = utf8_charset(env);
    if (!cs) return NULL;
    jsize len = (jsize)strlen(s);
    jbyteArray bytes = (*env)->NewByteArray(env, len);
    if (!bytes) return NULL;
    (*env)->SetByteArrayRegion(env, bytes, 0, len, (const jbyte *)s);
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/nio/charset/Charset;)V");
    jstring out = (jstring)(*env)->NewObject(env, cls, ctor, bytes, cs);
    if ((*env)->ExceptionCheck(env)) return NULL;
    (*env)->DeleteLocalRef(env, bytes);
    (*env)->DeleteLocalRef(env, cls);
    (*env)->DeleteLocalRef(env, cs);
    return out;
}

/* Returns the buffer as a Java string and frees it. */
static jstring take(JNIEnv *env, buf *b)
{
    jstring s = jstr(env, b->p ? b->p : "");
    free(b->p);
    return s;
}

/* Calls a no-argument String method that returns a String. */
static jobject str_call(JNIEnv *env, jobject s, const char *name, const char *sig)
{
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID m = (*env)->GetMethodID(env, cls, name, sig);
    jobject out = (*env)->CallObjectMethod(env, s, m);
    return (*env)->ExceptionCheck(env) ? NULL : out;
}

static jboolean is_blank(JNIEnv *env, jstring s)
{
    if (!s) return JNI_TRUE;
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID m = (*env)->GetMethodID(env, cls, "isBlank", "()Z");
    jboolean blank = (*env)->CallBooleanMethod(env, s, m);
    return (*env)->ExceptionCheck(env) ? JNI_TRUE : blank;
}

static jstring lower(JNIEnv *env, jstring s)
{
    jclass locale = (*env)->FindClass(env, "java/util/Locale");
    jfieldID root = (*env)->GetStaticFieldID(env, locale, "ROOT", "Ljava/util/Locale;");
    jobject l = (*env)->GetStaticObjectField(env, locale, root);
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID m = (*env)->GetMethodID(env, cls, "toLowerCase", "(Ljava/util/Locale;)Ljava/lang/String;");
    jstring out = (jstring)(*env)->CallObjectMethod(env, s, m, l);
    return (*env)->ExceptionCheck(env) ? NULL : out;
}

/* ---- settings ---- */

/* The system property as a Java string, or NULL when unset. */
static jstring property_j(JNIEnv *env, const char *name)
{
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, name);
    if (!key) return NULL;
    jstring value = (jstring)(*env)->CallStaticObjectMethod(env, sys, get, key);
    return (*env)->ExceptionCheck(env) ? NULL : value;
}

/* The system property as UTF-8 ("" when unset), to be freed. */
static char *property(JNIEnv *env, const char *name)
{
    jstring v = property_j(env, name);
    if ((*env)->ExceptionCheck(env)) return NULL;
    return utf8(env, v);
}

static char *slot(JNIEnv *env, int index)
{
    char name[32];
    snprintf(name, sizeof name, "zyon.slot.%d", index);
    return property(env, name);
}

static jstring setting(JNIEnv *env, const char *name)
{
    jstring v = property_j(env, name);
    if ((*env)->ExceptionCheck(env)) return NULL;
    return v ? v : jstr(env, "");
}

/* Throws SecurityException, unless an exception is already pending. */
static void deny(JNIEnv *env, const char *message)
{
    if ((*env)->ExceptionCheck(env)) return;
    jclass cls = (*env)->FindClass(env, "java/lang/SecurityException");
    if (cls) (*env)->ThrowNew(env, cls, message);
}

/* ---- navigation.HorizonRegistry ---- */

JNIEXPORT jstring JNICALL
Java_com_welsazo_zyon_navigation_HorizonRegistry_nativeReadValue(JNIEnv *env, jobject thiz, jobject ctx, jint index)
{
    (void)thiz; (void)ctx;
    char *v = slot(env, index);
    if (!v) return NULL;
    jstring s = jstr(env, v);
    free(v);
    return s;
}

JNIEXPORT jboolean JNICALL
Java_com_welsazo_zyon_navigation_HorizonRegistry_nativeIsValidBaseUrl(JNIEnv *env, jobject thiz, jobject ctx,
                                                                     jstring url, jint expectedHash)
{
    (void)thiz; (void)ctx;
    if (!url) return JNI_FALSE;
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID hash = (*env)->GetMethodID(env, cls, "hashCode", "()I");
    return (*env)->CallIntMethod(env, url, hash) == expectedHash ? JNI_TRUE : JNI_FALSE;
}

/* ---- navigation.BeaconOverlay: panel base (one trailing '/') + endpoint slot [+ argument] ---- */

static jstring panel_url(JNIEnv *env, jstring baseUrl, int endpoint, jstring arg)
{
    char *base = utf8(env, baseUrl);
    if (!base) return NULL;
    char *ep = slot(env, endpoint);
    if (!ep) { free(base); return NULL; }
    char *a = arg ? utf8(env, arg) : strdup("");
    if (!a) { free(base); free(ep); return NULL; }
    buf b = { 0 };
    put_base(&b, base);
    putc_(&b, '/');
    puts_(&b, ep);
    put_enc(&b, a);
    free(base); free(ep); free(a);
    return take(env, &b);
}

JNIEXPORT jstring JNICALL
Java_com_welsazo_zyon_navigation_BeaconOverlay_nativeBuildIndexUrl(JNIEnv *env, jobject thiz, jobject ctx,
                                                                  jstring baseUrl, jstring encodedMac)
{
    (void)thiz; (void)ctx;
    return panel_url(env, baseUrl, 1, encodedMac);
}

JNIEXPORT jstring JNICALL
Java_com_welsazo_zyon_navigation_BeaconOverlay_nativeBuildAddUrl(JNIEnv *env, jobject thiz, jobject ctx,
                                                                jstring baseUrl, jstring encodedInfo)
{
    (void)thiz; (void)ctx;
    return panel_url(env, baseUrl, 3, encodedInfo);
}

JNIEXPORT jstring JNICALL
Java_com_welsazo_zyon_navigation_BeaconOverlay_nativeBuildQrUrl(JNIEnv *env, jobject thiz, jobject ctx,
                                                               jstring baseUrl, jstring macAddress)
{
    (void)thiz; (void)ctx;
    return panel_url(env, baseUrl, 7, macAddress);
}

JNIEXPORT jstring JNICALL
Java_com_welsazo_zyon_navigation_BeaconOverlay_nativeBuildQrManualUrl(JNIEnv *env, jobject thiz, jobject ctx,
                                                                     jstring baseUrl)
{
    (void)thiz; (void)ctx;
    return panel_url(env, baseUrl, 6, NULL);
}

JNIEXPORT jstring JNICALL
Java_com_welsazo_zyon_navigation_BeaconOverlay_nativeBuildMhsoUrl(JNIEnv *env, jobject thiz, jobject ctx,
                                                                 jstring baseUrl)
{
    (void)thiz; (void)ctx;
    return panel_url(env, baseUrl, 2, NULL);
}

JNIEXPORT void JNICALL
Java_com_welsazo_zyon_navigation_BeaconOverlay_nativeValidateActivity(JNIEnv *env, jobject thiz, jobject ctx,
                                                                     jstring baseUrl, jstring appLabel)
{
    (void)thiz; (void)ctx;
    if (is_blank(env, baseUrl)) deny(env, "no panel base URL");
    else if (is_blank(env, appLabel)) deny(env, "no app label");
}

JNIEXPORT void JNICALL
Java_com_welsazo_zyon_navigation_BeaconOverlay_nativeEnsureIntegrity(JNIEnv *env, jobject thiz, jobject ctx,
                                                                    jstring baseUrl)
{
    (void)thiz; (void)ctx;
    if (is_blank(env, baseUrl)) deny(env, "no panel base URL");
}

/* ---- navigation.DeltaStreamMux: <server>/<kind>/<user>/<pass>/<id>.<ext> ---- */

static jstring stream_url(JNIEnv *env, const char *kind, jstring serverUrl, jstring username,
                          jstring password, jstring id, jstring extension)
{
    jstring args[] = { serverUrl, username, password, id, extension };
    char *v[5] = { 0 };
    jstring out = NULL;
    for (int i = 0; i < 5; i++) {
        if (!(v[i] = utf8(env, args[i]))) goto done;
    }
    buf b = { 0 };
    put_base(&b, v[0]);
    putc_(&b, '/');
    puts_(&b, kind);
    putc_(&b, '/');
    put_enc(&b, v[1]);
    putc_(&b, '/');
    put_enc(&b, v[2]);
    putc_(&b, '/');
    put_enc(&b, v[3]);
    putc_(&b, '.');
    put_enc(&b, v[4]);
    out = take(env, &b);
done:
    for (int i = 0; i < 5; i++) free(v[i]);
    return out;
}

JNIEXPORT jstring JNICALL
Java_com_welsazo_zyon_navigation_DeltaStreamMux_nativeBuildLiveStreamUrl(JNIEnv *env, jobject thiz, jobject ctx,
        jstring panelBase, jstring serverUrl, jstring username, jstring password, jstring streamId, jstring extension)
{
    (void)thiz; (void)ctx; (void)panelBase;
    return stream_url(env, "live", serverUrl, username, password, streamId, extension);
}

JNIEXPORT jstring JNICALL
Java_com_welsazo_zyon_navigation_DeltaStreamMux_nativeBuildVodStreamUrl(JNIEnv *env, jobject thiz, jobject ctx,
        jstring panelBase, jstring serverUrl, jstring username, jstring password, jstring streamId, jstring extension)
{
    (void)thiz; (void)ctx; (void)panelBase;
    return stream_url(env, "movie", serverUrl, username, password, streamId, extension);
}

JNIEXPORT jstring JNICALL
Java_com_welsazo_zyon_navigation_DeltaStreamMux_nativeBuildSeriesStreamUrl(JNIEnv *env, jobject thiz, jobject ctx,
        jstring panelBase, jstring serverUrl, jstring username, jstring password, jstring episodeId, jstring extension)
{
    (void)thiz; (void)ctx; (void)panelBase;
    return stream_url(env, "series", serverUrl, username, password, episodeId, extension);
}

/* ---- navigation.OrbitTokenGate ---- */

/* The (signature, slot) pairs that OrbitTokenGate.Operation declares. */
static const struct { const char *signature; int slot; } operations[] = {
    { "PORTAL_FETCH", 15 }, { "PORTAL_SYNC", 16 }, { "CREDENTIALS_CHECK", 17 }, { "LOGIN_EXEC", 18 },
    { "CATALOG_ACCESS", 19 }, { "LIVE_PLAY", 20 }, { "VOD_PLAY", 21 }, { "SERIES_PLAY", 22 },
};

JNIEXPORT void JNICALL
Java_com_welsazo_zyon_navigation_OrbitTokenGate_nativeAuthorizeOperation(JNIEnv *env, jobject thiz, jobject ctx,
        jstring panelBase, jstring signature, jint slotIndex)
{
    (void)thiz; (void)ctx;
    if (is_blank(env, panelBase)) { deny(env, "no panel base URL"); return; }
    char *sig = utf8(env, signature);
    if (!sig) return;
    int known = 0;
    for (size_t i = 0; i < sizeof operations / sizeof operations[0]; i++) {
        if (operations[i].slot == slotIndex && strcmp(operations[i].signature, sig) == 0) known = 1;
    }
    free(sig);
    if (!known) deny(env, "operation not authorized");
}

/* ---- security.NativeFilters ---- */

JNIEXPORT jboolean JNICALL
Java_com_welsazo_zyon_security_NativeFilters_nativeIsAdultCategory(JNIEnv *env, jobject thiz, jstring category)
{
    (void)thiz;
    jstring words = property_j(env, "zyon.adult.words");
    if (!words || !category) return JNI_FALSE;  /* unset, or an exception is pending */
    jstring cat = lower(env, category);
    if (!cat) return JNI_FALSE;
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID split = (*env)->GetMethodID(env, cls, "split", "(Ljava/lang/String;)[Ljava/lang/String;");
    jmethodID contains = (*env)->GetMethodID(env, cls, "contains", "(Ljava/lang/CharSequence;)Z");
    jstring comma = (*env)->NewStringUTF(env, ",");
    if (!comma) return JNI_FALSE;
    jobjectArray list = (jobjectArray)(*env)->CallObjectMethod(env, words, split, comma);
    if ((*env)->ExceptionCheck(env)) return JNI_FALSE;
    jsize n = (*env)->GetArrayLength(env, list);
    for (jsize i = 0; i < n; i++) {
        if ((*env)->PushLocalFrame(env, 16) != 0) return JNI_FALSE;
        jstring word = (jstring)str_call(env, (*env)->GetObjectArrayElement(env, list, i), "strip", "()Ljava/lang/String;");
        jstring low = word && !is_blank(env, word) ? lower(env, word) : NULL;
        jboolean hit = low && (*env)->CallBooleanMethod(env, cat, contains, low);
        int failed = (*env)->ExceptionCheck(env);
        (*env)->PopLocalFrame(env, NULL);
        if (hit || failed) return hit;
    }
    return JNI_FALSE;
}

JNIEXPORT jobjectArray JNICALL
Java_com_welsazo_zyon_security_NativeFilters_nativeNormalizeTokens(JNIEnv *env, jobject thiz, jobjectArray tokens)
{
    (void)thiz;
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jsize n = tokens ? (*env)->GetArrayLength(env, tokens) : 0;
    jobjectArray kept = (*env)->NewObjectArray(env, n, cls, NULL);
    if (!kept) return NULL;
    jsize count = 0;
    for (jsize i = 0; i < n; i++) {
        if ((*env)->PushLocalFrame(env, 16) != 0) return NULL;
        jstring t = (jstring)(*env)->GetObjectArrayElement(env, tokens, i);
        jstring s = t ? (jstring)str_call(env, t, "strip", "()Ljava/lang/String;") : NULL;
        jstring low = s && !is_blank(env, s) ? lower(env, s) : NULL;
        if (low) (*env)->SetObjectArrayElement(env, kept, count++, low);
        int failed = (*env)->ExceptionCheck(env);
        (*env)->PopLocalFrame(env, NULL);
        if (failed) return NULL;
    }
    jobjectArray out = (*env)->NewObjectArray(env, count, cls, NULL);
    if (!out) return NULL;
    for (jsize i = 0; i < count; i++) {
        jobject e = (*env)->GetObjectArrayElement(env, kept, i);
        (*env)->SetObjectArrayElement(env, out, i, e);
        (*env)->DeleteLocalRef(env, e);
    }
    return out;
}

/* ---- network.ServiceClients ---- */

JNIEXPORT jstring JNICALL
Java_com_welsazo_zyon_network_ServiceClients_nativeAcceptLanguage(JNIEnv *env, jobject thiz)
{
    (void)thiz;
    return setting(env, "zyon.header.accept-language");
}

JNIEXPORT jstring JNICALL
Java_com_welsazo_zyon_network_ServiceClients_nativeDefaultUserAgent(JNIEnv *env, jobject thiz)
{
    (void)thiz;
    return setting(env, "zyon.header.user-agent");
}

/* ---- services: <server>/player_api.php?username=<u>&password=<p>[&action=...] ---- */

static int api_url(JNIEnv *env, buf *b, jstring serverUrl, jstring username, jstring password)
{
    char *server = utf8(env, serverUrl), *user = utf8(env, username), *pass = utf8(env, password);
    int ok = server && user && pass;
    if (ok) {
        put_base(b, server);
        puts_(b, "/player_api.php?username=");
        put_enc(b, user);
        puts_(b, "&password=");
        put_enc(b, pass);
    }
    free(server); free(user); free(pass);
    return ok;
}

/* Appends "&<name>=<value>". */
static int put_param(JNIEnv *env, buf *b, const char *name, jstring value)
{
    char *v = utf8(env, value);
    if (!v) return 0;
    putc_(b, '&');
    puts_(b, name);
    putc_(b, '=');
    put_enc(b, v);
    free(v);
    return 1;
}

JNIEXPORT jstring JNICALL
Java_com_welsazo_zyon_services_AuthService_nativeBuildAuthUrl(JNIEnv *env, jobject thiz, jstring serverUrl,
                                                             jstring username, jstring password)
{
    (void)thiz;
    buf b = { 0 };
    if (!api_url(env, &b, serverUrl, username, password)) { free(b.p); return NULL; }
    return take(env, &b);
}

/* EpgService hands over one credential (the password) as token; the username stays empty. */
JNIEXPORT jstring JNICALL
Java_com_welsazo_zyon_services_EpgService_nativeBuildEpgUrl(JNIEnv *env, jobject thiz, jstring serverUrl,
                                                           jstring token, jstring streamId, jlong limit)
{
    (void)thiz;
    buf b = { 0 };
    char n[32];
    if (!api_url(env, &b, serverUrl, NULL, token)) { free(b.p); return NULL; }
    puts_(&b, "&action=get_short_epg");
    if (!put_param(env, &b, "stream_id", streamId)) { free(b.p); return NULL; }
    snprintf(n, sizeof n, "&limit=%lld", (long long)limit);
    puts_(&b, n);
    return take(env, &b);
}

JNIEXPORT jstring JNICALL
Java_com_welsazo_zyon_services_MovieDetailsService_nativeBuildVodInfoUrl(JNIEnv *env, jobject thiz,
        jstring serverUrl, jstring username, jstring password, jstring vodId)
{
    (void)thiz;
    buf b = { 0 };
    if (!api_url(env, &b, serverUrl, username, password)) { free(b.p); return NULL; }
    puts_(&b, "&action=get_vod_info");
    if (!put_param(env, &b, "vod_id", vodId)) { free(b.p); return NULL; }
    return take(env, &b);
}

/* ---- services.PanelService: URL-safe Base64 (no padding) of the registration JSON ---- */

static void put_json(buf *b, const char *name, const char *value)
{
    static const char hex[] = "0123456789abcdef";
    putc_(b, '"');
    puts_(b, name);
    puts_(b, "\":\"");
    for (const unsigned char *c = (const unsigned char *)value; *c; c++) {
        switch (*c) {
        case '"': puts_(b, "\\\""); break;
        case '\\': puts_(b, "\\\\"); break;
        case '\b': puts_(b, "\\b"); break;
        case '\f': puts_(b, "\\f"); break;
        case '\n': puts_(b, "\\n"); break;
        case '\r': puts_(b, "\\r"); break;
        case '\t': puts_(b, "\\t"); break;
        default:
            if (*c < 0x20) {
                char e[6] = { '\\', 'u', '0', '0', hex[*c >> 4], hex[*c & 15] };
                put(b, e, 6);
            } else {
                putc_(b, (char)*c);
            }
        }
    }
    putc_(b, '"');
}

static void put_base64url(buf *b, const unsigned char *s, size_t len)
{
    static const char abc[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    size_t i = 0;
    for (; i + 2 < len; i += 3) {
        unsigned v = (unsigned)s[i] << 16 | (unsigned)s[i + 1] << 8 | s[i + 2];
        char e[4] = { abc[v >> 18], abc[(v >> 12) & 63], abc[(v >> 6) & 63], abc[v & 63] };
        put(b, e, 4);
    }
    if (len - i == 1) {
        unsigned v = (unsigned)s[i] << 16;
        char e[2] = { abc[v >> 18], abc[(v >> 12) & 63] };
        put(b, e, 2);
    } else if (len - i == 2) {
        unsigned v = (unsigned)s[i] << 16 | (unsigned)s[i + 1] << 8;
        char e[3] = { abc[v >> 18], abc[(v >> 12) & 63], abc[(v >> 6) & 63] };
        put(b, e, 3);
    }
}

JNIEXPORT jstring JNICALL
Java_com_welsazo_zyon_services_PanelService_nativeBuildPanelRegistrationData(JNIEnv *env, jobject thiz,
        jstring baseUrl, jstring mac, jstring serverUrl, jstring apiKey)
{
    (void)thiz;
    static const char *names[] = { "panel", "mac", "server", "key" };
    jstring args[] = { baseUrl, mac, serverUrl, apiKey };
    buf json = { 0 }, out = { 0 };
    putc_(&json, '{');
    for (int i = 0; i < 4; i++) {
        char *v = utf8(env, args[i]);
        if (!v) { free(json.p); return NULL; }
        if (i > 0) putc_(&json, ',');
        put_json(&json, names[i], v);
        free(v);
    }
    putc_(&json, '}');
    put_base64url(&out, (const unsigned char *)json.p, json.n);
    free(json.p);
    return take(env, &out);
}

/* ---- services.ContentServiceEnhanced ---- */

JNIEXPORT jlong JNICALL
Java_com_welsazo_zyon_services_ContentServiceEnhanced_nativeSelectOldestTimestamp(JNIEnv *env, jobject thiz,
        jlong live, jlong vod, jlong series)
{
    (void)env; (void)thiz;
    jlong all[] = { live, vod, series }, oldest = 0;
    for (int i = 0; i < 3; i++) {
        if (all[i] > 0 && (oldest == 0 || all[i] < oldest)) oldest = all[i];
    }
    return oldest;
}

/* ---- player.PlayerManager ---- */

JNIEXPORT jboolean JNICALL
Java_com_welsazo_zyon_player_PlayerManager_nativeIsVodUrl(JNIEnv *env, jobject thiz, jstring url)
{
    (void)thiz;
    char *u = utf8(env, url);
    if (!u) return JNI_FALSE;
    char *end = strpbrk(u, "?#");
    if (end) *end = '\0';
    jboolean vod = (strstr(u, "/movie/") || strstr(u, "/series/")) ? JNI_TRUE : JNI_FALSE;
    free(u);
    return vod;
}

/* With HLS fallback on and a retry under way, a path ending in .ts asks for .m3u8 instead. */
JNIEXPORT jstring JNICALL
Java_com_welsazo_zyon_player_PlayerManager_nativeSelectStreamUrl(JNIEnv *env, jobject thiz, jstring url,
                                                                 jint retryCount, jboolean hlsFallback)
{
    (void)thiz;
    if (!hlsFallback || retryCount <= 0) return url;
    char *u = utf8(env, url);
    if (!u) return NULL;
    size_t path = strcspn(u, "?#");
    if (path < 3 || u[path - 3] != '.' || (u[path - 2] | 0x20) != 't' || (u[path - 1] | 0x20) != 's') {
        free(u);
        return url;
    }
    buf b = { 0 };
    put(&b, u, path - 3);
    puts_(&b, ".m3u8");
    puts_(&b, u + path);
    free(u);
    return take(env, &b);
}
