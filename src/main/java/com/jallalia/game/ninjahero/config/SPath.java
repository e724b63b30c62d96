/*
 * Holds asset file paths as static strings: ground and background images, texture atlases,
 * particle effects, bitmap fonts, JSON skins, sound effects and music. The paths are relative
 * strings read by field name, so renaming a file on disk means updating the matching constant.
 * Many fields are public and not final, so any code may reassign them and every later reader sees
 * the new path; the final ones are compile-time constants that Java inlines into the classes that
 * use them, so changing one requires recompiling those callers.
 */
package com.jallalia.game.ninjahero.config;

public class SPath {
	
	/**
	 * Ground strips for folder 1; IMG_GROUND_4 lives in folder 2 and the bonus ground is final, so
	 * only the first four can be swapped at runtime.
	 */
	public static String IMG_GROUND_1		=	"bg/1/cot1.png";
	public static String IMG_GROUND_2		=	"bg/1/cot2.png";
	public static String IMG_GROUND_3		=	"bg/1/cot3.png";
	public static String IMG_GROUND_4		=	"bg/2/cot.png";
	public static final String IMG_GROUND_BONUS		=	"bg/bonus/cot.png";
	
	/* atlas */
	public static String ATLAS_MENU			= 	"menu/menu.pack";
	/**
	 * These atlas paths use the .pack extension, while the shop, mission and gift atlases further
	 * down use .atlas.
	 */
	public static String ATLAS_MENUBT		= 	"menu/btmenu.pack";
	public static String ATLAS_CHAR			= 	"img/ninja.pack";
	public static String ATLAS 				= 	"img/images.pack";
	public static String ATLAS_NPC1			= 	"enemy/npc1.pack";
	public static String ATLAS_NPC2			= 	"enemy/npc2.pack";
	public static String ATLAS_GIAOSY		= 	"enemy/giaosy1.pack";
	public static String ATLAS_GEISHA1		= 	"enemy/geisha1.pack";
	public static String ATLAS_GEISHA2		= 	"enemy/geisha2.pack";
	public static String ATLAS_CBGUI			= 	"img/imgG.pack";
	public static String ATLAS_FLAG			= 	"img/flag.pack";
	public static String ATLAS_OPTION		= 	"option/option.pack";
	public static String ATLAS_INAPP		= 	"shop/inapp.pack";
	public static String ATLAS_HELP			= 	"help/help.pack";
	
	/* particle */
	public static String PAR_DARTS				=	"particle/phitieu.p";
	/**
	 * Particle effect files end in .p; several effects below share a file, so editing that file
	 * changes each effect that points at it.
	 */
	public static String PAR_BOX				=	"particle/thung.p";
	public static String PAR_NINJA_RUN			=	"particle/skillmuiten2.p";
	public static String PAR_DESTROY			=	"particle/daptuong.p";
	/**
	 * PAR_FORCE and PAR_RAIN hold the same path, so they show the same effect unless one field is
	 * reassigned.
	 */
	public static String PAR_FORCE				=	"particle/mua2.p";
	public static String PAR_ARROW				=	"particle/muiten.p";
	public static String PAR_ARROW_DESTROY		=	"particle/maybanten.p";
	public static String PAR_HOUSE				=	"particle/nha.p";
	public static String PAR_REFUGEES			=	"particle/nandan.p";
	public static String PAR_NPC				=	"particle/npc2.p";
	public static String PAR_NPC_NEMTHUNG		=	"particle/no.p";
	public static String PAR_COMBOBAR			=	"particle/chay2.p";
	public static String PAR_STAR				=	"particle/sao.p";
	public static String PAR_RAIN				=	"particle/mua2.p";
	public static String PAR_LEAF				=	"particle/lavangroi2.p";
	public static String PAR_SKILL_COMBO		=	"particle/combo7.p";
	public static String PAR_COMBOX				=	"particle/tungtoe.p";
	
	//font
	public static String FONT_1				=	"font/font_level.fnt";
	/**
	 * Each font field holds the same path, yet each is a separate variable, so reassigning one
	 * leaves the rest on the shared file.
	 */
	public static String FONT_LANDMARK		=	"font/font_level.fnt";
	public static String FONT_SAVEME		=	"font/font_level.fnt";
	public static String FONT_COIN			=	"font/font_level.fnt";
	public static String FONT_DARTS			=	"font/font_level.fnt";
	public static String FONT_MISSION		=	"font/font_level.fnt";
	
	//shop
	public static String ATLAS_SHOP			=	"shop/shop.atlas";
	/**
	 * Shop backgrounds are JPEG except BG_BLACK, which is PNG; SK_SHOP is a JSON file kept in the
	 * same folder as the shop atlas.
	 */
	public static String BG_SHOP			=	"shop/bgShop.jpg";
	public  static String BG_Box			=	"shop/bgBox.jpg";
	public static final String BG_BLACK					=	"shop/bgblack.png";
	public static  String SK_SHOP			=	"shop/shop.json";
	
	public static final String BG_CLOUD			=	"menu/cloud.png";
	
	/**
	 * Menu backgrounds are final, unlike most of the atlas and particle paths above.
	 */
	public static final String BG_MENU			=	"menu/bg.jpg";
	public static final String BG_SELECT		=	"menu/bgselect.jpg";
	public static final String BG_INFO			=	"menu/info.jpg";
	public static final String BG_TOTURIAL1		=	"menu/tut.jpg";
	public static final String BG_TOTURIAL2		=	"menu/tut2.jpg";
	
	//mission
	public static  String	ATLAS_MISSION		=	"mission/mission.atlas";
	/**
	 * The mission atlas and its JSON file share the mission folder, the same layout as the shop
	 * pair.
	 */
	public static  String	SKIN_MISSION		=	"mission/mission.json";
	
	//gift
	public static String	ATLAS_GIFT		=	"gift/gift.atlas";
	/**
	 * BG_GIFT is a PNG while most full-screen backgrounds here are JPEG.
	 */
	public static String	BG_GIFT			=	"gift/bg.png";
	
	//intro screen
	public static String	ATLAS_INTRO		=	"intro/intro.pack";
	
	/**
	 * These two particle paths are final, unlike the particle fields declared earlier.
	 */
	public static final String PAR_CLOUD				=	"particle/suongmu.p";
	public static final String PAR_HIGHTSCORE			=	"particle/phaohoa.p";
	
	//BG
	public static final String BG_11			=	"bg/1/s1.jpg";
	public static final String BG_12			=	"bg/1/s2.jpg";
	
	public static final String BG_21			=	"bg/1/c1.jpg";
	public static final String BG_22			=	"bg/1/c2.jpg";
	
	public static final String BG_31			=	"bg/1/t1.jpg";
	public static final String BG_32			=	"bg/1/t2.jpg";
	
	public static final String BG_41			=	"bg/2/0.jpg";
	public static final String BG_42			=	"bg/2/1.jpg";
	public static final String BG_43			=	"bg/2/2.jpg";
	
	/**
	 * Bonus backgrounds share the bonus folder with IMG_GROUND_BONUS.
	 */
	public static final String BONUS_1			=	"bg/bonus/1.jpg";
	public static final String BONUS_2			=	"bg/bonus/2.jpg";
	
	//sound
	public static final String S_DART					=	"sfx/sound/dart.ogg";
	public static final String S_COMBO3					=	"sfx/sound/combo3.ogg";
	public static final String S_COMBO5					=	"sfx/sound/combo5.ogg";
	public static final String S_COMBO7					=	"sfx/sound/combo7.ogg";
	public static final String S_CHIENTHANG				=	"sfx/sound/chienthang.ogg";
	public static final String S_CANHBAO				=	"sfx/sound/canhbao.ogg";
	public static final String S_CB3					=	"sfx/sound/cb3.ogg";
	public static final String S_CB5					=	"sfx/sound/cb5.ogg";
	public static final String S_CB7					=	"sfx/sound/cb7.ogg";
	public static final String S_RUONGBAU				=	"sfx/sound/ruongbau.ogg";
	public static final String S_DONGHOCAT				=	"sfx/sound/donghocat.ogg";
	public static final String S_MUITEN					=	"sfx/sound/muitenbayra.ogg";
	public static final String S_SUMOCHET				=	"sfx/sound/sumochet.ogg";
	public static final String S_THUNG					=	"sfx/sound/tienggiokhisumonemthung.ogg";
	public static final String S_XUATHIEN2				=	"sfx/sound/xuathien2.ogg";
	public static final String S_XUATHIEN3				=	"sfx/sound/xuathien3.ogg";
	public static final String S_XUATHIEN1				=	"sfx/sound/xuathien1.ogg";
	public static final String S_NAMDAN					=	"sfx/sound/nandan.ogg";
	public static final String S_KIEMGOCHET				=	"sfx/sound/kiemgo.ogg";
	public static final String S_HITRIGHT				=	"sfx/sound/hitright.ogg";
	public static final String S_HITMISS				=	"sfx/sound/hitmiss.ogg";
	public static final String S_HITHOUSE				=	"sfx/sound/hithouse.ogg";
	public static final String S_MAYBANTEN				=	"sfx/sound/maybanten.ogg";
	public static final String S_SUMONEMTHUNG			=	"sfx/sound/sumnemthung.ogg";
	public static final String S_VONGBAOVE				=	"sfx/sound/vongbaove.ogg";
	public static final String S_TOUCHMENU				=	"sfx/sound/touchmenu.ogg";
	public static final String S_TOUCHLEVEL				=	"sfx/sound/touchlevel.ogg";
	public static final String S_TOUCHMODE				=	"sfx/sound/touchmode.ogg";
	public static final String S_NHANVATDIE				=	"sfx/sound/amthanhdie.mp3";
	public static final String S_TIENXU					=	"sfx/sound/tienxu.ogg";
	public static final String S_GAMEOVER				=	"sfx/sound/gameover.ogg";
	public static final String S_CHUYENMAP				=	"sfx/sound/chuyenmap.ogg";
	public static final String S_GEISHA1				=	"sfx/sound/geisha1.ogg";
	public static final String S_GEISHA2				=	"sfx/sound/geisha2.ogg";
	public static final String S_SHEID					=	"sfx/sound/eatSheild.ogg";
	public static final String S_JUMP					=	"sfx/sound/jump.ogg";
	/**
	 * Going by the paths, S_READY loads ready0.ogg and S_READY0 loads ready.ogg.
	 */
	public static final String S_READY					=	"sfx/sound/ready0.ogg";
	public static final String S_DAROI					=	"sfx/sound/daroi.ogg";
	public static final String S_VOSICAMGIAO			=	"sfx/sound/vosicamgiao.ogg";
	public static final String S_READY0					=	"sfx/sound/ready.ogg";
	public static final String S_TRUOT					=	"sfx/sound/truot.ogg";
	public static final String S_CLICK					=	"sfx/sound/click.ogg";
	
	//music
	public static final String M_BONUS		=	"sfx/music/nhacmenu.ogg";
	public static final String M_GAME_MORNING		=	"sfx/music/gameplay/morning.mp3";
	public static final String M_GAME_AFTERNOON		=	"sfx/music/gameplay/afternoon.mp3";
	public static final String M_GAME_NIGHRT		=	"sfx/music/gameplay/night.mp3";
	public static final String M_MAP				=	"sfx/music/nhacmenu.ogg";
	public static final String M_MENU				=	"sfx/music/nhacmenu.ogg";
	public static final String M_GAME_ENDLESS		=	"sfx/music/nhacmenu.ogg";
	
}
