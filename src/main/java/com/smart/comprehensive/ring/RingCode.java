/*
 * Integer status codes for the ring service, grouped by range: the 2000s cover parameter and token
 * checks, the 5000s cover service and calling-ring outcomes, and 1000, 5555 and 9999 cover
 * interface, unknown and district failures. The 8100s are codes defined by this interface, and one
 * string constant sits alongside them.
 */
package com.smart.comprehensive.ring;

/**
 * Holds only static final constants, so it never needs an instance.
 */
public class RingCode {
    public final static int RING_PARA_EXCEPTION = 2000; // 参数异常
    public final static int RING_PARA_EMPTY = 2001; // 参数为空
    public final static int RING_PARA_FORMAT_ERROR = 2002; // 参数格式错误
    public final static int RING_PARA_OUT_OF_RANGE = 2003; // 参数越限错误
    public final static int RING_AUTHENTIC_ERROR = 2004; // 校验token异常
    public final static int RING_LOGIN_TOKEN_TIMEOUT = 2006; // token超时
    public final static int RING_LOGIN_TOKEN_INVALID = 2007; // token无效

    public final static int RING_SERVICE_NOT_SUPPORT = 5013; // 该服务不支持
    public final static int RING_NOT_SUPPORT_PROVICE = 5013; // 该服务不支持

    public final static int RING_RANDCODE_ERROR = 5006; // 校验码错误
    public final static int RING_EXCESS_MAX_REQUEST_TIMES = 5007; // 当天登陆认证错误超过最大次数
    public final static int RING_CAILING_SUCCESS_GECAI_FAIL = 5102; // 开通彩铃服务成功，获取个彩服务失败
    public final static int RING_INTER_TIME_ERROR = 5008; // 调用开通彩铃时与前一次间隔时间过短
    public final static int RING_OPEN_CAILING_SERVICE_FAIL = 5101; // 开通彩铃服务失败
    public final static int RING_CAILING_STATE_PAUSE_NOT_SET = 5002; // 彩铃状态是暂停，不能设置
    public final static int RING_SEARCH_CAILING_FAIL = 5104; // 检测是否开通彩铃失败
    public final static int RING_SEARCH_GECAI_FAIL = 5105; // 检测是否开通个彩失败

    public final static int RING_CANNOT_FIND_DISTRICT = 9999; // 找不到省市
    public final static int RING_UNKNOWN_ERROR = 5555; //未知的错误
    public final static int RING_INTERFACE_EXCEPTION = 1000; // 接口异常

    /**
     * 接口自定义
     */
    public final static int RING_SEARCH_RING_TAG_FAIL = 8100;
    /**
     * 8100 marks a failed tag search, while 8101 to 8105 mark successful steps. The numbers do not
     * follow the order in which they are declared.
     */
    public final static int RING_SEARCH_RING_TAG_SUCCESS = 8104;
    public final static int RING_GET_RANDCODE_SUCCESS = 8101;
    public final static int RING_LOGIN_SUCCESS = 8102;
    public final static int RING_GET_TOKEN_SUCCESS = 8103;
    public final static int RING_OPEN_SET_DIY_SUCCESS = 8105;
    /**
     * Unlike the int codes, this is a text value, so it is compared as a string rather than a
     * number.
     */
    public final static String RING_STOP_PLAY = "ring_stop_play";

}
