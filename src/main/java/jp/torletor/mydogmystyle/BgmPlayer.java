/*
 * Polls native code for a track request and a pause request each time main runs, and drives one
 * looping MediaPlayer held in static fields of MyDogMyStyle. A value of -1 from either call means
 * no request. The last track number is stored in MyDogMyStyle.m_BgmPlayNo, so a repeated number
 * only resumes or creates the player instead of restarting it.
 */
package jp.torletor.mydogmystyle;

import android.content.Context;
import android.media.MediaPlayer;

class BgmPlayer{

	//! ボリューム.
	final static float volume = 0.3f; 
	
	//! コンストラクタ.
	public BgmPlayer(Context context) {}

	public void main() {				// メイン処理.
		int bgm_play = ndkBgmEvent();
		int bgm_pause = ndkBgmPauseEvent();

		if (bgm_play != -1) {
			// BGMが同じかどうか.
			if (MyDogMyStyle.m_BgmPlayNo == bgm_play) {
				// 何か鳴っていたら.
				if (MyDogMyStyle.m_MediaPlayer != null) {
					// For the same track, a paused player is resumed.
					if (!MyDogMyStyle.m_MediaPlayer.isPlaying()) {
						// 再開のみ.
						MyDogMyStyle.m_MediaPlayer.setVolume(volume, volume);
						MyDogMyStyle.m_MediaPlayer.start();
					}
				} else {	// 何も鳴ってなければ.
					MyDogMyStyle.m_MediaPlayer = MediaPlayer.create(MyDogMyStyle.m_context, R.raw.bgm_01_a);
					MyDogMyStyle.m_MediaPlayer.setLooping(true);
					MyDogMyStyle.m_MediaPlayer.setVolume(volume, volume);
					MyDogMyStyle.m_MediaPlayer.start();
				}
			} else { // 変更する。nullじゃなければ破棄.
				// A new number releases the old player before creating the next, so only one
				// player holds resources at a time.
				MyDogMyStyle.m_BgmPlayNo = bgm_play;
				if (MyDogMyStyle.m_MediaPlayer != null) {
					// BGM停止とリソースの開放.
					MyDogMyStyle.m_MediaPlayer.stop();

					MyDogMyStyle.m_MediaPlayer
							.setOnCompletionListener(null);

					MyDogMyStyle.m_MediaPlayer.release();
					MyDogMyStyle.m_MediaPlayer = null;
				}

				// BGMの生成と再生.
				if (bgm_play != 1) {	// 曲番号1以外なら.
					// Track 1 maps to bgm_03_a; any other number except -1 maps to bgm_01_a.
					MyDogMyStyle.m_MediaPlayer = MediaPlayer.create(MyDogMyStyle.m_context,
						R.raw.bgm_01_a);
				}else{
					MyDogMyStyle.m_MediaPlayer = MediaPlayer.create(MyDogMyStyle.m_context,
						R.raw.bgm_03_a);
				}

				MyDogMyStyle.m_MediaPlayer.setVolume(volume, volume);
				MyDogMyStyle.m_MediaPlayer.setLooping(true);
				MyDogMyStyle.m_MediaPlayer.start();
			}

		}
		// The pause runs after any start in the same call, so a call that requests both ends
		// paused; m_MediaPlayer must be non-null here.
		if (bgm_pause != -1) {
			if (MyDogMyStyle.m_MediaPlayer.isPlaying()) {
				MyDogMyStyle.m_MediaPlayer.pause();
			}
		}
	}

	// NDKメソッド.
	public native int ndkBgmEvent();
	public native int ndkBgmPauseEvent();
	
	/**
	 * Play and Pause act on the shared player directly and need it to exist.
	 */
	public void Play(){
		MyDogMyStyle.m_MediaPlayer.start();
	}
	
	public void Pause(){
		MyDogMyStyle.m_MediaPlayer.pause();
	}

}
