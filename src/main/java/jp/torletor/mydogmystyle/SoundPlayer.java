/*
 * Turns integer sound events from native code into SoundPool play and stop calls. It uses the
 * pool, sound-id array and stream-id array that MyDogMyStyle holds in static fields, and stores
 * each stream id so a later stop event can end a looping sound.
 */
package jp.torletor.mydogmystyle;

import android.content.Context;

/**
 * ゲーム用サウンド再生クラス(SoundPoolを使用(SEにはこっち))
 */
public class SoundPlayer {
    static final float speed = 1.0f;

    public SoundPlayer(Context context){
    }

    public void main(){
    	int  loop=1;
	 	while(loop==1)
	 	{
            int event=ndkSoundEvent();
            if(event!=-1)
            {
	        	// Bit 0 plays the sound, bit 1 loops it (SoundPool loop -1) instead of playing
	        	// once (0), bit 2 stops it, and bits 8-15 are the array index. Example: 0x0503
	        	// starts sound 5 looping, and 0x0504 stops it. Play is handled before stop, so an
	        	// event with both bits set starts the sound and stops it at once.
	        	boolean b_loop = (event&2)!=0;
	        	boolean b_stop = (event&4)!=0;
                int sound_num = ((event>>8)&0xff);
                if((event&1)!=0)
                {
	                if(b_loop)	                	
	                MyDogMyStyle.m_streamIds[sound_num] = MyDogMyStyle.m_soundPool.play(MyDogMyStyle.m_soundIds[sound_num], 1.0f, 1.0f , 1, -1, speed);
	                else
                	MyDogMyStyle.m_streamIds[sound_num] = MyDogMyStyle.m_soundPool.play(MyDogMyStyle.m_soundIds[sound_num], 1.0f, 1.0f , 1, 0, speed);
                }
                if(b_stop && MyDogMyStyle.m_streamIds[sound_num]!=-1)
                {
                	MyDogMyStyle.m_soundPool.stop(MyDogMyStyle.m_streamIds[sound_num]);
                	MyDogMyStyle.m_streamIds[sound_num]=-1;
                }
            }else
            {
            	loop=0;
            }
	 	}
    }
    public native int ndkSoundEvent();
}
