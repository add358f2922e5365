/*
 * Holds shared constants: ad image type names and pixel widths, two user-facing message strings
 * for the forgotten-password flow, numeric codes for client-to-server (C2S) and server-to-client
 * (S2C) game server messages, a packet verify byte and a command length limit.
 */
package com.syderio.netty;

public class Constants {
	public static final String ADS_IMAGE_TYPE_FLASH = "flash";
	public static final String ADS_IMAGE_TYPE_IPHONE = "iphone";
	public static final String ADS_IMAGE_TYPE_ANDROID = "android";
	
	public static final int ADS_IMAGE_WIDTH_480 = 480;
	public static final int ADS_IMAGE_WIDTH_1024 = 1024;
	public static final int ADS_IMAGE_WIDTH_800 = 800;
	public static final int ADS_IMAGE_WIDTH_320 = 320;
	public static final int ADS_IMAGE_WIDTH_960 = 960;
	
	public static final String FORGET_PWD_BACK_INFO = "Please check your email!";
	public static final String EMIAL_IS_NOT_EXIST = "Email isn't exist.<br/><br/>If you have any problem,please feel free to send mail to <a href='mailto:support@help.example'>support@help.example</a>.";
    /**
     * The C2S codes are not declared in numeric order; GET_IP is 0, LOGIN 1, REG 2, GETROOMLIST 3.
     */
    public static final int GAME_SERVER_LOGIN_C2S     = 1;
    public static final int GAME_SERVER_GETROOMLIST_C2S   = 3;
    public static final int GAME_SERVER_REG_C2S       = 2;
    public static final int GAME_SERVER_GET_IP_C2S    = 0;

    /**
     * Same value as ITXSocketManager.PACKET_VERIFY_CODE, but declared separately, so changing one
     * leaves the other as it is.
     */
    public static final byte                PACKET_VERIFY_CODE              = 0x24;
    
    public static final int GAME_SERVER_REG_S2C = 81; // 注册 s2c


	public static final int GAME_SERVER_LOGIN_S2C = 80; // 用户登录
    /**
     * Written in hex: 0x100 is 256, far above the other S2C codes here (80 to 83).
     */
    public static final int GAME_SERVER_Get_IP_s2c = 0x100;
	

	public static final int GAME_SERVER_GETROOMLIST_S2C = 83;

	public static final int GAME_SERVER_BONUS_S2C = 82; // 领取奖金。

	public static final int MAX_COMMAND_LENGTH =	4192;

}
