/*
 * Renders text into ARGB_4444 bitmaps whose sides are rounded up to powers of two for use as
 * OpenGL textures. One static Paint and its cached FontMetrics are shared by every call, so
 * setSize and setColor must be called before getBitmap or getNumFontBitmap for them to take
 * effect. getBitmap draws a string line by line, splitting at newline characters. getNumFontBitmap
 * draws a fixed strip of digits and symbols at an 18-pixel pitch. Each bitmap method also leaves
 * its own typeface set on the Paint.
 */
package jp.torletor.mydogmystyle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

public class Font {
	static final Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
	/**
	 * Refreshed only by setSize, so height and line spacing follow the text size from the last
	 * setSize call.
	 */
	static Paint.FontMetrics font = paint.getFontMetrics();
	private static Bitmap m_bitmap;
	
	static final int NUM_FONT_WIDTH = 18;
	static final int NUM_FONT_NUM = 19;
	//コンストラクタ.
	Font(){
		
	}
	
	// ビットマップの生成.
	public static Bitmap getBitmap( final int mode, final String s, final int width, final int height ) {
		Log.d("testpas", "getBitmap Start");
		int wid = width;
		// ロケールフラグが立っていなければ幅を4狭める.
		if(!MyDogMyStyle.m_LocaleFlag){
			wid = width - 4;
		}
		// The cast applies to the line height before multiplying, so height counts lines; for
		// example a 25.7 line height with height 3 gives 75, and a 128-pixel texture.
		int hei = (int)getHeight() * height;	//paint.FontMetrics fontの高さ.
		int bitmap_width = getOpenGLTextureSize(wid);
		int bitmap_height = getOpenGLTextureSize(hei);

		Bitmap bitmap = Bitmap.createBitmap( bitmap_width, bitmap_height, Bitmap.Config.ARGB_4444 );
		Canvas canvas = new Canvas( bitmap );
		
		paint.setAntiAlias(true);	// アンチエイリアスONにする.
		paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
		
		// 属性情報（文字数とか）.
		int attribute_len = Integer.MAX_VALUE;
		// y座標.
		int y = (int)Math.abs(font.ascent) + 6; //@todo lyの数字は拡縮に対応していない.
		// 文字列の長さ.
		int  total_len = 0;
		
		// Each pass draws from total_len up to the next newline; attribute_len becomes 0 after the
		// final segment, which ends the loop. For example "ab\ncd" draws "ab" (total_len becomes
		// 3), then "cd".
		while(attribute_len != 0){
			int len = 0;
			
			String draw_text = s.substring(total_len);

			attribute_len = draw_text.indexOf( "\n" );
			if(attribute_len == -1){	// 改行がない場合.
				//中央揃えオプション.
				if(mode != 2){
					draw_text = "" + draw_text;
				}
				len = draw_text.length();
				attribute_len = 0;
			}else{
				// 最後に加えてきた文字が改行だったら.
				if(attribute_len == 0)
				{
                    // A newline at the current position is an empty line: y advances one line and
                    // one character is skipped without drawing anything.
                    y = (int)(y + (Math.abs(font.ascent) + 6));	// 高さを一個追加して.
					attribute_len++;	// 属性分足してしまうので.
					total_len += attribute_len;
					attribute_len = 1;	// 初回条件を満たしてループを継続させる.
					continue;
				}
				else{
					draw_text = "" + s.substring( total_len, total_len + attribute_len );	// 一文進む.
					
					len = draw_text.length();
				}
			}

			canvas.drawText( draw_text,
					 0, 
					// y座標.
					y,
					paint );

			// y座標（次の行）
			y += Math.abs(font.ascent) + 6;
			// 今いる行の文字数文先に進む.
			total_len += len;
			// Steps past the newline that ended this segment.
			total_len += 1;	// 改行コード分も追加.
		}
		
		Log.d("testpas", "getBitmap_end");
		m_bitmap = bitmap;
		return m_bitmap;
	}

	//数字対応フォント取得
	public static Bitmap getNumFontBitmap(int width){
		Log.d("testpas", "getNumFontBitmap Start");

		
		// The strip is one line tall; glyph i starts at x = 18 * i, so the last glyph "M" starts
		// at 324.
		int height = (int)getHeight();

		int bitmap_width = getOpenGLTextureSize(width);
		int bitmap_height = getOpenGLTextureSize(height);
		String[] draw_text = new String[NUM_FONT_NUM];
		draw_text[0] = "0";
		draw_text[1] = "1";
		draw_text[2] = "2";
		draw_text[3] = "3";
		draw_text[4] = "4";
		draw_text[5] = "5";
		draw_text[6] = "6";
		draw_text[7] = "7";
		draw_text[8] = "8";
		draw_text[9] = "9";
		draw_text[10] = "/";
		draw_text[11] = "+";
		draw_text[12] = "-";
		draw_text[13] = "(";
		draw_text[14] = ")";
		draw_text[15] = "%";
		draw_text[16] = "C";
		draw_text[17] = "T";
		draw_text[18] = "M";
		
		Bitmap bitmap = Bitmap.createBitmap( bitmap_width, bitmap_height, Bitmap.Config.ARGB_4444 );
		Canvas canvas = new Canvas( bitmap );

	    paint.setAntiAlias(true);	// アンチエイリアスON.
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC));
		
		for(int i = 0; i < NUM_FONT_NUM; i++){
			// 一文字ずつ横に並べて描画.
			canvas.drawText( draw_text[i],
					NUM_FONT_WIDTH * i, 
					Math.abs(font.ascent),
					paint );
			
		}
		Log.d("testpas", "getNumFontBitmap End");
		return bitmap;
	}
	
	// 色の指定.
	public static void setColor( final int color ) {
		paint.setColor( color );
	}

	// サイズの指定.
	public static void setSize( final int size ) {
		// The metrics are refetched so that getHeight and the line spacing match the new size.
		paint.setTextSize( size );
		font = paint.getFontMetrics();
	}
	
	// テキストの幅の取得.
	public static float getWidth( final String s ) {
		return paint.measureText( s );
	}
	
	// テキストの高さの取得.
	public static float getHeight() {
		// FontMetrics top is negative and bottom positive, so the absolute values sum to the full
		// line height; the 0.5 makes the later int casts round instead of truncate.
		return Math.abs(font.top) + Math.abs(font.bottom) + 0.5f;
	}
	
	// 2のべき乗のサイズを求める.
	private static int getOpenGLTextureSize(final int value) {
		// Starts at 8 and doubles until it is not below value: 5 gives 8, 9 gives 16, 100 gives
		// 128, and zero or negative input gives 8.
		int retval = 8;
		int count = 1;

		while (count != 0) {
			if (value > retval) {
				retval *= 2;
			} else {
				count = 0;
			}
		}

		return retval;
	}
	
}
