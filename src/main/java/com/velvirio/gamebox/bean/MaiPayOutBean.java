/*
 * Holds two payment payloads and a timestamp: alipay is a single string of request parameters,
 * wxpay is a WxBean with the fields of the second sample, and expiry_time is a long. Only packages
 * has a setter; every other value is read through a getter.
 */
package com.velvirio.gamebox.bean;

public class MaiPayOutBean {


    /**
     * alipay : https://openapi.alipay.com/gateway.do?app_id=xxx&biz_content=xxx&charset=xxx&format=xxx&method=alipay.trade.app.pay&notify_url=xxx&sign=xxx&sign_type=RSA2&timestamp=xxx&version=1.0
     * wxpay : {"appid":"xxx","noncestr":6311588816,"package":"wxpay","partnerid":"xxx","prepayid":"xxx","str":"","timestamp":1588842029,"sign":"xxx"}
     */
    private String alipay;
    private WxBean wxpay;

    /**
     * A long cannot hold null, so an expiry_time that was never set reads as 0 here rather than
     * null.
     */
    private long expiry_time;//过期时间戳	整数，默认为null：不支持到期时间，其它：时间戳

    public long getExpiry_time() {
        return expiry_time;
    }


    public String getAlipay() {
        return alipay;
    }


    public WxBean getWxpay() {
        return wxpay;
    }



    public static class WxBean {
        /**
         * appid : xxx
         * noncestr : 6311588816
         * package : wxpay
         * partnerid : xxx
         * prepayid : xxx
         * str :
         * timestamp : 1588842029
         * sign : xxx
         */
        private String sign;
        private String appid;
        private String noncestr;
        /**
         * package is a reserved word in Java, so the field cannot take the sample's key name;
         * setPackages lets a caller fill it directly.
         */
        private String packages;
        private String partnerid;
        private String prepayid;
        private String str;
        private long timestamp;
        /**
         * md5Str has no entry in the sample and no setter; it is read only through getMd5Str.
         */
        private String md5Str;

        public String getAppid() {
            return appid;
        }


        public String getPartnerid() {
            return partnerid;
        }


        public String getPrepayid() {
            return prepayid;
        }


        public String getPackages() {
            return packages;
        }

        public void setPackages(String aPackage) {
            this.packages = aPackage;
        }

        public String getNoncestr() {
            return noncestr;
        }


        public long getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getStr() {
            return str;
        }

        public String getMd5Str() {
            return md5Str;
        }


    }
}
