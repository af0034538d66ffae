package com.zalbetor.pinxb;

/**
 * The carrier's terms shown on the auth page, by operator type: "2" China Unicom, "3" China
 * Telecom, anything else China Mobile.
 */
public class PrivacyData {
    public String text;
    public String url;

    public PrivacyData(String operatorType) {
        if ("2".equals(operatorType)) {
            text = "中国联通认证服务条款";
            url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
        } else if ("3".equals(operatorType)) {
            text = "天翼账号服务与隐私协议";
            url = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
        } else {
            text = "中国移动认证服务条款";
            url = "https://wap.cmpassport.com/resources/html/contract.html";
        }
    }
}
