package com.huawei.kinescope.remote;

import com.huawei.kinescope.util.KinescopeUtil;
import com.library.AESHandler;

/**
 * <p>功能简述 : 数据包的打包操作. <br>
 * 内部有封装各种数据包的类
 * </p>
 * <p>详细说明 : 打包的数据包符合远程操作数据包规范.</p>
 * 
 */
public class PackData {
    /**
     * Command codes travel in byte 10 of the header written by makePacketHeader.
     */
    public static final byte KVM_VIDEO_CMD_GET_SUITE       = 0x22;
    public static final byte KVM_VIDEO_CMD_SET_SUITE       = 0x24;
    public static final byte KVM_VIDEO_CMD_CONNECT         = 0x25;
    public static final byte KVM_VIDEO_CMD_DISCONNECT      = 0x26;
    public static final byte KVM_VIDEO_MSG_HEARTBEAT       = 0x27;
    public static final byte KVM_VIDEO_CMD_FRAMSPEEN       = 0x28;
    public static final byte KVM_VIDEO_CMD_SENDVIDEO       = 0x29;
    public static final byte KVM_VIDEO_CMD_SUSPEND         = 0x30;
    public static final byte KVM_VIDEO_CMD_CONTINUING      = 0x31;
    public static final byte KVM_VIDEO_CMD_REPLAY          = 0x32;
    public static final byte KVM_VIDEO_CMD_JUMPING         = 0x33;
    public static final byte KVM_VIDEO_CMD_STOP            = 0x34;
    public static final byte KVM_VIDEO_CMD_BEFORERECON     = 0x35;
    public static final byte KVM_VIDEO_CMD_RECONNECT       = 0x36;
    public static final byte KVM_VIDEO_CMD_SET_CIPHER_ALGO = 0x37;
    
   
    //数据包包头
    private static final byte PACKHEAD1 = (byte)0xFE;
    private static final byte PACKHEAD2 = (byte)0xF6;

    /**
     * Fills the 12-byte header at the front of every packet, so the array must hold at least 12
     * bytes. Every caller here passes the array length minus 8 as bodySize; for example, a 16-byte
     * packet declares 8 and the 40-byte connect packet declares 32.
     */
    private void makePacketHeader(byte[] pack, int bodySize, byte type){
        pack[0]=PACKHEAD1;
        pack[1]=PACKHEAD2;
        pack[2]=0;
        // Only the low 8 bits of bodySize are kept, so a size of 300 would be written as 44.
        pack[3]=(byte)((bodySize) & 0xFF);
        pack[4]=0;
        pack[5]=0;
        pack[6]=0;
        pack[7]=0;
        pack[8]=0;
        pack[9]=0;
        // The command type goes at offset 10, and all other header bytes are zero.
        pack[10]=type;
        pack[11]=0;
    }
    /**
     * 
     * 功能描述 : 暂停处理系统暂停时，重连时间由系统发送给远程.<br>
     *  读取保存暂停时播放到的进度和播放速度等其他信息<br>
     * @param file_state     文件状态      0 -正常 1-错误
     * @param play_state     播放状态      0-播放 1--暂停 
     * @param state          循环选择      1--循环 0--不循环
     * @param play_speed     进度播放速度
     * @return               发送给服务端的数据包
     */
    public byte[] beforeReConnect(int file_state, int play_state, int state, int play_speed)
    {
    	byte[] b =new byte[16];
    	makePacketHeader(b,8,KVM_VIDEO_CMD_BEFORERECON);
        // Each value is cast to one byte, so only its low 8 bits are sent.
        b[12] = (byte)file_state;
    	b[13] = (byte)play_state;
    	b[14] = (byte)state;
    	b[15] = (byte)play_speed;
    	return b;
    }
    
    /**
     * 
     * 功能描述 : 重连<br>
     * 读取保存暂停时播放到的帧号，并发送给服务端
     * @param frame_num  帧号
     * @return   发送给服务端的数据包
     */
    public byte[] reConnect(int frame_num) {
    	byte[] b =new byte[16];
    	makePacketHeader(b,8,KVM_VIDEO_CMD_RECONNECT);
    	// The frame number fills bytes 12 to 15, which is why the packet is 16 bytes long.
    	KinescopeUtil.intToByteCon(b, 12, frame_num);
    	return b;
    }
    
    /**
     *  功能描述: 连接命令——该数据包为远程同步密钥使用到<br>
     *   发送连接命令通知被远控系统开始远控
     *   描述:远程连接到系统时触发<br>
     *  影响: 被远控系统将根据情况进入启动远程操作后续阶段<br>
     * @param passwordMD5 密钥数据，从第16字节起复制24字节
     * @return  发送给服务端的数据包
     */
    public byte[] connect(byte[] passwordMD5){
        byte[] b = new byte[40];
        this.makePacketHeader(b, 32, KVM_VIDEO_CMD_CONNECT);
        // 客户端类型
        b[12] = 0;
        b[13] = 0;
        b[14] = 0;
        b[15] = 0;
        // Only bytes 16 to 39 of passwordMD5 are sent, and its first 16 bytes are ignored. An
        // array shorter than 40 bytes throws ArrayIndexOutOfBoundsException, and null throws
        // NullPointerException.
        System.arraycopy(passwordMD5, 16, b, 16, 24);
        return b;
    }
    
    /**
     * 功能描述 : 获取屏幕尺寸<br>
     * 获取系统要求的图象尺寸（高度、宽度）。
     * 	描述: 远控启动后，通知系统获取图象显示要求尺寸，以便正确发送图象数据。
     * <br>
     *影响:  被控端将发送视频图象尺寸信息报文给KVM端以获取图象显示要求尺寸。
     * @return 发送给服务端的数据包
     */
    public byte[] getSuite(){
        byte[] b = new byte[16];
        this.makePacketHeader(b, 8, KVM_VIDEO_CMD_GET_SUITE);
        // Reserved
        b[12] = 0;
        b[13] = 0;
        b[14] = 0;
        b[15] = 0;     
        return b;        
    }

    /**
     * 功能描述 : 设置压缩套件.<br>
     *  功能描述： 启动远程操作时，通知系统此时操作端的选择的压缩算法 。
     * 描述:  远控启动后，通知系统此时操作端的选择的压缩算法<br>
     * 影响:   被控端将发送视频压缩进行数据包发送
     * @param server_Port 以大端序写入第17~20字节的整数
     * @param suite       使用套件
     * @return 发送给服务端的数据包
     */
    public byte[] setSuite(int server_Port, int suite){
        // The 21 bytes are the 12-byte header, 4 reserved bytes, 1 suite byte and a 4-byte port.
        byte[] b = new byte[21];
        makePacketHeader(b, 13, KVM_VIDEO_CMD_SET_SUITE);
        // Reserved
        b[12] = 0;
        b[13] = 0;
        b[14] = 0;
        b[15] = 0;
        
        //Bit 3：跳动屏蔽控制  Bit 2：鼠标跳动检测        Bit 1：键盘跳动检测  Bit 0：视频有效性检测  
    	b[16] = (byte)suite;
        // The port is written big-endian: 8080 (0x1F90) becomes 00 00 1F 90. The byte cast drops
        // any sign extension from the shift.
        b[17] = (byte)((server_Port & 0xFF000000) >> 24);
        b[18] = (byte)((server_Port & 0x00FF0000) >> 16);
        b[19] = (byte)((server_Port & 0x0000FF00) >> 8);
        b[20] = (byte)(server_Port & 0x000000FF);        
        return b;        
    }
    
    /**
     * Any value other than AES_GCM_128, including null, sends 0 for both algorithm bytes.
     */
    public byte[] setCipherAlgo(AESHandler.EncryptAlgoType cipherAlgo) 
    {
    	byte[] b = new byte[18];
    	byte confidentialityAlgo = 0;
    	byte integrityAlgo = 0;
    	if (cipherAlgo == AESHandler.EncryptAlgoType.AES_GCM_128)
    	{
    		confidentialityAlgo = 1;
    		integrityAlgo = 1;
    	}
    	makePacketHeader(b, 10, KVM_VIDEO_CMD_SET_CIPHER_ALGO);
    	// Reserved
        b[12] = 0;
        b[13] = 0;
        b[14] = 0;
        b[15] = 0;
    	b[16] = confidentialityAlgo;  // 机密性算法   0：AES_CBC_128，1：AES_GCM_128
    	b[17] = integrityAlgo;        // 完整性算法
    	return b;
    }

    
      /**
     * 
     * 功能描述 : 断开连接.<br>
     * 描述: 远控启动后，通知系统此时操作端断开远控
     * 影响:   被控端将恢复系统控制权
     * @return   发送给服务端的数据包
     */
    public byte[] disConnect(){
        byte[] b = new byte[16];
        this.makePacketHeader(b, 8, KVM_VIDEO_CMD_DISCONNECT);
        // Reserved
        b[12] = 0;
        b[13] = 0;
        b[14] = 0;
        b[15] = 0;
        return b;
    }

    /**
     * 心跳通知包
     * 描述: 被远控系统将根据心跳包通知延时断开远程远控
     * @return    发送给服务端的数据包
     */
    public byte[] heartBeat(){
        byte[] b = new byte[16];
        this.makePacketHeader(b, 8, KVM_VIDEO_MSG_HEARTBEAT);
        // Reserved
        b[12] = 0;
        b[13] = 0;
        b[14] = 0;
        b[15] = 0;
        return b;
    }

 
     /**
     * 播放速度控制包
     * 描述  ：  1--表示1倍速，16--表示16倍速
     * @param speed   速度
     * @return  发送给服务端的数据包
     */
    public byte[] speedFrame(int speed){
    	byte[] b = new byte[16];
    	this.makePacketHeader(b, 8, KVM_VIDEO_CMD_FRAMSPEEN);
    	// Reserved
        b[12] = 0;
        b[13] = 0;
        b[14] = 0;
        // Only the last byte carries the speed, so speeds above 255 wrap.
        b[15] = (byte)speed;
        return b;
    }
   
     /**
     *  
     * 功能描述 : 播放.<br>
     *  描述: 远控启动后，通知系统此时客户端进入播放状态，要求被控端发送视频图象数据流
     * 影响:    被控端将发送视频图象数据流
     * @param playing_status  播放状态
     * @param play_direction  播放类型
     * @return    发送给服务端的数据包
     */
    public byte[] sendVideo(int playing_status, int play_direction)
    { 
    	byte[] b = new byte[16];
        this.makePacketHeader(b, 8, KVM_VIDEO_CMD_SENDVIDEO);
        // Reserved
        b[12] = 0;
        // Status goes in byte 13 and direction in byte 15, one byte each.
        b[13] = (byte)(playing_status);    
        b[14] = 0;
        b[15] = (byte)(play_direction);
        return b;
    }

    /**
     * 
     * 功能描述 : 播放暂停.<br>
     *   通知系统此时客户端停止视频数据接收
     *   描述: 远控启动后，通知系统此时客户端停止视频数据接收<br>
     * 影响:    被控端将停止发送数据
     * @return 发送给服务端的数据包
     */
    public byte[] suspend(){
        byte[] b = new byte[16];
        this.makePacketHeader(b, 8, KVM_VIDEO_CMD_SUSPEND);
        // Reserved
        b[12] = 0;
        b[13] = 0;
        b[14] = 0;
        b[15] = 0;
        return b;
    }

    /**
     * 
     * 功能描述 : 播放继续.<br>
     * 描述: 远控启动后，通知系统此时客户端继续视频数据接收<br>
     * 影响:   被控端将继续发送数据
     * @return         发送给服务端的数据包
     */
    public byte[] continuing(){
        byte[] b = new byte[16];
        this.makePacketHeader(b, 8, KVM_VIDEO_CMD_CONTINUING);
        // Reserved
        b[12] = 0;
        b[13] = 0;
        b[14] = 0;
        b[15] = 0;
        return b;
    }
    
    /**
     *  
     * 功能描述 : jumping.<br>
     * 描述: 远控启动后，通知系统此时客户端进行跳帧
     * @param jumping_state    跳帧到	帧号
     * @return           发送给服务端的数据包
     */
    public byte[] jumpingFrame(int jumping_state){
        byte[] b = new byte[16];
        this.makePacketHeader(b, 8, KVM_VIDEO_CMD_JUMPING);
        // The target frame number fills bytes 12 to 15.
        KinescopeUtil.intToByteCon(b, 12, jumping_state);
        return b;
    }
    
    /**
     *  
     * 功能描述 : stop<br>
     *  描述: 远控启动后，通知系统此时客户端停止播放状态
     * 影响:被控端将停止数据发送
     * @return      发送给服务端的数据包
     */
    public byte[] stop(){
        byte[] b = new byte[16];
        this.makePacketHeader(b, 8, KVM_VIDEO_CMD_STOP);
        // Reserved
        b[12] = 0;
        b[13] = 0;
        b[14] = 0;
        b[15] = 0;
        return b;
    }
}
