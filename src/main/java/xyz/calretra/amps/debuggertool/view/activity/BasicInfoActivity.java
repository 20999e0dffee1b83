/*
 * Builds a read-only diagnostics screen listing app, SDK, device, system, network, SDK privacy and
 * permission facts. initData fills a flat list in which rows made with a title and true act as
 * section headers and the rest are label/value rows. The privacy and permission rows hold 1 or 0
 * from two lookup helpers. initAdapter then hands that list to the adapter in a vertical
 * RecyclerView with dividers. All rows are collected once in onCreate and are not refreshed while
 * the screen is open.
 */
package xyz.calretra.amps.debuggertool.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.debuggertool.R;
import xyz.calretra.amps.debuggertool.bean.BasicInfoBean;
import xyz.calretra.amps.debuggertool.view.adapter.BasicInfoAdapter;
import xyz.calretra.common.info.DeviceInfo;

public class BasicInfoActivity extends BaseActivity {

    private RecyclerView rvBasicInfo;

    /**
     * Built once in initAdapter over the same list instance that initData filled.
     */
    private BasicInfoAdapter expandableAdapter;
    private List<BasicInfoBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.amps_activity_basic_info;
    }

    public static void startActivity(Activity activity){
        Intent intent = new Intent(activity, BasicInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before initData because the helpers and DeviceInfo all read mAct.
        mAct = this;

        setTitle("基本信息");

        rvBasicInfo = findViewById(R.id.rvBasicInfo);

        // The data must be collected before the adapter is built, since the adapter receives the
        // list as it is at that moment.
        initData();

        initAdapter();
    }

    private void initData() {
        // One try block covers every row, so an exception stops all later rows from being added
        // but keeps those already in the list.
        try {
            // The two-argument form with true is used for each section header.
            list.add(new BasicInfoBean("基本信息",true));
            list.add(new BasicInfoBean("应用包名", getPackageName()));
            // getPackageInfo with flag 0 runs twice, once for the name and once for the code; a
            // lookup failure jumps to the catch below.
            list.add(new BasicInfoBean("应用版本名", getPackageManager().getPackageInfo(getPackageName(),0).versionName));
            list.add(new BasicInfoBean("应用版本号", getPackageManager().getPackageInfo(getPackageName(),0).versionCode+""));
            list.add(new BasicInfoBean("AppID", AMPSSDK.getInitConfig().getAppId()));
            list.add(new BasicInfoBean("SDK版本", AMPSSDK.getSdkVersion()));
            list.add(new BasicInfoBean("Debugger UI版本", "1.0.1"));
            list.add(new BasicInfoBean("是否初始化", AMPSSDK.isInit() ? "是" : "否"));

            list.add(new BasicInfoBean("设备信息", true));
            list.add(new BasicInfoBean("品牌", Build.BRAND));
            list.add(new BasicInfoBean("型号", Build.MODEL));
            // A null or empty OAID is shown as "-" instead of a blank value.
            String deviceOaid = DeviceInfo.getInstance(mAct).getOaid();
            list.add(new BasicInfoBean("OAID", TextUtils.isEmpty(deviceOaid) ? "-" : deviceOaid));
            list.add(new BasicInfoBean("Android ID", getAndroidId(mAct)));

            list.add(new BasicInfoBean("系统信息", true));
            list.add(new BasicInfoBean("系统版本名", Build.VERSION.RELEASE));
            list.add(new BasicInfoBean("系统版本号", Build.VERSION.SDK_INT+""));
            list.add(new BasicInfoBean("系统语言", Locale.getDefault().getLanguage()));
            list.add(new BasicInfoBean("系统时区", TimeZone.getDefault().getID()));

            list.add(new BasicInfoBean("网络信息", true));
            // Reports "无网络" when the network-state permission is missing or nothing is connected.
            list.add(new BasicInfoBean("网络类型", getNetworkType(mAct)));
            // An empty string here means no non-loopback IPv4 address was found.
            list.add(new BasicInfoBean("IP地址", getIpAddress()));

            list.add(new BasicInfoBean("SDK隐私配置", true));
            // Each privacy row holds 1 for enabled and 0 for disabled, as returned by
            // getSDKPrivacyConfig.
            list.add(new BasicInfoBean("isCanUsePhoneState", getSDKPrivacyConfig("isCanUsePhoneState")));
            list.add(new BasicInfoBean("isSupportPersonalized", getSDKPrivacyConfig("isSupportPersonalized")));
            list.add(new BasicInfoBean("isCanUseLocation", getSDKPrivacyConfig("isCanUseLocation")));
            list.add(new BasicInfoBean("isCanUseWifiState", getSDKPrivacyConfig("isCanUseWifiState")));
            list.add(new BasicInfoBean("isCanUseOaid", getSDKPrivacyConfig("isCanUseOaid")));
            list.add(new BasicInfoBean("isCanUseAppList", getSDKPrivacyConfig("isCanUseAppList")));
            list.add(new BasicInfoBean("isCanUseAndroidId", getSDKPrivacyConfig("isCanUseAndroidId")));
            list.add(new BasicInfoBean("isCanUseMacAddress", getSDKPrivacyConfig("isCanUseMacAddress")));
            list.add(new BasicInfoBean("isCanUseWriteExternal", getSDKPrivacyConfig("isCanUseWriteExternal")));
            list.add(new BasicInfoBean("isCanUseShakeAd", getSDKPrivacyConfig("isCanUseShakeAd")));
            list.add(new BasicInfoBean("isCanUseRecordAudio", getSDKPrivacyConfig("isCanUseRecordAudio")));
            list.add(new BasicInfoBean("isCanUseIP", getSDKPrivacyConfig("isCanUseIP")));
            list.add(new BasicInfoBean("isCanUseSimOperator", getSDKPrivacyConfig("isCanUseSimOperator")));

            list.add(new BasicInfoBean("权限设置", true));
            // Each permission row holds the 1/0 result of getPermissionGranted for its label.
            list.add(new BasicInfoBean("网络", getPermissionGranted("网络")));
            list.add(new BasicInfoBean("读取手机状态", getPermissionGranted("读取手机状态")));
            list.add(new BasicInfoBean("获取网络状态", getPermissionGranted("获取网络状态")));
            list.add(new BasicInfoBean("写入外部储存", getPermissionGranted("写入外部储存")));
            list.add(new BasicInfoBean("获取wifi状态", getPermissionGranted("获取wifi状态")));
            list.add(new BasicInfoBean("获取大致位置", getPermissionGranted("获取大致位置")));
            list.add(new BasicInfoBean("获取安装信息", getPermissionGranted("获取安装信息")));
            list.add(new BasicInfoBean("get tasks", getPermissionGranted("get tasks")));
            list.add(new BasicInfoBean("获取精确位置", getPermissionGranted("获取精确位置")));
            list.add(new BasicInfoBean("wake lock", getPermissionGranted("wake lock")));
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Maps a key string to the matching privacy getter and turns the boolean into 1 or 0. An
     * unknown key also returns 0, the same as a disabled flag, so a misspelled key shows as "off".
     * The init config is fetched again for each key.
     */
    private int getSDKPrivacyConfig(String key) {
        switch (key) {
            case "isCanUsePhoneState":
                return AMPSSDK.getInitConfig().getPrivacyConfig().isCanUsePhoneState() ? 1 : 0;
            case "isSupportPersonalized":
                return AMPSSDK.getInitConfig().getPrivacyConfig().isSupportPersonalized() ? 1 : 0;
            case "isCanUseLocation":
                return AMPSSDK.getInitConfig().getPrivacyConfig().isCanUseLocation() ? 1 : 0;
            case "isCanUseWifiState":
                return AMPSSDK.getInitConfig().getPrivacyConfig().isCanUseWifiState() ? 1 : 0;
            case "isCanUseOaid":
                return AMPSSDK.getInitConfig().getPrivacyConfig().isCanUseOaid() ? 1 : 0;
            case "isCanUseAppList":
                return AMPSSDK.getInitConfig().getPrivacyConfig().isCanUseAppList() ? 1 : 0;
            case "isCanUseAndroidId":
                return AMPSSDK.getInitConfig().getPrivacyConfig().isCanUseAndroidId() ? 1 : 0;
            case "isCanUseMacAddress":
                return AMPSSDK.getInitConfig().getPrivacyConfig().isCanUseMacAddress() ? 1 : 0;
            case "isCanUseWriteExternal":
                return AMPSSDK.getInitConfig().getPrivacyConfig().isCanUseWriteExternal() ? 1 : 0;
            case "isCanUseShakeAd":
                return AMPSSDK.getInitConfig().getPrivacyConfig().isCanUseShakeAd() ? 1 : 0;
            case "isCanUseRecordAudio":
                return AMPSSDK.getInitConfig().getPrivacyConfig().isCanUseRecordAudio() ? 1 : 0;
            case "isCanUseIP":
                return AMPSSDK.getInitConfig().getPrivacyConfig().isCanUseIP() ? 1 : 0;
            case "isCanUseSimOperator":
                return AMPSSDK.getInitConfig().getPrivacyConfig().isCanUseSimOperator() ? 1 : 0;
            default:
                return 0;
        }
    }

    private int getPermissionGranted(String permission) {
        int granted = -1;  // 未知项按未授权处理
        // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so a
        // denied permission and an unlisted label both end up as 0 in the return below.
        switch (permission) {
            case "网络":
                granted = ContextCompat.checkSelfPermission(mAct, android.Manifest.permission.INTERNET);
                break;
            case "读取手机状态":
                granted = ContextCompat.checkSelfPermission(mAct, android.Manifest.permission.READ_PHONE_STATE);
                break;
            case "获取网络状态":
                granted = ContextCompat.checkSelfPermission(mAct, android.Manifest.permission.ACCESS_NETWORK_STATE);
                break;
            case "写入外部储存":
                granted = ContextCompat.checkSelfPermission(mAct, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case "获取wifi状态":
                granted = ContextCompat.checkSelfPermission(mAct, Manifest.permission.ACCESS_WIFI_STATE);
                break;
            case "获取大致位置":
                granted = ContextCompat.checkSelfPermission(mAct, android.Manifest.permission.ACCESS_COARSE_LOCATION);
                break;
            case "获取安装信息":
                granted = ContextCompat.checkSelfPermission(mAct, android.Manifest.permission.REQUEST_INSTALL_PACKAGES);
                break;
            case "get tasks":
                granted = ContextCompat.checkSelfPermission(mAct, android.Manifest.permission.GET_TASKS);
                break;
            case "获取精确位置":
                granted = ContextCompat.checkSelfPermission(mAct, android.Manifest.permission.ACCESS_FINE_LOCATION);
                break;
            case "wake lock":
                granted = ContextCompat.checkSelfPermission(mAct, android.Manifest.permission.WAKE_LOCK);
                break;
        }
        // 已授权返回 1，未授权（-1）返回 0，其他值原样返回
        return granted == PackageManager.PERMISSION_GRANTED ? 1 :
                (granted == -1 ? 0 : granted);
    }

    /**
     * A vertical, non-reversed layout keeps the rows in the order initData added them.
     */
    private void initAdapter() {
        expandableAdapter = new BasicInfoAdapter(mAct, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false);
        rvBasicInfo.setLayoutManager(layoutManager);
        rvBasicInfo.addItemDecoration(new DividerItemDecoration(mAct, DividerItemDecoration.VERTICAL));
        rvBasicInfo.setAdapter(expandableAdapter);
    }

    /**
     * 获取 Android ID
     */
    public String getAndroidId(Context context) {
        // Reads ANDROID_ID from the secure settings of the given context and returns it unchanged.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取网络类型
     */
    public String getNetworkType(Context context) {
        // The network-state permission is checked first, so without it the default text is
        // returned even on a live connection.
        String netType = "无网络";  // 默认没有网络
        if (context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // The type name is the connectivity type name of the active network, for example
                // "WIFI" or "MOBILE".
                netType = networkInfo.getTypeName();
            }
        }
        return netType;
    }

    /**
     * 获取 IP 地址
     */
    public String getIpAddress() {
        // Collects addresses from every interface that is up and not loopback, then returns the
        // first IPv4 one. A SocketException falls through to the empty result.
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // 收集所有已启用且非回环网卡的地址，后加入的排在前面
            LinkedList<InetAddress> addrs = new LinkedList<InetAddress>();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                if (intf.isUp() && !intf.isLoopback()) {
                    Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // Adding at the front reverses the order: interfaces giving a1, a2 and
                        // then b1 produce [b1, a2, a1], so the last address enumerated is checked
                        // first.
                        addrs.addFirst(inetAddress);
                    }
                }
            }
            for (InetAddress addr : addrs) {
                if (!addr.isLoopbackAddress()) {
                    String sAddr = addr.getHostAddress();
                    boolean isIPv4 = sAddr.indexOf(':') < 0;
                    if (isIPv4)
                        return sAddr;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached when no IPv4 address exists or enumeration threw, which yields an empty string
        // rather than null.
        return "";
    }
}
