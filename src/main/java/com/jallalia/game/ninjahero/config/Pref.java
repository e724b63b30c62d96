/*
 * Stores the player's progress in one libGDX Preferences store: coins, unit counts per tier,
 * mission states, shuriken, life, unlock flags, magic levels and gift flags. load() must run at
 * startup: it seeds each missing key, may move mission 20 forward on a new day, and copies
 * shuriken and life into Settings.number_darts and the life field. Most set methods add their
 * argument to the stored value rather than replace it, and most writes call flush() at once so the
 * change reaches storage immediately. The four unit counters accept additions only once a related
 * mission has left state 1, and their getters cap the returned totals per tier.
 */
package com.jallalia.game.ninjahero.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Pref {
	
	/**
	 * Opened once when the class loads, so Gdx.app must exist by then; the store name is the
	 * package of Settings plus a fixed suffix, and a different name would open a different store
	 * without the saved progress.
	 */
	public static final Preferences PREFERENCES = Gdx.app.getPreferences(Settings.class.getPackage().getName() + ".thanh");
	
	/**
	 * Cached copy of the stored life count, refreshed only by load() and addLife().
	 */
	public static int life;
	
	public static void load () {
		
		// Missions are seeded first so every mission key exists before checkdayMis() may change
		// mission 20.
		setFirtMis ();
		checkdayMis ();
		
		//coin
		if(!PREFERENCES.contains("coin"))	setCoin(3000);
		
		//swordman
		for (int i = 0; i < 4; i++) {
			// Adding 0 only creates the key; for tiers above 0 the write is skipped until the
			// matching mission leaves state 1, so the key may stay absent and reads fall back to
			// 0.
			if(!PREFERENCES.contains("swordman"+ i))	setCountSwordmans(i, 0);
		}
		
		//arrow
		for (int i = 0; i < 4; i++) {
			if(!PREFERENCES.contains("arrow"+ i))	setCountArrows(i, 0);
		}
		
		//refugee
		for (int i = 0; i < 3; i++) {
			if(!PREFERENCES.contains("refugee" + i))	setCountRefugees(i, 0);
		}
		
		//crates
		for (int i = 0; i < 4; i++) {
			if(!PREFERENCES.contains("crates"+ i))	setCountCrate(i, 0);
		}
		
		//Santo effect
		if(!PREFERENCES.contains("santo"))	setSantoEffect(0);
		
		//darts
		if(!PREFERENCES.contains("shuriken"))	setShuriken(200);
		
		//unlock map
		if(!PREFERENCES.contains("unlockmap"))	setUnlockMap(0);
		
		//unlock map2
		if(!PREFERENCES.contains("unlockmap2"))	setUnlockMap2(0);
		
		//life
		if(!PREFERENCES.contains("life")) addLife(5);
		
		// Magic levels are set outright, starting at 1, which matches the getters' default.
		if(!PREFERENCES.contains("Magic_1")) setMagic_1(1);
		if(!PREFERENCES.contains("Magic_2")) setMagic_2(1);
		if(!PREFERENCES.contains("Magic_3")) setMagic_3(1);
		if(!PREFERENCES.contains("Magic_4")) setMagic_4(1);
		if(!PREFERENCES.contains("Magic_5")) setMagic_5(1);
		
		if(!PREFERENCES.contains("gift_NewPlayer")) setGift_NewPlayer_Flag(0);
		
		// Darts and life are copied into memory last, after their keys have been seeded.
		Settings.number_darts	=	getShuriken();
		
		life = getLife();
		
		
	}
	
	//==================Gift==================
	
	private static void checkdayMis () {
		// In SimpleDateFormat, capital DD is the day of the year (1 to 366), not the day of the
		// month.
		DateFormat dateFormat = new SimpleDateFormat("DD");
		Date date = new Date();
		int day = Integer.parseInt(dateFormat.format(date));
		
		// Runs once per new day: with 44 stored and today 45, mission 20 moves from state 1 to 2
		// and 45 is stored; any other mission 20 state is left as is.
		if(day != getDayMS()){
			if(getMisSuccess(20) == 1)	setMisSuccess(20, 2);
			setDayMS(day);
		}
	}
	
	private static void setDayMS ( int day ) {
		PREFERENCES.putInteger("dayms", day);
		PREFERENCES.flush();
	}
	
	private static int getDayMS () {
		// 0 means no day recorded yet, and since day of year is at least 1, the first launch
		// always counts as a new day.
		return PREFERENCES.getInteger("dayms", 0);
	}
	
	private static void checkdayGift () {
		
		DateFormat dateFormat = new SimpleDateFormat("DD");
		Date date = new Date();
		int day = Integer.parseInt(dateFormat.format(date));
		
		DateFormat dateFormat1 = new SimpleDateFormat("yyyy");
		int year = Integer.parseInt(dateFormat1.format(date));
		
		
		if(!PREFERENCES.contains("day")) setDay(day);
		if(!PREFERENCES.contains("year")) setYear(year);
		
		// On the first day of the year the stored day drops to 0, so the difference below becomes
		// 1 and the year is refreshed.
		if(day == 1 && getDay() != 1) {
			setDay(0);
			setYear(year);
		}
		
		// Example: stored day 10 and today 13 give 3, so buttons 0 to 3 in state 1 become 2 and
		// buttons 4 to 6 stay; a negative difference changes none.
		int totalOpenbtn = day - getDay();
		for ( int i = 0; i < 7 ; i ++) {
			if(totalOpenbtn >= i){
				if(getBtGift(i) == 1) setBtGift(i, 2);
			}
		}
		
		
	}
	
	private static void setFirtMis(){
		for ( int i = 0; i < 30; i ++) {
			// Only missing missions get state 1, so saved progress survives each startup.
			if(!PREFERENCES.contains("mission"+ i)) setMisSuccess(i, 1);
		}
	}
	
	//mission
	public static void setMisSuccess(int id, int i){
		// States above 3 are dropped without any write; negative states are stored.
		if (i <= 3) {
			PREFERENCES.putInteger("mission"+ id, i);
			PREFERENCES.flush();
		} 
	}
	
	public static int getMisSuccess(int id){
		// A mission never written reads as state 1.
		return PREFERENCES.getInteger("mission"+ id, 1);
	}
	//==================Info==================
	
	//coin
	public static void setCoin (int new_value) {
		// Adds rather than replaces, so a negative argument spends coins.
		int old_value = getCoin();
		PREFERENCES.putInteger("coin", old_value + new_value);
		PREFERENCES.flush();
	}
	
	public static int getCoin () {
		return PREFERENCES.getInteger("coin", 0);
	}
	
	//count swordman
	public static void setCountSwordmans (int id, int new_value) {
		// Tier 0 and negative ids are always writable; tier n above 0 needs mission n+5 not in
		// state 1, so tier 2 checks mission 6.
		if((id > 0 && getMisSuccess(id + 6 - 1) != 1) || id < 1){
			// The old value comes through the capped getter, so with 60 stored for tier 0, adding
			// 5 stores 55.
			int old_value	=	getSwordmans(id);
			PREFERENCES.putInteger("swordman"+ id, old_value + new_value);
			PREFERENCES.flush();
		} 
	}
	
	/**
	 * getInteger without a default yields 0 for a missing key; totals above the tier cap (50, 100,
	 * 200, 500) come back as the cap, and other ids are uncapped.
	 */
	public static int getSwordmans (int id) {
		int total = PREFERENCES.getInteger("swordman"+ id);
		switch (id) {
		case 0:
			if(total >= 50) total = 50;
			break;
		case 1:
			if(total >= 100) total = 100;
			break;
		case 2:
			if(total >= 200) total = 200;
			break;
		case 3:
			if(total >= 500) total = 500;
			break;
		default:
			break;
		}
		return total;
	}
	
	//count arrow
	public static void setCountArrows (int id, int new_value) {
		// Tier n above 0 needs mission n+9 not in state 1, so tier 1 checks mission 10.
		if((id > 0 && getMisSuccess(id + 10 - 1) != 1) || id < 1 ){
			int old_value	=	getArrows(id);
			PREFERENCES.putInteger("arrow"+ id, old_value + new_value);
			PREFERENCES.flush();
		}
	}
	
	/**
	 * Caps per tier are 20, 50, 100 and 200; the setter adds to the capped value.
	 */
	public static int getArrows (int id) {
		int total = PREFERENCES.getInteger("arrow"+ id);
		switch (id) {
		case 0:
			if(total >= 20) total = 20;
			break;
		case 1:
			if(total >= 50) total = 50;
			break;
		case 2:
			if(total >= 100) total = 100;
			break;
		case 3:
			if(total >= 200) total = 200;
			break;
		default:
			break;
		}
		return total;
	}
	
	//count Refugees
	public static void setCountRefugees (int id, int new_value) {
		// Only id 0 skips the mission check; tier n needs mission n+13 not in state 1, and
		// negative ids are never written.
		if((id == 0) || (id > 0 && getMisSuccess(id + 14 - 1) != 1)){
			int old_value	=	getRefugees(id);
			PREFERENCES.putInteger("refugee" + id, old_value + new_value);
			PREFERENCES.flush();
		}
	}
	
	public static int getRefugees (int id) {
		int total = PREFERENCES.getInteger("refugee" + id);
		switch (id) {
		case 0:
			if(total >= 3) total = 3;
			break;
		case 1:
			if(total >= 15) total = 15;
			break;
		case 2:
			if(total >= 30) total = 30;
			break;
		default:
			break;
		}
		return total;
	}
	
	//count Crate
	public static void setCountCrate (int id, int new_value) {
		// Tier n above 0 needs mission n+20 not in state 1; caps in getCrate are 5, 10, 20 and 50.
		if(id == 0 || (id > 0 && getMisSuccess(id + 21 - 1) != 1)){
			int old_value	=	getCrate(id);
			PREFERENCES.putInteger("crates"+ id, old_value + new_value);
			PREFERENCES.flush();
		}	
	}
	
	public static int getCrate (int id) {
		int total = PREFERENCES.getInteger("crates" + id);
		switch (id) {
		case 0:
			if(total >= 5) total = 5;
			break;
		case 1:
			if(total >= 10) total = 10;
			break;
		case 2:
			if(total >= 20) total = 20;
			break;
		case 3:
			if(total >= 50) total = 50;
			break;
		default:
			break;
		}
		return total;
	}
	//setSantoEffect
	public static void setSantoEffect (int new_value) {
		int old_value	=	getSantoEffect();
		PREFERENCES.putInteger("santo", old_value + new_value);
		PREFERENCES.flush();
	}
	
	public static int getSantoEffect () {
		return PREFERENCES.getInteger("santo");
	}
	
	//setShuriken
	public static void setShuriken (int new_value) {
		// Adds to the stored count, then resyncs Settings.number_darts, overwriting any unsaved
		// change held there.
		int old_value	=	getShuriken();
		PREFERENCES.putInteger("shuriken", old_value + new_value);
		PREFERENCES.flush();
		
		Settings.number_darts	=	getShuriken(); 
	}
	
	/**
	 * Writes the in-memory count back as an absolute value rather than adding to it.
	 */
	public static void saveShuriken(){
		PREFERENCES.putInteger("shuriken", Settings.number_darts);
		PREFERENCES.flush();
		
		Settings.number_darts	=	getShuriken(); 
	}
	
	public static int getShuriken () {
		return PREFERENCES.getInteger("shuriken", 200);
	}
	
	//setShield
	public static void setShield (int new_value) {
		int old_value	=	getShield();
		PREFERENCES.putInteger("shield", old_value + new_value);
		PREFERENCES.flush();
	}
	
	public static int getShield () {
		return PREFERENCES.getInteger("shield");
	}
	
	//setUnlockMap2
	public static void setUnlockMap2 (int new_value) {
		int old_value	=	getUnlockMap2();
		PREFERENCES.putInteger("unlockmap2", old_value + new_value);
		PREFERENCES.flush();
	}
	
	public static int getUnlockMap2 () {
		return PREFERENCES.getInteger("unlockmap2");
	}
	//setUnlockMap
	public static void setUnlockMap (int new_value) {
		int old_value	=	getUnlockMap();
		PREFERENCES.putInteger("unlockmap", old_value + new_value);
		PREFERENCES.flush();
	}
	
	public static int getUnlockMap () {
		return PREFERENCES.getInteger("unlockmap");
	}
	
	//life
	public static void addLife (int new_value) {
		// Adds to the stored lives and refreshes the cached life field, so a negative argument
		// removes lives.
		int old_value	=	getLife();
		PREFERENCES.putInteger("life", old_value + new_value);
		PREFERENCES.flush();
		
		life = getLife();
	}
	
	public static int getLife () {
		return PREFERENCES.getInteger("life");
	}
	
	public static void setDay (int day) {
		PREFERENCES.putInteger("day", day);
		PREFERENCES.flush();
	}
	
	public static int getDay () {
		return PREFERENCES.getInteger("day");
	}
	
	public static void setYear (int year) {
		PREFERENCES.putInteger("year", year);
	}
	
	public static int getYear () {
		return PREFERENCES.getInteger("year");
	}
	
	public static void setBtGift (int i, int val) {
		PREFERENCES.putInteger("btgift"+i, val);
		PREFERENCES.flush();
		
	}
	
	public static int getBtGift (int i) {
		// Gift buttons default to state 1, the only state checkdayGift promotes.
		return PREFERENCES.getInteger("btgift"+i, 1);
	}
	
	//Magic_1
	public static void setMagic_1 (int set_value) {
		// Unlike the counters, magic setters replace the stored level.
		PREFERENCES.putInteger("Magic_1", set_value);
		PREFERENCES.flush();
	}
	
	public static int getMagic_1 () {
		return PREFERENCES.getInteger("Magic_1", 1);
	}
	
	//Magic_2
	public static void setMagic_2 (int set_value) {
		PREFERENCES.putInteger("Magic_2", set_value);
		PREFERENCES.flush();	
	}
	
	public static int getMagic_2 () {
		return PREFERENCES.getInteger("Magic_2", 1);
	}
	
	//Magic_3
	public static void setMagic_3 (int set_value) {
		PREFERENCES.putInteger("Magic_3", set_value);
		PREFERENCES.flush();	
	}
	
	public static int getMagic_3 () {
		return PREFERENCES.getInteger("Magic_3", 1);
	}
	
	//Magic_4
	public static void setMagic_4 (int set_value) {
		PREFERENCES.putInteger("Magic_4", set_value);
		PREFERENCES.flush();	
	}
	
	public static int getMagic_4 () {
		return PREFERENCES.getInteger("Magic_4", 1);
	}
	
	//Magic_5
	public static void setMagic_5 (int set_value) {
		PREFERENCES.putInteger("Magic_5", set_value);
		PREFERENCES.flush();	
	}
	
	public static int getMagic_5 () {
		return PREFERENCES.getInteger("Magic_5", 1);
	}
	
	//setGift_NewPlayer_Flag()
	public static void setGift_NewPlayer_Flag (int set_value) {
		PREFERENCES.putInteger("gift_NewPlayer", set_value);
		PREFERENCES.flush();	
	}
	
	public static int getGift_NewPlayer_Flag () {
		return PREFERENCES.getInteger("gift_NewPlayer", 0);
	}
	
}
