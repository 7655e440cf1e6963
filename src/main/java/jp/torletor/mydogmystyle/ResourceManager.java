/*
 * Maps integer indices chosen by callers to Android resource ids: R.raw.mdl_ entries through
 * getModelResource and drawables through getTextureResourceId. Each lookup table is rebuilt on
 * every call, so entries that depend on state are resolved at lookup time. The static locale flag
 * set by setLocaleFlag picks a _jp or _en image, and the shadow entry reads the current type and
 * color from GTRenderer's native side. getDogColorResource and getDogTexIdNum work together to
 * turn that native type and color into a position in a flat table. An index outside a table is
 * logged, and the call returns -1 instead of throwing.
 */
package jp.torletor.mydogmystyle;

import android.util.Log;

public class ResourceManager {
    /**
     * Read by get2dResourceByLocale each time the texture table is built. True selects the _jp
     * drawable; false, the default for a static boolean, selects the _en one. Nothing caches the
     * choice, so a later setLocaleFlag call changes the result of the next lookup.
     */
    private static boolean m_LocaleFlag;
    public static void setLocaleFlag(boolean f){
    	m_LocaleFlag=f;
    }
    
    /**
     * Returns R.raw.mdl_NN for num 0 to 67. The 68 entries are in numeric order, four per row, so
     * for example 13 gives R.raw.mdl_13. Callers address models by position, so new entries belong
     * at the end.
     */
    public static int getModelResource(int num ){
    	int[] mdl_list ={
    			R.raw.mdl_00,R.raw.mdl_01,R.raw.mdl_02,R.raw.mdl_03,
    			R.raw.mdl_04,R.raw.mdl_05,R.raw.mdl_06,R.raw.mdl_07,	//4:部屋, 5+7n:犬(n), その後6個:アタッチ
    			R.raw.mdl_08,R.raw.mdl_09,R.raw.mdl_10,R.raw.mdl_11,
    			R.raw.mdl_12,R.raw.mdl_13,R.raw.mdl_14,R.raw.mdl_15,
    			R.raw.mdl_16,R.raw.mdl_17,R.raw.mdl_18,R.raw.mdl_19,
    			R.raw.mdl_20,R.raw.mdl_21,R.raw.mdl_22,R.raw.mdl_23,
    			R.raw.mdl_24,R.raw.mdl_25,R.raw.mdl_26,R.raw.mdl_27,
    			R.raw.mdl_28,R.raw.mdl_29,R.raw.mdl_30,R.raw.mdl_31,
    			R.raw.mdl_32,R.raw.mdl_33,R.raw.mdl_34,R.raw.mdl_35,
    			R.raw.mdl_36,R.raw.mdl_37,R.raw.mdl_38,R.raw.mdl_39,
    			R.raw.mdl_40,R.raw.mdl_41,R.raw.mdl_42,R.raw.mdl_43,
    			R.raw.mdl_44,R.raw.mdl_45,R.raw.mdl_46,R.raw.mdl_47,
    			R.raw.mdl_48,R.raw.mdl_49,R.raw.mdl_50,R.raw.mdl_51,
    			R.raw.mdl_52,R.raw.mdl_53,R.raw.mdl_54,R.raw.mdl_55,
    			R.raw.mdl_56,R.raw.mdl_57,R.raw.mdl_58,R.raw.mdl_59,
    			R.raw.mdl_60,R.raw.mdl_61,R.raw.mdl_62,R.raw.mdl_63,
    			R.raw.mdl_64,R.raw.mdl_65,R.raw.mdl_66,R.raw.mdl_67,
    	};
    	
    	// -1 is the failure value. It is returned when num is negative or 68 or more, because the
    	// resulting ArrayIndexOutOfBoundsException is caught below.
    	int ret=-1;
    	try{
    		ret = mdl_list[num];
    	}catch(Exception e)
    	{
            // The bad index is logged under the "testpas" tag and the stack trace is printed; the
            // caller receives only the -1.
            Log.d("testpas","getModelResource!!num:"+num);
            e.printStackTrace();
    	}
    	return ret;    	
    }
    /**
     * Used only while filling the texture table; returns the Japanese id when m_LocaleFlag is
     * true. Example: the pair (menu_icon_jp, menu_icon_en) yields menu_icon_en until
     * setLocaleFlag(true) has been called.
     */
    private static int get2dResourceByLocale(int jp,int en){
        if(m_LocaleFlag) return jp;
        return en;
    }
    /**
     * Picks a drawable for the current creature from GTRenderer's native state, with prt choosing
     * the part: 0 gives the body color texture and 3 gives the shadow. Any prt not handled by the
     * switch returns -1.
     */
    private static int getDogColorResource(int prt){
    	// Holds 28 body textures in one flat list: 24 dog entries (indices 0-23) followed by 4 cat
    	// entries (24-27). The index is the start offset from getDogTexIdNum plus the color
    	// number.
    	int[] color_list =
    	{
    			R.drawable.dog_10,R.drawable.dog_11,R.drawable.dog_12,R.drawable.dog_13,
    			R.drawable.dog_20,R.drawable.dog_21,R.drawable.dog_22,R.drawable.dog_23,
    			R.drawable.dog_31,R.drawable.dog_33,R.drawable.dog_40,R.drawable.dog_41,
    			R.drawable.dog_42,R.drawable.dog_43,R.drawable.dog_50,R.drawable.dog_53,
    			R.drawable.dog_60,R.drawable.dog_61,R.drawable.dog_62,R.drawable.dog_63,
    			R.drawable.dog_70,R.drawable.dog_71,R.drawable.dog_72,R.drawable.dog_73,
    			R.drawable.cat00_00,
    			R.drawable.cat30_00,
    			R.drawable.cat40_00,
    			R.drawable.cat50_00,

    	};
    	int[] eye_list =
    	{

    	};
    	// Index 0 is the plain shadow and index 1 the cat shadow; case 3 below chooses between
    	// them.
    	int[] etc_list =
    	{
        		R.drawable.shadow,
        		R.drawable.shadow_cat,
    	};
    	// A -1 from either native getter is treated as 0, so the offsets and the index sum below
    	// start from zero rather than going negative.
    	int body_type = GTRenderer.ndkGetNowDogType();
    	if(body_type==-1)body_type = 0;
    	int type = GTRenderer.ndkGetNowDogColor();
    	if(type==-1)type = 0;

    	// Both offsets come from the same type. The last argument 0 asks getDogTexIdNum for the
    	// body offset and 1 for the eye offset, which is always twice the body offset.
    	int body = getDogTexIdNum(body_type,type,0);
    	int eye = getDogTexIdNum(body_type,type,1);

    	switch(prt)
    	{
    		case 0://体    			
    			// Example: body_type 1 with color 2 gives body offset 4, so index 6, which is
    			// R.drawable.dog_22. A type of 0 or -1 with color 0 gives index 0, which is
    			// R.drawable.dog_10.
    			return color_list[body+type];
    			
    		case 1://目(左)
    			return eye_list[eye+type*2+0];
    			
    		case 2://目(右)
    			return eye_list[eye+type*2+1];
    			
    		case 3://影
    			// Type 8 is the only value that gets the cat shadow. Every other type, including a
    			// -1 mapped to 0, gets the plain shadow.
    			if(body_type==8)return etc_list[1];
				return etc_list[0];    			
    	}
    	return -1;
    }

    /**
     * Returns the drawable at position num in a fixed table. Callers address textures by this
     * position, so adding an entry anywhere but the end shifts every later index.
     */
    public static int getTextureResourceId(int num ){
    	// The table is built fresh on every call, so each call runs getDogColorResource(3), which
    	// makes two native queries, and reads m_LocaleFlag. The first 108 entries are 36 triples
    	// of body, eye00 and eye01, so triple g starts at 3g: dogs 00-83 fill 0-95 and the four
    	// cats fill 96-107. Index 108 is the shadow for the current type, so it equals entry 109
    	// (shadow_cat) when the native type is 8. Counting on, index 133 is the menu button, for
    	// example menu_icon_en while the flag is false.
    	int[] tex_list ={
    			R.drawable.dog_00,//ロイヤル   	
    			R.drawable.dog_00_eye00,//ロイヤル 目	
    			R.drawable.dog_00_eye01,//ロイヤル 目(青)
    			R.drawable.dog_01,//柴犬   	
    			R.drawable.dog_01_eye00,//柴   	
    			R.drawable.dog_01_eye01,
    			R.drawable.dog_02,//しば豆
    			R.drawable.dog_02_eye00,
    			R.drawable.dog_02_eye01,
    			R.drawable.dog_03,//パグ
    			R.drawable.dog_03_eye00,
    			R.drawable.dog_03_eye01,

    			R.drawable.dog_10,
    			R.drawable.dog_10_eye00,
    			R.drawable.dog_10_eye01,

    			R.drawable.dog_11,
    			R.drawable.dog_11_eye00,
    			R.drawable.dog_11_eye01,

    			R.drawable.dog_12,
    			R.drawable.dog_12_eye00,
    			R.drawable.dog_12_eye01,

    			R.drawable.dog_13,
    			R.drawable.dog_13_eye00,
    			R.drawable.dog_13_eye01,

    			R.drawable.dog_20,//ミニチュアダックスフント
    			R.drawable.dog_20_eye00,
    			R.drawable.dog_20_eye01,

    			R.drawable.dog_21,
    			R.drawable.dog_21_eye00,
    			R.drawable.dog_21_eye01,

    			R.drawable.dog_22,
    			R.drawable.dog_22_eye00,
    			R.drawable.dog_22_eye01,

    			R.drawable.dog_23,
    			R.drawable.dog_23_eye00,
    			R.drawable.dog_23_eye01,

    			R.drawable.dog_31,//クーズー
    			R.drawable.dog_31_eye00,
    			R.drawable.dog_31_eye01,

    			R.drawable.dog_33,
    			R.drawable.dog_33_eye00,
    			R.drawable.dog_33_eye01,

    			R.drawable.dog_40,//キング
    			R.drawable.dog_40_eye00,
    			R.drawable.dog_40_eye01,

    			R.drawable.dog_41,
    			R.drawable.dog_41_eye00,
    			R.drawable.dog_41_eye01,

    			R.drawable.dog_42,
    			R.drawable.dog_42_eye00,
    			R.drawable.dog_42_eye01,

    			R.drawable.dog_43,
    			R.drawable.dog_43_eye00,
    			R.drawable.dog_43_eye01,

    			R.drawable.dog_50,//ジャーマンシェパード
    			R.drawable.dog_50_eye00,
    			R.drawable.dog_50_eye01,

    			R.drawable.dog_53,
    			R.drawable.dog_53_eye00,
    			R.drawable.dog_53_eye01,

    			R.drawable.dog_60,//ゴールデンレトリバー
    			R.drawable.dog_60_eye00,
    			R.drawable.dog_60_eye01,

    			R.drawable.dog_61,
    			R.drawable.dog_61_eye00,
    			R.drawable.dog_61_eye01,

    			R.drawable.dog_62,
    			R.drawable.dog_62_eye00,
    			R.drawable.dog_62_eye01,

    			R.drawable.dog_63,
    			R.drawable.dog_63_eye00,
    			R.drawable.dog_63_eye01,

    			R.drawable.dog_70,//ハスキー
    			R.drawable.dog_70_eye00,
    			R.drawable.dog_70_eye01,

    			R.drawable.dog_71,
    			R.drawable.dog_71_eye00,
    			R.drawable.dog_71_eye01,

    			R.drawable.dog_72,
    			R.drawable.dog_72_eye00,
    			R.drawable.dog_72_eye01,

    			R.drawable.dog_73,
    			R.drawable.dog_73_eye00,
    			R.drawable.dog_73_eye01,

    			R.drawable.dog_80,//ボストンテリア
    			R.drawable.dog_80_eye00,
    			R.drawable.dog_80_eye01,

    			R.drawable.dog_81,
    			R.drawable.dog_81_eye00,
    			R.drawable.dog_81_eye01,

    			R.drawable.dog_82,
    			R.drawable.dog_82_eye00,
    			R.drawable.dog_82_eye01,

    			R.drawable.dog_83,
    			R.drawable.dog_83_eye00,
    			R.drawable.dog_83_eye01,

    			R.drawable.cat00_00,//黒猫
    			R.drawable.cat00_eye00,
    			R.drawable.cat00_eye01,

    			R.drawable.cat30_00,
    			R.drawable.cat30_eye00,
    			R.drawable.cat30_eye01,

    			R.drawable.cat40_00,
    			R.drawable.cat40_eye00,
    			R.drawable.cat40_eye01,

    			R.drawable.cat50_00,
    			R.drawable.cat50_eye00,
    			R.drawable.cat50_eye01,

    			getDogColorResource(3),//影
    			R.drawable.shadow_cat,//影
    			R.drawable.water, //水のみ
    			R.drawable.milk,//ミルク
    			R.drawable.food,//フード
    			R.drawable.food01,//フード
    			R.drawable.food02,//フード
    			R.drawable.ball_t,//テニスボール    	
    			R.drawable.ball_s,//おもちゃボール    	
    			R.drawable.beachball,//ビーチボール
    			R.drawable.balloon,//風船
    			R.drawable.gomi_tex,//ゴミ    	
    			R.drawable.gomi_tex01,//タイヤ    	    	
    			R.drawable.board,//スケボー    	
    			R.drawable.board_shadow,//スケボーの影
    			R.drawable.roller,//ローラー
    			R.drawable.coin,//コイン

    			R.drawable.g_field,
    			R.drawable.g_road,//道
    			R.drawable.g_wall,
    			R.drawable.pencil,//pencil
    			R.drawable.puddle,//puddle 水たまり
    			R.drawable.splash,
    			R.drawable.vacume,//掃除機

    			R.drawable.title,//タイトル
    			
				get2dResourceByLocale(R.drawable.menu_icon_jp,R.drawable.menu_icon_en),//メニューボタン
				R.drawable.clock, //時計

    			R.drawable.dog_menu00,
    			R.drawable.dog_menu01,
    			R.drawable.dog_menu02,
    			R.drawable.dog_menu03,
    			R.drawable.dog_menu04,
    			R.drawable.dog_menu05,
    	
				R.drawable.result,
    			get2dResourceByLocale(R.drawable.result_txt_jp,R.drawable.result_txt_en),
    			R.drawable.bg_01,
    			R.drawable.bg_02,
    			R.drawable.bg_03,
    			R.drawable.bg_04,
    			R.drawable.bg_05,
    			get2dResourceByLocale(R.drawable.help1_jp,R.drawable.help1_en),
    			get2dResourceByLocale(R.drawable.help_01_jp,R.drawable.help_01_en),
    			get2dResourceByLocale(R.drawable.help_02_jp,R.drawable.help_02_en),
    			get2dResourceByLocale(R.drawable.help_03_jp,R.drawable.help_03_en),
    			get2dResourceByLocale(R.drawable.help_04_jp,R.drawable.help_04_en),
    			get2dResourceByLocale(R.drawable.score_jp,R.drawable.score_en),
    			R.drawable.item_icon00,
    			R.drawable.item_icon00_01,
    			R.drawable.item_icon01,
    			get2dResourceByLocale(R.drawable.menu_icon01_jp,R.drawable.menu_icon01_en),
    			R.drawable.menu_icon02,
    			R.drawable.menu_icon03,
    			R.drawable.menu_icon_2,
    			R.drawable.menu_icon04,
    			R.drawable.menu_icon05,
    			R.drawable.avatardog_menu00,
    			R.drawable.avatardog_menu01,
    			R.drawable.avatardog_menu02,
    			R.drawable.avatardog_menu03,
    			R.drawable.avatardog_menu04,
    			R.drawable.avatardog_menu05,    			
				R.drawable.avatardog_menu06,    			
				R.drawable.avatardog_menu07,    			
				R.drawable.avatardog_menu08,    			
    			R.drawable.avatardog_menu09,    			
    			get2dResourceByLocale(R.drawable.purchase_jp,R.drawable.purchase_en),
    			R.drawable.chara_menu00,
    			R.drawable.ad,
				get2dResourceByLocale(R.drawable.ad_jp,R.drawable.ad_en),
				R.drawable.addon_botton,
    			R.drawable.ad00,
    			R.drawable.ad01,
    			R.drawable.ad02,
    			R.drawable.ad03,
    			R.drawable.ad04,
    			get2dResourceByLocale(R.drawable.ad06_jp,R.drawable.ad06_en),
    			R.drawable.ad07,
    			get2dResourceByLocale(R.drawable.ad08_jp,R.drawable.ad08_en),
    			get2dResourceByLocale(R.drawable.ad09_jp,R.drawable.ad09_en),
    			R.drawable.ad10,
    			R.drawable.ad11,
    			R.drawable.ad12,
    			R.drawable.ad13,
    			R.drawable.ad14,
    			R.drawable.ad15,
    			R.drawable.moregames,
    			get2dResourceByLocale(R.drawable.push_jp,R.drawable.push_en),
    			R.drawable.dog_set00,
				R.drawable.room_set00,
				R.drawable.cloth_set00,
				R.drawable.cloth_set01,

				get2dResourceByLocale(R.drawable.dog_menu2_jp,R.drawable.dog_menu2_en),
				R.drawable.flame,
    			R.drawable.head_icon,
    			R.drawable.foot_icon,
    			R.drawable.body_icon,
    			R.drawable.acce_icon,
    			
    			R.drawable.room_thumbnail,    			
    			get2dResourceByLocale(R.drawable.park_thumbnail_jp,R.drawable.park_thumbnail_en),  			
    			R.drawable.back00,
    			R.drawable.back01,
    			R.drawable.back02,
    			R.drawable.bed_back,
    			R.drawable.bed_floor00,
    			R.drawable.bed_wall_00,
    			R.drawable.bed_wall_01,
    			R.drawable.field00,
    			R.drawable.field01,
    			R.drawable.field02,
    			R.drawable.field02_2,
    			R.drawable.floor00,
    			R.drawable.floor01,
    			R.drawable.floor02,
    			R.drawable.floor03,  			
    			R.drawable.floor04,
				R.drawable.furniture00,
				R.drawable.furniture01,
				R.drawable.furniture02,
				R.drawable.furniture03,
				R.drawable.furniture04,
				R.drawable.furniture05,
				R.drawable.furniture06,
				R.drawable.furniture07,
    			R.drawable.wall00,
    			R.drawable.wall01,
    			R.drawable.wall02,
    			R.drawable.wall03,
    			R.drawable.wall04,
    			R.drawable.window,
    			R.drawable.window00,
    			R.drawable.window01,
    			R.drawable.window02,
    			R.drawable.window03,
    			R.drawable.window04,
    			R.drawable.yacht,
    			R.drawable.bed00_00,
    			R.drawable.bed02_00,
    			R.drawable.bed04_01,
				R.drawable.bed05_00,
				R.drawable.bed05_01,
				R.drawable.bed05_02,
    			R.drawable.bed_shadow,
    			R.drawable.fu_shadow,
    			R.drawable.acce000,
    			R.drawable.acce001,
    			R.drawable.acce002,
    			R.drawable.backle000,
    			R.drawable.backle001,
    			R.drawable.backle002,
    			R.drawable.backle003,
    			R.drawable.body000,
				R.drawable.body001,
    			R.drawable.body002,
    			R.drawable.body003,
    			R.drawable.body004,
    			R.drawable.body005,
    			R.drawable.body006,
    			R.drawable.body007,
    			R.drawable.body008,
    			R.drawable.body009,
				R.drawable.body010,
				R.drawable.body011,
				R.drawable.body012,
				R.drawable.body013,
				R.drawable.body014,
				R.drawable.body015,
				R.drawable.body016,
				R.drawable.body017,
				R.drawable.body018,
    			R.drawable.color000,
    			R.drawable.color001,
    			R.drawable.color002,
    			R.drawable.color003,
    			R.drawable.color004,
    			R.drawable.color005,
    			R.drawable.color006,
    			R.drawable.color007,
    			R.drawable.color008,
				R.drawable.color009,
				R.drawable.color010,
				R.drawable.color011,
				R.drawable.color012,
				R.drawable.color013,
    			R.drawable.color014_00,
    			R.drawable.color014_01,
    			R.drawable.color015_00,
				R.drawable.color015_01,
				R.drawable.color016,
				R.drawable.color017,
				R.drawable.color018,
    			R.drawable.foot000,
    			R.drawable.foot001,
    			R.drawable.foot002,
    			R.drawable.foot003,
    			R.drawable.foot004,
    			R.drawable.foot005,
    			R.drawable.foot006,
    			R.drawable.foot007,
    			R.drawable.foot008,
				R.drawable.foot009,
				R.drawable.foot010,
				R.drawable.foot011,
				R.drawable.foot012,
				R.drawable.foot013,
				R.drawable.foot014,
				R.drawable.foot015,
				R.drawable.foot016,
				R.drawable.foot017,
				R.drawable.foot018,
    			R.drawable.head000,
    			R.drawable.head001,
    			R.drawable.head002,
    			R.drawable.head003,
    			R.drawable.head004,
    			R.drawable.head005,
    			R.drawable.head006,
    			R.drawable.head007,
    			R.drawable.head008,
    			R.drawable.effect02,
    			R.drawable.emotion,
    			R.drawable.ga_back00,
    			R.drawable.ga_back04_00,
    			R.drawable.ga_back04_01,
    			R.drawable.ga_back04_02,
    			R.drawable.ga_field02,
    			R.drawable.ga_flowers_l00,
    			R.drawable.ga_flowers_l01,
    			R.drawable.ga_flowers_l02,
    			R.drawable.ga_flowers00,
    			R.drawable.ga_flowers01,
    			R.drawable.ga_flowers02,
    			R.drawable.ga_renga,
    			R.drawable.ga_tunagi,
    			R.drawable.ga_wall00,
    			R.drawable.ga_wall01,
    			R.drawable.ga_wall02,
    			R.drawable.ga_wall03,
    			R.drawable.ga_weed_shadow,
    			R.drawable.item_icon_flower,    			
    			get2dResourceByLocale(R.drawable.flame_event00_jp,R.drawable.flame_event00_en),
    			get2dResourceByLocale(R.drawable.help_05_jp,R.drawable.help_05_en),
    			get2dResourceByLocale(R.drawable.help_06_jp,R.drawable.help_06_en),
    			get2dResourceByLocale(R.drawable.help_07_jp,R.drawable.help_07_en),
    			get2dResourceByLocale(R.drawable.help_08_jp,R.drawable.help_08_en),
    			get2dResourceByLocale(R.drawable.game_thum_jp,R.drawable.game_thum_en),
    	};
    	
    	// Same failure rule as getModelResource: an index outside the table is logged with its
    	// value, and the call returns -1.
    	int ret=-1;
    	try{
    		ret = tex_list[num];
    	}catch(Exception e)
    	{
            Log.d("testpas","getTextureResourceId!!num:"+num);
            e.printStackTrace();
    	}
    	return ret;
    }
    /**
     * Maps a type to start offsets. Types 1 to 8 get body offsets 4, 8, 12, 14, 18, 20, 24 and 28,
     * and eye offsets exactly double those. Type 0, or any other value, matches no case and gets 0
     * for both. sub_type is not read. prt 0 returns the body offset, and any other prt returns the
     * eye offset.
     */
    private static int getDogTexIdNum(int body_type,int sub_type,int prt){
    	int body = 0;
    	int eye = 0;
    	switch(body_type)
    	{
    		case 1://柴犬   	
    			body =  4;
    			eye = 8;
    			break;
    			
    		case 2://しば豆    	
    			body = 8;
    			eye = 16;
    			break;
    			
    		case 3://パグ  	
    			body = 12;
    			eye = 24;
    			break;
    			
    		// The step from the previous type is only 2 here (12 to 14), and again from type 5 to
    		// type 6 (18 to 20). Types 3 and 5 therefore have two color slots each before the next
    		// type's range begins, while the other types have four.
    		case 4://ミニチュアダックスフント    	
    			body = 14;
    			eye = 28;
    			break;
    			
    		case 5://クーズー  
    			body = 18;
    			eye = 36;
    			break;
    			
    		case 6://キング  	
    			body = 20;
    			eye = 40;
    			break;
    			
    		case 7://ジャーマンシェパード  	
    			body = 24;
    			eye = 48;
    			break;
    			
    		case 8:
    	    	body = 28;
    	    	eye = 56;
    			break;    			
    	}
    	if(prt==0) return body;
    	return eye;
    }
}
