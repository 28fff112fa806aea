/*
 * Central constants for the backend API host and the web pages the app opens; each page address is
 * the web base plus a fixed path, built when the class loads.
 */
package com.it.lepandiscount.net;

public class HttpConfig {
    //api请求地址
    public final static String API_URL = System.getProperty("api.url", "https://api.shop.example");
    /**
     * Unlike API_URL, which an "api.url" system property can override, the web base is fixed, so
     * every page address below always uses it.
     */
    public static final String H5_URL = "https://h5.shop.example";
    //关于我们
    public static final String ABOUT_US_URL = H5_URL + "/systemSettings/aboutUs";
    //隐私协议
    public static final String PRIVACY_AGREEMENT_URL = H5_URL + "/systemSettings/privacyAgreement";
    //用户协议
    public static final String USER_AGREEMENT_URL = H5_URL + "/systemSettings/userAgreement";
    //客服中心
    public static final String CUSTOMER_SERVICE_URL = H5_URL + "/customerService";
    //提现设置页面
    public static final String WITHDRAWAL_SETTINGS_URL = H5_URL + "/withdrawalMethod";
    //账户中心
    public static final String WALLET_URL = H5_URL + "/createWithdrawal";
    //会员权益
    public static final String OPEN_VIP_URL = H5_URL + "/vipMember/equityUpgrade";
    //权益详情
    public static final String RIGHTS_DETAIL_URL = H5_URL + "/equity/equityDetails";
    //话费充值
    public static final String HFZC_URL = H5_URL + "/prepaidRefill";

}
