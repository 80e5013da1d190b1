/*
 * Exposes each localized text of the player as a public static final String. The static
 * initializer first builds the shared PropertiesResource through getResource, then reads every
 * constant from it by key, so all values are fixed when the class is first loaded and a key absent
 * from the bundle leaves its constant null. Other classes read the constants directly, for example
 * as dialog titles, messages, button labels and filter descriptions.
 */
package com.huawei.kinescope.resource;

import com.library.LoggerUtil;

public class RepResource {
	/**
	 * Shared lookup filled by getResource and read by every assignment in the static block below.
	 */
	private static PropertiesResource messageInfo;

	static {
		// Must run first, because the static block executes in textual order and each assignment
		// after it reads messageInfo.
		getResource();
		//播放按钮提示语
		REP_PLAY = messageInfo.get("play");
		//暂停按钮提示语
		REP_STOP = messageInfo.get("stop");
		//全屏播按钮提示语
		REP_FULL_PLAY = messageInfo.get("Full_Play");
		//全屏缩按钮提示语
		REP_FULL_ZOOM = messageInfo.get("Full_Zoom");
		// The frame label gets a trailing colon appended, so a bundle value of "Frame" becomes
		// "Frame:".
		REP_FRAME = messageInfo.get("Frame") + ":";
		REP_FILE = messageInfo.get("File");
		REP_OPEN = messageInfo.get("Open");
		REP_LOOP = messageInfo.get("Loop");
		REP_FULL_SCREEN = messageInfo.get("FullScreen");
		
		REP_MIN = messageInfo.get("Min");
		REP_MAX = messageInfo.get("Max");
		REP_EXIT = messageInfo.get("Exit");
		REP_MENU = messageInfo.get("Menu");
		REP_DELETE = messageInfo.get("Delete");
		REP_CLEAR = messageInfo.get("Clear");
		REP_STREAM_PLAY = messageInfo.get("Stream_Play");
		REP_AGAIN_PLAY = messageInfo.get("Again_Play");
		REP_STOP_PLAY = messageInfo.get("Stop_Play");
		REP_GOTO = messageInfo.get("Goto");
		REP_SPEEDCONTROL = messageInfo.get("SpeedControl");
		REP_SPEED_X = messageInfo.get("Speed_x");
		REP_SPEED_1 = messageInfo.get("Speed_1");
		REP_SPEED_2 = messageInfo.get("Speed_2");
		REP_SPEED_4 = messageInfo.get("Speed_4");
		REP_NATURAL_SPEED = messageInfo.get("Natural_Speed");
		REP_SPEED_DOWN_2 = messageInfo.get("Speed_down_2");
		REP_SPEED_DOWN_4 = messageInfo.get("Speed_down_4");
		REP_SPEED_UP = messageInfo.get("Speed_Up");
		REP_SPEED_DOWN = messageInfo.get("Speed_Down");
		REP_CUTSCREEN = messageInfo.get("CutScreen");
		REP_FILEDESCRIPTIONERROR_MESSAGE = messageInfo
				.get("FileDescriptionError_Message");
		OPEN_FILE_MESSAGE = messageInfo.get("OpenFile_Message");
		REP_INPUTDATAERROR_MESSAGE = messageInfo.get("InputDataError_Message");
		REP_ZOOM = messageInfo.get("Zoom");
		REP_HALFZOOM = messageInfo.get("HalfZoom");	
		REP_DEFAULTZOOM = messageInfo.get("DefaultZoom");
		REP_TWICEZOOM = messageInfo.get("TwiceZoom");
		REP_CYCLEPLAY = messageInfo.get("CyclePlay");
		REP_ONLYPLAY = messageInfo.get("OnlyPlay");
    	REP_ONLYDOWNLOAD = messageInfo.get("OnlyDownLoad");
    	REP_PLAYANDDOWNLOAD = messageInfo.get("PlayAndDownLoad");
    	REP_CONNSERVER = messageInfo.get("ConnServer");
    	REP_CONNSERVER_MESSAGE = messageInfo.get("ConnServer_Message");
    	REP_BTNCANCEL = messageInfo.get("BtnCancel");
    	REP_TITLE1= messageInfo.get("Title1");
    	// The bundle keys here are spelled "Messsage1" to "Messsage3", so the properties file must
    	// use that same spelling to be found.
    	REP_MESSAGE1= messageInfo.get("Messsage1");
    	REP_MESSAGE2= messageInfo.get("Messsage2");
    	REP_MESSAGE3= messageInfo.get("Messsage3");
    	
    	// Only error messages 1, 2, 3 and 6 to 9 are read; there are no constants for numbers 4
    	// and 5.
    	ERROR_MESSAGE1=messageInfo.get("errorMessage1");
    	ERROR_MESSAGE2=messageInfo.get("errorMessage2");
    	ERROR_MESSAGE3=messageInfo.get("errorMessage3");
    	ERROR_MESSAGE6=messageInfo.get("errorMessage6");
    	ERROR_MESSAGE7=messageInfo.get("errorMessage7");
    	ERROR_MESSAGE8=messageInfo.get("errorMessage8");
    	ERROR_MESSAGE9=messageInfo.get("errorMessage9");
    	
    	// These keys already contain dots and pass through get unchanged, since get only rewrites
    	// slashes into dots.
    	REP_MENU1=messageInfo.get("rep.menu1");
    	REP_MENU3=messageInfo.get("rep.menu3");
    	REP_MENU4=messageInfo.get("rep.menu4");
    	PLAYLIST=messageInfo.get("Playlist");
    	PDELDATA=messageInfo.get("PdelData");
    	ORDOFPLAY=messageInfo.get("OrdOfPlay");
    	FILEEXIST=messageInfo.get("FileExist");
	}

	/**
	 * Builds the bundle for com.huawei.kinescope.resource.RepResource; any exception while loading
	 * is logged by its class name only and leaves messageInfo as it was, which is null on the
	 * first load.
	 */
	protected static void getResource() {
		try {
			messageInfo =  new PropertiesResource(RepResource.class,
					"RepResource");
		} catch (Exception ex) {
			LoggerUtil.error(ex.getClass().getName());
		}
	}

	public static final String REP_PLAY;

	public static final String REP_STOP;

	public static final String REP_FULL_PLAY;

	public static final String REP_FULL_ZOOM;

	/**
	 * Holds the colon-suffixed frame text built in the static block, not the raw bundle value.
	 */
	public static final String REP_FRAME;

	/**
	 * CutScreenFileFilter places this text in its description, giving "jpg <value>(*.jpg)".
	 */
	public static final String REP_FILE;

	public static final String REP_OPEN;

	public static final String REP_LOOP;

	public static final String REP_FULL_SCREEN;

	public static final String REP_MIN;

	public static final String REP_MAX;

	public static final String REP_EXIT;

	public static final String REP_MENU;

	public static final String REP_DELETE;

	public static final String REP_CLEAR;

	public static final String REP_STREAM_PLAY;

	public static final String REP_AGAIN_PLAY;

	public static final String REP_STOP_PLAY;

	public static final String REP_GOTO;

	public static final String REP_SPEEDCONTROL;

	public static final String REP_SPEED_X;

	/**
	 * ComebackAction puts this text in the south panel's speed label when normal speed is
	 * restored.
	 */
	public static final String REP_SPEED_1;

	public static final String REP_SPEED_2;

	public static final String REP_SPEED_4;

	public static final String REP_NATURAL_SPEED;

	public static final String REP_SPEED_DOWN_2;

	public static final String REP_SPEED_DOWN_4;

	public static final String REP_SPEED_UP;

	public static final String REP_SPEED_DOWN;

	public static final String REP_CUTSCREEN;

	public static final String REP_FILEDESCRIPTIONERROR_MESSAGE;

	/**
	 * Unlike its neighbours this constant has no REP_ prefix; its bundle key is OpenFile_Message.
	 */
	public static final String OPEN_FILE_MESSAGE;

	public static final String REP_INPUTDATAERROR_MESSAGE;

	public static final String REP_ZOOM;
	
	public static final String REP_HALFZOOM;
	
	public static final String REP_DEFAULTZOOM;
	
	public static final String REP_TWICEZOOM;
	
	public static final String REP_CYCLEPLAY;
	
	/**
	 * 仅播放提示语
	 */
	public static final String REP_ONLYPLAY;
	
	/**
	 * 仅下载提示语
	 */
	public static final String REP_ONLYDOWNLOAD;
	
	/**
	 * 播放并下载提示语
	 */
	public static final String REP_PLAYANDDOWNLOAD;
	/**
	 * 连接服务器
	 */
	public static final String REP_CONNSERVER;
	
	public static final String REP_CONNSERVER_MESSAGE;
	/**
	 * 取消提示语
	 */
	public static final String REP_BTNCANCEL;
	/**
	 * Used as the title of the confirmation dialogs shown by ClearAction and DelAction.
	 */
	public static final String REP_TITLE1;
	
	/**
	 * 关闭流播确认
	 */
	public static final String REP_MESSAGE1;
	
	/**
	 * 删除正在播放流播确认
	 */
	public static final String REP_MESSAGE2;
	
	/**
	 * 下载提示语
	 */
	public static final String REP_MESSAGE3;
	
	
	/**
	 * 测终端不支持，请检查回放录像文件版本
	 */
	public static final String ERROR_MESSAGE1;
	public static final String ERROR_MESSAGE2;
	/**
	 * 请检查回放录像文件版本
	 */
	public static final String ERROR_MESSAGE3;
	
	/**
	 * 	6.远程暂停时，给个提示
	 */
	public static final String ERROR_MESSAGE6;
	/**
	 * 	7.远程停止时，给个提示
	 */
	public static final String ERROR_MESSAGE7;
	/**
	 * 	8.远程快进时，给个提示
	 */
	public static final String ERROR_MESSAGE8;
	/**
	 * 	9远程快退时，给个提示
	 */
	public static final String ERROR_MESSAGE9;
	
	/**
	 * 	菜单选中
	 */
	public static final String REP_MENU1;
	
	/**
	 * 拖动进度条，需同时可交互点击跳转
	 */
	public static final String REP_MENU3;
	
	/**
	 * 	拖动进度条点击跳转时，发送命令行码流
	 */
	public static final String REP_MENU4;
	
	/**
	 * 	当前操作需要选中播放列表中的录像文件才能使用
	 */
	public static final String PLAYLIST;
	/**
	 * 	请选择要删除的录像文件
	 */
	public static final String PDELDATA;
	/**
	 * 	至少需要有一个文件呀
	 */
	public static final String ORDOFPLAY;
	/**
	 * 	录像文件不存在
	 */
	public static final String FILEEXIST;
}
