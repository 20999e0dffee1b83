/*
 * Lets a tester choose ad channels and a global-replace switch, then save them and close the app
 * so the choices take effect. onCreate sets up the shared config manager and the views, restores
 * the saved switch state, loads the channel list from the SDK and then asks for the test config
 * asynchronously. The switch and selection held when the screen opened are the baseline that
 * saveAndRestart compares against, so an unchanged screen saves nothing. Saving and clearing each
 * go through a confirm dialog, write through the manager and then call its killApp.
 */
package xyz.calretra.amps.debuggertool.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import xyz.calretra.amps.debuggertool.R;
import xyz.calretra.amps.debuggertool.bean.ChannelInfoBean;
import xyz.calretra.amps.debuggertool.util.TestAdConfigManager;
import xyz.calretra.amps.debuggertool.view.adapter.ChannelAdapter;
import xyz.calretra.amps.model.config.response.AMPSConfigResponseModel;

/**
 * 广告全局预览Activity
 * 用于管理广告测试配置，支持全局替换功能
 */
public class AdTestingActivity extends BaseActivity {

    private static final String TAG = "AdTestingActivity";

    /**
     * Singleton shared with the rest of the tool; it holds the saved switch, the selected
     * channels, the original config backup and the applied test config.
     */
    private TestAdConfigManager configManager;

    // UI组件
    private SwitchCompat swGlobalReplace;
    private RecyclerView rvChannelList;
    private Button btnSelectAll;
    private Button btnSelectReverse;
    private Button btnSave;
    private Button btnClear;

    // 数据
    private ChannelAdapter channelAdapter;
    private List<ChannelInfoBean> channelList;
    /**
     * Stays null until the async request succeeds, and a null value blocks saving while the switch
     * is on.
     */
    private AMPSConfigResponseModel testConfig;

    // 用户操作记录（用于判断保存时是否有变化）
    private boolean initialSwitchState;      // 开关的初始状态
    /**
     * Set only in loadChannelListFromSDK, after the saved switch and selection are restored, so
     * restored values are not counted as user edits.
     */
    private List<String> initialSelectedIds; // 打开界面时的初始选中项

    @Override
    protected int getLayoutId() {
        return R.layout.amps_activity_ad_testing;
    }

    /**
     * Starts the screen from the given activity with a plain explicit intent and no extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AdTestingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("广告全局预览");

        Log.d(TAG, "[onCreate] 开始初始化...");

        // 初始化管理器
        configManager = TestAdConfigManager.getInstance();
        // The manager is initialised before the views are built and before any of its stored state
        // is read below.
        configManager.init(mAct);

        // 初始化视图
        initViews();
        
        // 恢复用户操作（从备份中读取）
        restoreUserOperations();

        // 加载配置和数据
        loadData();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        swGlobalReplace = findViewById(R.id.swGlobalReplace);
        rvChannelList = findViewById(R.id.rvChannelList);
        btnSelectAll = findViewById(R.id.btnSelectAll);
        btnSelectReverse = findViewById(R.id.btnSelectReverse);
        btnSave = findViewById(R.id.btnSave);
        btnClear = findViewById(R.id.btnClear);

        // 初始化适配器
        channelAdapter = new ChannelAdapter();
        rvChannelList.setAdapter(channelAdapter);

        // 设置开关监听（仅更新UI状态，不保存）
        swGlobalReplace.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 只更新UI，不保存到备份
        });

        // 设置渠道选中监听（仅更新UI状态，不保存）
        channelAdapter.setOnCheckedChangeListener((selectedIds, isAllSelected) -> {
            // 只更新UI，不保存到备份
        });

        // 按钮监听
        btnSelectAll.setOnClickListener(v -> channelAdapter.selectAll());
        // The selection listener above does nothing, so adapter changes are only read back when
        // Save is pressed.
        btnSelectReverse.setOnClickListener(v -> channelAdapter.selectReverse());
        btnSave.setOnClickListener(v -> saveAndRestart());
        btnClear.setOnClickListener(v -> clearData());
    }

    /**
     * 恢复用户操作（从备份中读取）
     */
    private void restoreUserOperations() {
        // 恢复开关状态
        boolean globalReplaceEnabled = configManager.isGlobalReplaceEnabled();
        // Restored before loadChannelListFromSDK captures initialSwitchState, so the saved value
        // becomes the starting point rather than a change.
        swGlobalReplace.setChecked(globalReplaceEnabled);

        // 选中状态将在加载渠道列表后恢复
        configManager.getSelectedChannels();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // 1. 从SDK提取渠道列表
        loadChannelListFromSDK();

        // 2. 请求测试配置（异步）
        loadTestConfig();
    }

    /**
     * 从SDK加载渠道列表
     */
    private void loadChannelListFromSDK() {
        Log.d(TAG, "[loadChannelListFromSDK] 加载渠道列表...");

        // A null or empty result shows a toast and skips the backup and the selection restore, but
        // still records the baseline.
        channelList = configManager.extractChannelListFromSDK();
        if (channelList == null || channelList.isEmpty()) {
            Log.w(TAG, "[loadChannelListFromSDK] 未找到渠道数据");
            Toast.makeText(this, "未找到渠道数据", Toast.LENGTH_SHORT).show();
            // The baseline is still taken before returning, so saving without edits counts as
            // no change.
            initialSwitchState = swGlobalReplace.isChecked();
            initialSelectedIds = new ArrayList<>(channelAdapter.getSelectedIds());
            return;
        }

        Log.d(TAG, "[loadChannelListFromSDK] 渠道列表加载成功，共 " + channelList.size() + " 个");
        // The list is set before the saved selection is applied, so the restored IDs land on rows
        // that exist.
        channelAdapter.setChannelList(channelList);

        // 保存原始配置到备份
        configManager.saveOriginalConfigIfNeeded();
        
        // 从备份中读取原始配置并打印
        AMPSConfigResponseModel originalConfig = configManager.getOriginalConfig();
        configManager.printConfigSummary(originalConfig, "SDK原始数据");

        // 恢复选中状态
        List<String> savedSelectedIds = configManager.getSelectedChannels();
        // An empty or missing saved selection leaves the adapter's own default selection
        // untouched.
        if (savedSelectedIds != null && !savedSelectedIds.isEmpty()) {
            channelAdapter.setSelectedIds(savedSelectedIds);
        }
        
        // 保存界面打开时的初始状态
        initialSwitchState = swGlobalReplace.isChecked();
        initialSelectedIds = new ArrayList<>(channelAdapter.getSelectedIds());
    }

    /**
     * 加载测试配置
     */
    private void loadTestConfig() {
        // The result is not awaited; if it fails, testConfig stays null and the screen keeps
        // working with the switch off.
        configManager.requestTestConfig(new TestAdConfigManager.TestConfigCallback() {
            @Override
            public void onSuccess(AMPSConfigResponseModel config) {
                // Assigned directly in the callback, before the UI-thread post, so a later save
                // can use it as soon as it has arrived.
                testConfig = config;
                runOnUiThread(() -> {
                    Log.d(TAG, "[loadTestConfig] 测试配置加载成功");
                    configManager.printConfigSummary(config, "测试数据(appId=TEST_APP_ID)");
                });
            }

            @Override
            public void onFailure(String errorMsg) {
                runOnUiThread(() -> {
                    Log.e(TAG, "[loadTestConfig] 测试配置加载失败: " + errorMsg);
                    // 不阻断用户流程，只记录日志
                });
            }
        });
    }

    /**
     * 保存并重启
     */
    private void saveAndRestart() {
        Log.d(TAG, "[saveAndRestart] 保存并重启...");

        boolean currentSwitchState = swGlobalReplace.isChecked();
        List<String> currentSelectedIds = channelAdapter.getSelectedIds();
        
        // 判断是否有变化
        boolean switchChanged = initialSwitchState != currentSwitchState;
        // The comparison ignores order, so reordering the same IDs is not a change.
        boolean selectedChanged = !isListEquals(initialSelectedIds, currentSelectedIds);
        
        // 如果没有任何变化，不执行任何操作
        if (!switchChanged && !selectedChanged) {
            // Example: opened with switch off and [a, b]; pressing Save with switch off and [b, a]
            // gives no change, so only this toast appears.
            Toast.makeText(this, "未操作", Toast.LENGTH_SHORT).show();
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle("保存并重启")
                .setMessage("确定要保存配置并重启应用吗？\n\n" +
                        "选中的渠道：" + currentSelectedIds.size() + " 个\n" +
                        "全局替换：" + (swGlobalReplace.isChecked() ? "开启" : "关闭"))
                .setPositiveButton("确定", (dialog, which) -> {
                    // Checked when the dialog is confirmed rather than when it opens, since the
                    // test config may arrive in between; returning here saves nothing.
                    if (swGlobalReplace.isChecked() && testConfig == null) {
                        Toast.makeText(this, "测试配置未加载", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 1. 保存用户操作到备份
                    configManager.saveGlobalReplaceEnabled(swGlobalReplace.isChecked());
                    // Both values are written before applyTestConfig, so they stay stored even
                    // when applying reports failure.
                    configManager.saveSelectedChannels(currentSelectedIds);

                    // 2. 应用测试配置到缓存
                    AMPSConfigResponseModel configToApply = swGlobalReplace.isChecked() ? testConfig : null;
                    // With the switch on, testConfig has already been checked as loaded above;
                    // with the switch off, the call gets null.
                    boolean success = configManager.applyTestConfig(configToApply, currentSelectedIds);

                    // The app is only closed when applying succeeded; on failure the user stays on
                    // the screen.
                    if (success) {
                        Toast.makeText(this, "配置已保存，即将关闭应用", Toast.LENGTH_SHORT).show();
                        // 3. 关闭应用
                        configManager.killApp(this);
                    } else {
                        Toast.makeText(this, "配置保存失败", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 比较两个列表是否相等
     */
    private boolean isListEquals(List<String> list1, List<String> list2) {
        // Two nulls are equal, and one null is not. Lists of equal size are then compared as sets,
        // so [a, a, b] and [a, b, b] count as equal.
        if (list1 == null && list2 == null) return true;
        if (list1 == null || list2 == null) return false;
        if (list1.size() != list2.size()) return false;
        
        Set<String> set1 = new HashSet<>(list1);
        Set<String> set2 = new HashSet<>(list2);
        return set1.equals(set2);
    }

    /**
     * 清除所有数据
     */
    private void clearData() {
        Log.d(TAG, "[clearData] 清除测试数据...");

        // Nothing is cleared unless the user confirms; confirming clears everything and closes the
        // app, with no change check.
        new AlertDialog.Builder(this)
                .setTitle("清除数据")
                .setMessage("确定要清除所有测试数据吗？\n\n" +
                        "将清除：\n" +
                        "• 开关状态\n" +
                        "• 渠道选择\n" +
                        "• 测试配置缓存\n\n" +
                        "清除后将关闭应用")
                .setPositiveButton("确定", (dialog, which) -> {
                    // 1. 清除所有测试数据
                    configManager.clearTestData();

                    Toast.makeText(this, "数据已清除，即将关闭应用", Toast.LENGTH_SHORT).show();

                    // 2. 关闭应用
                    configManager.killApp(this);
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
