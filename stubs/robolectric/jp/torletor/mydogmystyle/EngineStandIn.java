package jp.torletor.mydogmystyle;

/**
 * The run's side of the engine stand-in (stubs/engine/engine.c): queues the engine's requests
 * and reads what the engine received, one line a call.
 */
public class EngineStandIn {
	static {
		System.loadLibrary("mydogmystyle");
	}

	// Queues: each value is answered once, in order (ndkFlagGet, ndkBgmEvent, ndkBgmPauseEvent,
	// ndkSoundEvent).
	public static final int FLAG = 0;
	public static final int BGM = 1;
	public static final int BGM_PAUSE = 2;
	public static final int SOUND = 3;
	// Values: answered until changed (ndkGetNowDogType, ndkGetNowDogColor, ndkDogFlagGet,
	// ndkAttachFlagGet, ndkGetAdHiddenFlg).
	public static final int DOG_TYPE = 4;
	public static final int DOG_COLOR = 5;
	public static final int DOG_FLAG = 6;
	public static final int ATTACH_FLAG = 7;
	public static final int AD_HIDDEN = 8;

	public static native void queue(int kind, int value);

	public static native String received();

	public static native void reset();
}
