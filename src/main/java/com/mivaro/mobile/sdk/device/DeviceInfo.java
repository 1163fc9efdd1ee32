/*
 * Static helpers that report device and app facts, such as IP address, app version code, OS
 * version, model, and IMEI or a saved substitute id. They sit beside general utilities for reading
 * streams, formatting prices, building JSON, MD5 hex digests, hiding the keyboard and starting
 * activities. platform and channel are process-wide static state: the setters replace them, and
 * the getters return them without using the Context they receive. getIpAddress prefers the Wi-Fi
 * address and falls back to the first non-loopback address of any network interface.
 */
package com.mivaro.mobile.sdk.device;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONStringer;

public final class DeviceInfo {
    /**
     * 客户端类型：Android
     */
    static String    platform = "android";
    /**
     * Stays null until setChannel is called.
     */
    static String    channel  = null ;

    /**
     * Returns the first non-loopback address in interface enumeration order, which may be an IPv6
     * string. Returns null when there is none or when listing the interfaces fails.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String formatIpAddress(int ipAddress) {
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

	/* 获取版本信息 */

    /**
     * 获取应用程序版本（versionCode）
     *
     * @param ctx 上下文
     */
    public static String getAppVersion(Context ctx) {
        String version = "";
        try {
            String pkName = ctx.getPackageName();
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(pkName, 0);
            // Gives e.g. "mallapp v12" for versionCode 12, or "" if the package lookup fails.
            version = "mallapp" + " " + "v" + pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }
        return version;
    }

    /**
     * 读取流数据
     *
     * @param instream 输入流
     * @return
     * @throws IOException
     */
    public static String readStream(InputStream instream) throws IOException {
        // Buffers the whole stream in memory, so very large streams produce a large string.
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        byte[] res = new byte[4096];
        int len = -1;
        // The bytes are decoded once at the end with the platform default charset, so a character
        // split between two reads stays whole. The stream is read to the end but not closed.
        while ((len = instream.read(res)) != -1) {
            response.write(res, 0, len);
        }
        return response.toString();
    }

    /**
     * 将金额类的数字格式化
     *
     * @param p
     * @param group
     * @param bit
     * @param delimiter
     * @return
     */
    public static String formatPrice(String p, int group, int bit, char delimiter) {
        // Requires a non-empty string, group of at least 1 (digits per separated block), bit of 0
        // or more (decimal places) and a positive delimiter char. Otherwise it throws.
        if (p == null || p.length() < 1 || group <= 0 || bit < 0 || delimiter <= 0) throw new RuntimeException("Format Price String Error!");

        StringBuffer sb = new StringBuffer();
        boolean isHasDot = true;
        int indexOfDot = p.indexOf('.');
        if (indexOfDot == -1) {
            indexOfDot = p.length();
            isHasDot = false;
        }
        int begin = 0;
        // end is positive only when the integer part is longer than group, so only then are
        // delimiters inserted.
        int end = indexOfDot - group;
        if (end > 0) {
            // Reduces end to the length of the leading block. For "1234567" with group 3: end goes
            // 4, 1, -2, then +3 gives 1, so the output starts "1".
            while (end > 0)
                end -= group;
            end += group;
            sb.append(p.substring(begin, end));
            begin = end;
            // Appends each full middle block. The last block is added after the loop, so "1234567"
            // becomes "1,234,567".
            while (begin + group < indexOfDot) {
                end = begin + group;
                sb.append(delimiter).append(p.substring(begin, end));
                begin = end;
            }
            sb.append(delimiter).append(p.substring(begin, indexOfDot));

            // In the grouped case, decimals are cut or zero-padded, never rounded: "1234.567" bit
            // 2 gives "1,234.56", and "1234.5" gives "1,234.50".
            if (isHasDot) {
                end = indexOfDot + bit;
                int len = p.length() - 1;
                if (bit != 0) {
                    if (end <= len) {
                        sb.append('.').append(p.substring(indexOfDot + 1, end + 1));
                    } else if (end > len) {
                        sb.append('.').append(p.substring(indexOfDot + 1, len + 1));
                        for (int i = 0; i < end - len; i++) {
                            sb.append('0');
                        }
                    }
                }
            } else {
                // A number without a dot gets "." and bit zeros, e.g. "12345" bit 2 gives
                // "12,345.00".
                if (bit > 0) {
                    sb.append('.');
                    for (int i = 0; i < bit; i++) {
                        sb.append('0');
                    }
                }
            }

            return sb.toString();
        } else {
            if (isHasDot) {
                end = indexOfDot + bit;
                int len = p.length() - 1;
                if (bit == 0) {
                    // bit 0 drops the decimals without rounding, so "12.9" gives "12".
                    sb.append(p.substring(0, indexOfDot));
                } else {
                    // Rounding happens only in this branch. It looks at the decimal digit after the
                    // bit kept ones and adds one unit of the last, so "12.345" with bit 2 gives "12.35".
                    if (end < len) {
                        // 取保留位数后一位决定是否进位
                        String tmp = p.substring(end + 1, end + 2);
                        if (Integer.parseInt(tmp) > 4) {
                            // BigDecimal keeps the scale, so a carry still gives bit decimals:
                            // "9.995" bit 2 gives "9.99" + 0.01 = "10.00".
                            sb.append(new BigDecimal(p.substring(0, end + 1)).add(
                                    BigDecimal.ONE.movePointLeft(bit)).toString());
                        } else {
                            sb.append(p.substring(0, end + 1));
                        }
                    } else {
                        // Reached when there are at most bit decimals. It pads with zeros, so
                        // "12.3" bit 2 gives "12.30".
                        sb.append(p);
                        for (int i = 0; i < end - len; i++) {
                            sb.append('0');
                        }
                    }
                }

                return sb.toString();
            } else {
                // A short integer with no dot is returned as is, or with "." and bit zeros added.
                if (bit > 0) {
                    sb.append(p).append('.');
                    for (int i = 0; i < bit; i++) {
                        sb.append('0');
                    }
                } else {
                    sb.append(p);
                }
                return sb.toString();
            }

        }
    }

    /**
     * NameValuePair列表转为JSON字符串
     *
     * @param params
     * @return
     */
    public static String toJson(List<NameValuePair> params) {
        // Builds one JSON object with the pairs in list order. It returns null if JSONStringer
        // rejects a key, for example a null name.
        JSONStringer js = new JSONStringer();
        try {
            js.object();
            for (int i = 0; i < params.size(); i++) {
                js.key(params.get(i).getName()).value(params.get(i).getValue());
            }
            js.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return js.toString();
    }

    /**
     * Hide SofInput
     *
     * @param pActivity
     * @param pView
     */
    public static void hideSoftInput(Context pActivity, View pView) {
        // Uses the view's window token, so the view must be attached to a window for the keyboard
        // to be hidden.
        InputMethodManager imm = (InputMethodManager) pActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(pView.getWindowToken(), 0);

    }

    /**
     * startActivity
     *
     * @param pContext
     * @param pClass
     */
    public static void startActivity(Context pContext, Class pClass) {
        Intent intent = new Intent();
        intent.setClass(pContext, pClass);
        pContext.startActivity(intent);
    }

    /**
     * 设置渠道号
     *
     * @param _channel
     */
    public static void setChannel(String _channel) {
        channel = _channel;
    }

    /**
     * 获取客户端类型
     *
     * @param context context
     * @return 客户端类型
     */
    public static String getPlatform(Context context) {

        // The context is not used. Returns "android" unless setPlatform has replaced it.
        return platform;
    }

    /**
     * 设置客户端类型
     *
     * @param _platform platform
     */
    public static void setPlatform(String _platform) {
        platform = _platform;
    }

    /**
     * 获取操作系统版本号，比如4.3，2.3
     *
     * @param context 上下文
     * @return 操作系统版本号
     */
    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * md5 加密算法
     *
     * @param _str 要加密的字符串
     * @return 加密后的字符串
     */
    public static String md5(String _str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            // Hashes the UTF-8 bytes of the string, so the result is the same on every device.
            messageDigest.update(_str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 algorithm ends the process instead of returning.
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] byteArray = messageDigest.digest();
        StringBuffer md5Buffer = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Pads bytes below 0x10 with a leading zero, e.g. 0x0A becomes "0a", so the result is
            // always 32 lowercase hex characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5Buffer.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5Buffer.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5Buffer.toString();
    }

    /**
     * 获取设备型号
     *
     * @param context 上下文
     * @return 型号
     */
    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    /**
     * 获取手机IMEI，取不到时生成并保存一个替代标识
     *
     * @param context 上下文
     * @return IMEI
     */
    public static String getImei(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();

        // When the device id is null or empty, a substitute id is loaded from the "imei_data"
        // preferences.
        if (imei == null || imei.equals("")) {

            SharedPreferences sharedPreferences = context.getSharedPreferences("imei_data", Context.MODE_PRIVATE);
            imei = sharedPreferences.getString("imei", "");
            if (imei.equals("")) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS");
                // The first fallback id is the MD5 of the current time formatted down to
                // milliseconds. It is saved with commit so later calls return the same value for
                // as long as the app's preferences are kept.
                imei = DeviceInfo.md5(simpleDateFormat.format(new Date()));
                editor.putString("imei", imei);
                editor.commit();
            }

        }
        return imei;
    }

    /**
     * 获取渠道号
     *
     * @param context 上下文
     * @return 渠道号
     */
    public static String getChannel(Context context) {
        return channel;
    }

	/* 获取网络信息 */

    public static String getIpAddress(Context context) {
        //获取wifi服务
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        //判断wifi是否开启并已连接
        if (wifiManager.isWifiEnabled() && wifiManager.getConnectionInfo().getIpAddress() != 0) {
            int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
            return formatIpAddress(ipAddress);
        } else {
            return getLocalIpAddress();
        }
    }

}
