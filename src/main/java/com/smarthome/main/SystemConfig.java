/*
 * Collects the global voice commands into one map from a command key to its accepted phrases.
 * getAllGlobalVoiceCmds refills the system map, then copies it and the area, elec and mode maps
 * into a new map. Those three start empty here and are public and mutable, so they hold whatever
 * other code has put into them.
 */
package com.smarthome.main;

import java.util.HashMap;

/**
 * 系统配置
 */
public class SystemConfig {
	/**
	 * 全局公用指令集
	 */
	public static HashMap<String, String[]> sysVoidCmds = new HashMap<String, String[]>();
	public static HashMap<String, String[]> areaVoidCmds = new HashMap<String, String[]>();
	public static HashMap<String, String[]> elecVoidCmds = new HashMap<String, String[]>();

	public static HashMap<String, String[]> modeVoidCmds = new HashMap<String, String[]>();
	
	/**
	 * 获取全局指令集
	 */
	public static HashMap<String, String[]> getAllGlobalVoiceCmds(){
		HashMap<String, String[]> allCmds = new HashMap<String, String[]>();
		// When a key is present in more than one map, the later putAll wins: mode over elec over
		// area over system.
		allCmds.putAll(initSysVoidCmds());
		allCmds.putAll(areaVoidCmds);
		allCmds.putAll(elecVoidCmds);
		allCmds.putAll(modeVoidCmds);
		return allCmds;
	}
	
	/**
	 * 初始化系统指令集
	 */
	private static HashMap<String, String[]> initSysVoidCmds(){
		// Each call puts the same eleven keys again, replacing their values rather than adding
		// duplicates, so repeated calls do not grow the map with these entries.
		sysVoidCmds.put("_WHO_ARE_YOU", new String[]{"你是谁？","你叫什么名字？","怎么称呼你？","你是？","$P(_CHAT_你是？)"});
		sysVoidCmds.put("_BOY_OR_GIRL", new String[]{"你是男的还是女的？"});
		sysVoidCmds.put("_WHERE_ARE_YOU_FROM", new String[]{"你从哪里来？"});
		sysVoidCmds.put("_WHAT_DO_YOU_DO", new String[]{"你能做什么？","你有什么功能？","$P(_CHAT_你能做什么？)","$P(_CHAT_你有什么功能？)","你还能做什么呢？"});
		sysVoidCmds.put("_HOW_DO_WATCH_TV", new String[]{"怎么看电视啊？"});
		sysVoidCmds.put("_HOW_DO_WATCH_MOVE", new String[]{"怎么看电影啊？"});
		sysVoidCmds.put("_HOW_DO_CONTROL", new String[]{"怎么控制啊？"});
		sysVoidCmds.put("_HOW_DO_LOOK_ALL_BOOK", new String[]{"怎么查百科啊？"});
		sysVoidCmds.put("_HOW_DO_CONTROL_AIR", new String[]{"怎么控制空调啊？"});
		sysVoidCmds.put("_HOW_DO_STUDY_ENGLISH", new String[]{"怎么学习英语？","如何学习英语？"});
		sysVoidCmds.put("_HOW_TO_MODIFY", new String[]{"你坏了怎么办啊？","怎么保修？","怎么售后？"});
		return sysVoidCmds;
	}
}
