/*
 * Holds the app's server addresses, shared services and saved preferences in one object.
 * getInstance builds that object on first use. The constructor first releases any earlier object.
 * It then creates the HTTP client manager, thread pool, session registry, sound player and
 * database helper, and registers itself through setInstance as its last step. If the travel.server
 * system property is set, the constructor points every base URL at that one server before it does
 * anything else.
 */
package com.mivaro.mobile.businessTravel.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.registry.Registry;
import com.mivaro.mobile.businessTravel.registry.RegistryMap;
import com.mivaro.mobile.businessTravel.registry.UserBean;
import com.mivaro.mobile.businessTravel.ui.logon.LogonActivity;
import com.mivaro.mobile.businessTravel.utils.PbeDesCipher;
import com.mivaro.mobile.sdk.device.DeviceInfo;
import com.mivaro.mobile.sdk.entity.BaseRecord;
import com.mivaro.mobile.sdk.entity.Storable;
import com.mivaro.mobile.sdk.http.HttpClientManager;
import com.mivaro.mobile.sdk.thread.TaskSubmitter;
import com.mivaro.mobile.sdk.thread.ThreadPool;
import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.sdk.media.Playable;
import com.mivaro.mobile.sdk.media.SoundPlayer;
import com.mivaro.mobile.sdk.timing.Clock;
import com.mivaro.mobile.sdk.timing.DeviceProfile;
import com.mivaro.mobile.sdk.timing.SystemClock;
import com.mivaro.mobile.sdk.timing.TimeBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import org.apache.http.HttpHost;

public final class AppConfig extends TimeBase {

    /**
     * Has no initializer. getInstance sets it to prodHost before it constructs the object, because
     * the URL fields below read it at construction.
     */
    public static String host;
    public static String devHost = "10.21.170.130/webapp/wcs/stores/servlet/";
    public static String preHost = "staging.store.example/webapp/wcs/stores/servlet/";
    public static String sitHost = "test.store.example/webapp/wcs/stores/servlet/";
    public static String sit1Host = "test1.store.example/webapp/wcs/stores/servlet/";
    public static String sit2Host = "test2.store.example/webapp/wcs/stores/servlet/";
    public static String sit3Host = "test3.store.example/webapp/wcs/stores/servlet/";
    public static String sit4Host = "test4.store.example/webapp/wcs/stores/servlet/";
    public static String sit5Host = "test5.store.example/webapp/wcs/stores/servlet/";
    public static String prodHost = "store.example/webapp/wcs/stores/servlet/";

    public static String hotelLocalHost = "10.19.90.67:8080/hotel-pay-web/hotelTerminal/fnd/";
    public static String hotelDevHost = "10.19.250.122/hotelpay-web/hotelTerminal/fnd/";
    public static String hotelTestHost = "10.19.250.143/hotelpay-web/hotelTerminal/fnd/";
    public static String hotelHost = "hotel.example/hotelpay-web/hotelTerminal/fnd/";

    private static Timer configTimer = new Timer("config_timer");

    private Context appContext;
    private SharedPreferences preferences;

    private TaskSubmitter threadPool;
    private Registry sessionStore;
    private TravelDatabaseHelper database;
    private Clock clock;
    private Playable soundPlayer;
    private Storable dataStore;
    private HttpClientManager requestManager;

    private HttpHost proxyHost;

    public String clickPhoneUrl = "http://tracking.example/sa/phone.gif?";// 移动端点击流跟踪

    public String clickRegisterUrl = "http://tracking.example/sa/phoneRegister.gif?";// 移动端点击流跟踪

    public String clickOrderUrl = "http://tracking.example/sa/phoneOrder.gif?";// 移动端点击流跟踪

    public String knowledgeUrl = "http://knowledge.example/zhishitang/terminal/";// 知识堂服务器配置

    public String emallUrl = "http://store.example/emall/";// 收报统网址

    public String updateUrl = "https://updates.example/software/";// 本客户端安装包下载地址

    public String downloadUrl = "https://downloads.example/docs/software/software/";// 其他客户端安装包下载地址

    public String httpBase = "http://" + host;
    public String httpsBase = "https://" + host;

    public String httpBaseCurrent = "http://" + host;
    public String httpsBaseCurrent = "https://" + host;

    /** 商品图片的URL */
    public String catalogImageUrl = "http://img3.example/content/catentries/";
    /** 商品图片的URL */
    public String catalogImageUrlAlt = "http://img1.example/content/catentries/";

    public String flightDevUrl = "http://10.19.250.122:9080/vgs-web/mobile/";
    public String flightPreUrl = "http://staging.flights.example/vgs-web/mobile/";
    public String flightUrl = "http://flights.example/vgs-web/mobile/";

    public String flightOctDevUrl = "http://10.19.250.122:9080/vgs-web/mobile/oct/";
    public String flightOctPreUrl = "http://staging.flights.example/vgs-web/mobile/oct/";
    public String flightOctUrl = "http://flights.example/vgs-web/mobile/oct/";

    /**
     * Field initializers run in source order, so flightOctUrl and flightUrl already hold their
     * values here; the constructor may overwrite these two for the test server.
     */
    public String flightOctCurrentUrl = flightOctUrl;
    public String flightCurrentUrl = flightUrl;

    public String hotelBaseUrl = "http://" + hotelHost;

    /**
     * The result of new is not kept because the constructor stores itself through setInstance.
     * host is set first since the new object's URL fields read it. The inherited instance is cast
     * back to AppConfig.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            host = prodHost;

            new AppConfig();
        }

        return (AppConfig) instance;
    }

    /**
     * Does not release the object it replaces; the constructor does that before it builds new
     * resources.
     */
    public static void setInstance(AppConfig configObj) {
        instance = configObj;
    }


    /**
     * Stays 0 without an application context, because it is only filled from display metrics in
     * the constructor.
     */
    private int screenDensity = 0;

    /** When set (e.g. http://127.0.0.1:18089/), every base URL points at this server instead. */
    private static final String testServer = System.getProperty("travel.server");

    /** A hotel image URL on its outside host, or with the setting, the same path on this server's img/. */
    public String hotelImage(String url) {
        return testServer == null ? url : testServer + "img/" + url.substring(url.indexOf('/', 7) + 1);
    }

    public AppConfig() {
        // Runs after the field initializers, so these assignments replace the environment URLs.
        // The catalog image URLs and the per-environment host fields keep their values.
        if (testServer != null) {
            httpBase = httpsBase = httpBaseCurrent = httpsBaseCurrent = testServer + "wcs/";
            clickPhoneUrl = testServer + "track/phone.gif?";
            clickRegisterUrl = testServer + "track/phoneRegister.gif?";
            clickOrderUrl = testServer + "track/phoneOrder.gif?";
            knowledgeUrl = testServer + "knowledge/";
            emallUrl = testServer + "emall/";
            flightCurrentUrl = testServer + "flight/";
            flightOctCurrentUrl = testServer + "flight/oct/";
            hotelBaseUrl = testServer + "hotel/";
            updateUrl = downloadUrl = testServer + "download/";
        }

        // A second construction closes the earlier object's database, thread pool, HTTP client and
        // sound player before it makes new ones. instance still refers to the old object until
        // setInstance runs at the end.
        if (instance != null) {
            ((AppConfig) instance).release();
        }

        Logger.enabled = false;

        appContext = SuningBusinessTravelApplication.getInstance();

        // Without a context, preferences stays null and no device fields are filled, so the
        // put/get methods need a context-built object.
        if (appContext != null) {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);

            DeviceProfile.carrier = tm.getSimOperator();

            DeviceProfile.phoneNumber = tm.getLine1Number();

            DeviceProfile.sdkVersion = android.os.Build.VERSION.SDK;

            DeviceProfile.model = android.os.Build.MODEL;

            DeviceProfile.cpuAbi = android.os.Build.CPU_ABI;

            DeviceProfile.device = android.os.Build.DEVICE;

            DeviceProfile.brand = android.os.Build.BRAND;

            DeviceProfile.cpuInfo = readCpuInfo();

            preferences = appContext.getSharedPreferences("EbuyPreferences", Context.MODE_PRIVATE);
        }

        // Logs whatever DeviceProfile holds, filled just above when a context exists.
        logDeviceInfo();

        requestManager = new HttpClientManager();

        threadPool = new ThreadPool(20);

        clock = new SystemClock();

        sessionStore = new RegistryMap();

        dataStore = new BaseRecord();

        database = new TravelDatabaseHelper(appContext);

        soundPlayer = new SoundPlayer(appContext);

        // Opens the database during construction, so TravelDatabaseHelper's onCreate or onUpgrade
        // runs at startup rather than on the first query.
        database.getWritableDatabase();


        if (appContext != null) {
            screenDensity = appContext.getResources().getDisplayMetrics().densityDpi;
        }

        // Registered last, so getInstance returns this object only after all its resources exist.
        setInstance(this);
    }

    /**
     * Looks up the "userBean" entry in the session registry. If it is missing, it also opens
     * LogonActivity, so calling it can change the screen as well as returning false.
     */
    public static boolean isLoggedIn(Context context) {
        Registry registry = AppConfig.getInstance().getSessionStore();

        UserBean userInfo = (UserBean) registry.find("userBean");

        if (userInfo == null) {
            DeviceInfo.startActivity(context, LogonActivity.class);

            return false;
        } else {
            return true;
        }
    }

    private void logDeviceInfo() {
        Logger.warn(this, "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***");
        Logger.debug(this, "CARRIER      : " + DeviceProfile.carrier);
        Logger.debug(this, "PHONE_NUMBER : " + DeviceProfile.phoneNumber);
        Logger.debug(this, "SDK_VERSION  : " + DeviceProfile.sdkVersion);
        Logger.debug(this, "MODEL        : " + DeviceProfile.model);
        Logger.debug(this, "CPU_ABI      : " + DeviceProfile.cpuAbi);
        Logger.debug(this, "DEVICE       : " + DeviceProfile.device);
        Logger.debug(this, "BRAND        : " + DeviceProfile.brand);
        Logger.debug(this, DeviceProfile.cpuInfo);
        Logger.warn(this, "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***");
    }

    /**
     * Each field is null-checked, so calling this on a partly built object skips what is missing.
     */
    public void release() {
        if (database != null) {
            database.close();
        }

        if (threadPool != null) {
            threadPool.shutdown();
        }

        if (requestManager != null) {
            if (requestManager.getHttpClient() != null) {
                requestManager.getHttpClient().close();
            }
        }

        // soundPlayer is typed as Playable, and only the SoundPlayer implementation is released
        // here.
        if (soundPlayer instanceof SoundPlayer) {
            ((SoundPlayer) soundPlayer).release();
        }
    }


    /**
     * Keeps the proxy in proxyHost and hands it to the request manager, which applies it to later
     * requests.
     */
    public void setProxy(String _host, int _port) {
        proxyHost = new HttpHost(_host, _port);

        requestManager.setProxy(proxyHost);
    }

    /**
     * commit writes the edit synchronously; its boolean success result is ignored, as in
     * putBoolean.
     */
    public void putString(String k, String v) {
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(k, v);
        ed.commit();
    }


    public void putBoolean(String k, boolean v) {
        SharedPreferences.Editor ed = preferences.edit();
        ed.putBoolean(k, v);
        ed.commit();
    }

    public String getString(String key, String _default) {
        return preferences.getString(key, _default);
    }

    /**
     * Passing null to the request manager removes the proxy that setProxy installed.
     */
    public void clearProxy() {
        proxyHost = null;

        requestManager.setProxy(null);
    }

    public boolean getBoolean(String key, boolean _default) {
        return preferences.getBoolean(key, _default);
    }

    public HttpClientManager getRequestManager() {
        return requestManager;
    }

    public TravelDatabaseHelper getDatabase() {
        return database;
    }

    public Registry getSessionStore() {
        return sessionStore;
    }

    public TaskSubmitter getThreadPool() {
        return threadPool;
    }

    /**
     * Reads /proc/cpuinfo by running cat as a child process and reading its standard output. An
     * IOException is printed and the empty string is returned.
     */
    public String readCpuInfo() {
        String cpuInfo = "";

        try {
            Process pb = new ProcessBuilder(new String[]{"/system/bin/cat", "/proc/cpuinfo"}).start();

            InputStream is = pb.getInputStream();

            cpuInfo = DeviceInfo.readStream(is);

            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return cpuInfo;
    }

    /** 解密保存的用户名，密码 **/
    public String getSavedLogonInfo() {
        // Both values default to "" when nothing was saved, and they go to decrypt in this order.
        String userName = getString("logonAccount", "");
        String passWord = getString("logonPwd", "");

        String logonInfo = "";

        // Any exception from decrypt is printed, and the method then returns the empty string.
        try {
            logonInfo = PbeDesCipher.decrypt(userName, passWord);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return logonInfo;
    }
}
