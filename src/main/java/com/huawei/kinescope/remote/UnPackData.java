/*
 * Declares byte constants used as type tags for remote video packets; the class holds only these
 * constants, with no methods or state.
 */
package com.huawei.kinescope.remote;

/**
 * <p>功能简述 : 数据包的解包操作. <br>
 * 内部有封装各种数据包的类
 * </p>
 * <p>详细说明 : 解包的数据包符合远程操作数据包规范.</p>
 * 
 */
public class UnPackData {
    //数据包的tag类型
    public static final byte KVM_VIDEO_CONNECT_STATE = 0x04;
    public static final byte KVM_VIDEO_CMD_RSP_SUITE = 0x23;

    public static final byte TAG_VIDEO_PACKET        = 0x01;
    public static final byte KVM_VIDEO_INDEX         = 0x02;
    public static final byte KVM_VIDEO_PACKET        = 0x03;
}
