/*
 * Stand-in for the game's native engine, which is not in this repository and is not rebuilt.
 * It holds every native method that the Java code declares, plainly: it records what it
 * receives as lines of text, and answers "no request" (-1 or 0) unless a run queued one
 * through EngineStandIn (stubs/robolectric).
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define FN(ret, cls, name, ...) \
	JNIEXPORT ret JNICALL Java_jp_torletor_mydogmystyle_##cls##_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)

/* queues, as numbered in EngineStandIn */
enum { Q_FLAG, Q_BGM, Q_BGM_PAUSE, Q_SOUND, Q_NUM };
/* values, as numbered in EngineStandIn */
enum { V_DOG_TYPE = Q_NUM, V_DOG_COLOR, V_DOG_FLAG, V_ATTACH_FLAG, V_AD_HIDDEN, V_NUM };
#define QUEUE_MAX 256

static int m_queue[Q_NUM][QUEUE_MAX];
static int m_head[Q_NUM], m_tail[Q_NUM];
static const int m_empty[Q_NUM] = { 0, -1, -1, -1 };
static int m_value[V_NUM] = { [V_DOG_TYPE] = -1, [V_DOG_COLOR] = -1, [V_DOG_FLAG] = -1, [V_ATTACH_FLAG] = -1 };
static int m_bought;
static char m_log[1 << 20];
static size_t m_len;

static void rec(const char *fmt, ...)
{
	va_list ap;
	va_start(ap, fmt);
	int n = vsnprintf(m_log + m_len, sizeof m_log - m_len - 1, fmt, ap);
	va_end(ap);
	if (n > 0 && m_len + n + 1 < sizeof m_log) {
		m_len += n;
		m_log[m_len++] = '\n';
		m_log[m_len] = 0;
	} else {
		m_log[m_len] = 0;
	}
}

static int pop(int q)
{
	if (m_head[q] == m_tail[q]) return m_empty[q];
	return m_queue[q][m_head[q]++ % QUEUE_MAX];
}

FN(void, EngineStandIn, reset)
{
	memset(m_head, 0, sizeof m_head);
	memset(m_tail, 0, sizeof m_tail);
	m_value[V_DOG_TYPE] = m_value[V_DOG_COLOR] = m_value[V_DOG_FLAG] = m_value[V_ATTACH_FLAG] = -1;
	m_value[V_AD_HIDDEN] = 0;
	m_bought = 0;
	m_len = 0;
	m_log[0] = 0;
}

FN(void, EngineStandIn, queue, jint kind, jint value)
{
	if (kind < Q_NUM) m_queue[kind][m_tail[kind]++ % QUEUE_MAX] = value;
	else if (kind < V_NUM) m_value[kind] = value;
}

FN(jstring, EngineStandIn, received)
{
	return (*env)->NewStringUTF(env, m_log);
}

/* GTRenderer */
FN(jint, GTRenderer, ndkFlagGet) { return pop(Q_FLAG); }
FN(void, GTRenderer, ndkMain, jboolean flg) { rec("frame"); }
FN(void, GTRenderer, ndkScreenSizeUpdate, jint w, jint h) { rec("screen %d %d", w, h); }
FN(void, GTRenderer, ndkInit) { rec("init"); }
FN(void, GTRenderer, ndkModelRebuild) { rec("model_rebuild"); }
FN(void, GTRenderer, ndkTex2DRebuild) { rec("tex_rebuild"); }
FN(void, GTRenderer, ndkDogTextureRebuild) { rec("dog_tex_rebuild"); }
FN(void, GTRenderer, ndkBlend) { rec("blend"); }
FN(void, GTRenderer, ndkCheckDogParam) { rec("check_dog_param"); }
FN(jint, GTRenderer, ndkDogFlagGet) { return m_value[V_DOG_FLAG]; }
FN(jint, GTRenderer, ndkAttachFlagGet) { return m_value[V_ATTACH_FLAG]; }
FN(void, GTRenderer, ndkDogFlagSet, jint flg) { m_value[V_DOG_FLAG] = flg; }
FN(void, GTRenderer, ndkAttachFlagSet, jint flg) { m_value[V_ATTACH_FLAG] = flg; }
FN(void, GTRenderer, ndkLoadCount, jint num) { rec("load_count %d", num); }
FN(void, GTRenderer, ndkLoadFlag, jboolean flg) { rec("load_flag %d", flg); }
FN(void, GTRenderer, ndkRotateFlag, jboolean flg) { rec("rotate_flag %d", flg); }
FN(void, GTRenderer, ndkSetAttachModelLoadEnd) { rec("attach_load_end"); }
FN(void, GTRenderer, ndkSetDogModelLoadEnd) { rec("dog_load_end"); }
FN(void, GTRenderer, ndkSetResumeInit, jboolean flg) { }
FN(void, GTRenderer, ndkResumeInit) { rec("resume_init"); }
FN(jint, GTRenderer, ndkGetAdHiddenFlg) { return m_value[V_AD_HIDDEN]; }
FN(jint, GTRenderer, ndkGetNowDogType) { return m_value[V_DOG_TYPE]; }
FN(jint, GTRenderer, ndkGetNowDogColor) { return m_value[V_DOG_COLOR]; }
FN(void, GTRenderer, ndkGardenTimerInit, jlong time) { rec("garden_timer %lld", (long long)time); }
FN(void, GTRenderer, ndkTimerSet, jlong time) { }

/* GTSurfaceView, AccelerometerListener, BgmPlayer, SoundPlayer */
FN(void, GTSurfaceView, ndkScreenSizeInit, jint w, jint h) { rec("screen_init %d %d", w, h); }
FN(void, GTSurfaceView, ndkUpdateMotionEvent, jint type, jint x, jint y) { rec("touch %d %d %d", type, x, y); }
FN(void, AccelerometerListener, ndkUpdateAccelerationEvent, jfloat x, jfloat y, jfloat z)
{
	rec("tilt %.2f %.2f %.2f", x, y, z);
}
FN(jint, BgmPlayer, ndkBgmEvent) { return pop(Q_BGM); }
FN(jint, BgmPlayer, ndkBgmPauseEvent) { return pop(Q_BGM_PAUSE); }
FN(jint, SoundPlayer, ndkSoundEvent) { return pop(Q_SOUND); }

/* MyDogMyStyle */
FN(void, MyDogMyStyle, ndkMotionSet, jint num) { rec("motion %d", num); }
FN(jboolean, MyDogMyStyle, ndkPurchasedUpdate) { return !m_bought; }
FN(void, MyDogMyStyle, ndkPushNoticeSet, jint coin) { rec("coin %d", coin); }
FN(void, MyDogMyStyle, ndkTex2DLoader, jint num, jint w, jint h, jintArray pixels)
{
	jsize n = (*env)->GetArrayLength(env, pixels);
	jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
	int drawn = 0;
	for (jsize i = 0; i < n; i++) drawn += px[i] != 0;
	rec("tex %d %dx%d %08x %d", num, w, h, n ? (unsigned)px[0] : 0u, drawn);
	(*env)->ReleaseIntArrayElements(env, pixels, px, JNI_ABORT);
}
FN(void, MyDogMyStyle, ndkReadModel, jint num, jbyteArray data)
{
	rec("model %d %d", num, (*env)->GetArrayLength(env, data));
}
FN(void, MyDogMyStyle, ndkPurchasedItem, jstring sku)
{
	const char *s = (*env)->GetStringUTFChars(env, sku, NULL);
	rec("bought %s", s);
	(*env)->ReleaseStringUTFChars(env, sku, s);
	m_bought = 1;
}
