/*
 * Hosts four bottom-tab fragments in one container and switches between them by showing one and
 * hiding the rest, so each fragment keeps its views and state. onCreate reuses fragments that the
 * FragmentManager restored under their tags, adds only the missing ones, then selects the home
 * tab. Clicks and setSelectedTab both go through switchTab, which updates currentTab, fragment
 * visibility, lifecycle caps and the tab bar together. Back presses use a two-press exit guarded
 * by a flag that a delayed Runnable clears.
 */
package com.bravalio.fwtj.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.fragment.GalleryFragment;
import com.bravalio.fwtj.android.fragment.HomeFragment;
import com.bravalio.fwtj.android.fragment.MineFragment;
import com.bravalio.fwtj.android.fragment.TaskFragment;

/**
 * 首页 - 底部导航容器Activity
 *
 * 功能：
 * - 底部4个Tab
 * - 使用FragmentTransaction管理Fragment切换，保证Fragment状态保留
 * - Tab选中时切换图标、文字颜色和背景
 * - 返回键二次按退出（2秒内连续按两次返回键退出应用）
 *
 * 逻辑摘要：
 * - 首次进入默认选中Tab0（首页），直接加载缺失的Fragment
 * - 切换Fragment时仅hide/show操作
 * - 通过findFragmentByTag恢复已存在的Fragment，防止重复创建
 * - 选中Tab的图标为true版本，未选中为false版本；选中时文字变色、加粗并显示选中背景
 */
public class MainActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Tag for each fragment, indexed by the TAB_ constants; the lookups in onCreate only find a
     * fragment if these tags match the ones used when it was added.
     */
    private static final String[] FRAGMENT_TAGS = {"home", "inventory", "task", "mine"};

    public static final int TAB_HOME = 0;
    public static final int TAB_INVENTORY = 1;
    public static final int TAB_TASK = 2;
    public static final int TAB_MINE = 3;

    private LinearLayout tabHome, tabInventory, tabTask, tabMine;
    private ImageView ivTabHome, ivTabInventory, ivTabTask, ivTabMine;
    private TextView tvTabHome, tvTabInventory, tvTabTask, tvTabMine;

    /**
     * One fragment per tab, filled in onCreate from restored fragments or new instances; switchTab
     * walks every entry, so none may be null when it runs.
     */
    private Fragment[] fragments = new Fragment[4];
    private int currentTab = TAB_HOME;

    /**
     * Set by the first back press and cleared 2000 ms later by a callback posted to the
     * main-thread handler.
     */
    private boolean isExit = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    private static final int COLOR_TAB_TRUE = 0xFF93AB5F;
    private static final int COLOR_TAB_FALSE = 0xFF000000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initViews();
        setListeners();

        // After recreation the FragmentManager has already restored the fragments it held, so
        // looking them up by tag avoids stacking a second copy of each into the container.
        FragmentManager fm = getSupportFragmentManager();
        Fragment foundHome = fm.findFragmentByTag(FRAGMENT_TAGS[TAB_HOME]);
        Fragment foundInventory = fm.findFragmentByTag(FRAGMENT_TAGS[TAB_INVENTORY]);
        Fragment foundTask = fm.findFragmentByTag(FRAGMENT_TAGS[TAB_TASK]);
        Fragment foundMine = fm.findFragmentByTag(FRAGMENT_TAGS[TAB_MINE]);

        fragments[TAB_HOME] = foundHome != null ? foundHome : new HomeFragment();
        fragments[TAB_INVENTORY] = foundInventory != null ? foundInventory : new GalleryFragment();
        fragments[TAB_TASK] = foundTask != null ? foundTask : new TaskFragment();
        fragments[TAB_MINE] = foundMine != null ? foundMine : new MineFragment();

        FragmentTransaction ft = fm.beginTransaction();
        if (foundHome == null) {
            ft.add(R.id.fl_container, fragments[TAB_HOME], FRAGMENT_TAGS[TAB_HOME]);
        }
        if (foundInventory == null) {
            ft.add(R.id.fl_container, fragments[TAB_INVENTORY], FRAGMENT_TAGS[TAB_INVENTORY]);
        }
        if (foundTask == null) {
            ft.add(R.id.fl_container, fragments[TAB_TASK], FRAGMENT_TAGS[TAB_TASK]);
        }
        if (foundMine == null) {
            ft.add(R.id.fl_container, fragments[TAB_MINE], FRAGMENT_TAGS[TAB_MINE]);
        }
        // Commits synchronously so all four fragments are attached before switchTab issues its
        // show/hide transaction; the state-loss variant does not throw if state has already been
        // saved.
        ft.commitNowAllowingStateLoss();

        // 默认选中首页（Fragment已在上方添加）
        switchTab(TAB_HOME);
    }

    private void initViews() {
        tabHome = findViewById(R.id.tab_home);
        tabInventory = findViewById(R.id.tab_inventory);
        tabTask = findViewById(R.id.tab_task);
        tabMine = findViewById(R.id.tab_mine);

        ivTabHome = findViewById(R.id.iv_tab_home);
        ivTabInventory = findViewById(R.id.iv_tab_rank);
        ivTabTask = findViewById(R.id.iv_tab_task);
        ivTabMine = findViewById(R.id.iv_tab_mine);

        tvTabHome = findViewById(R.id.tv_tab_home);
        tvTabInventory = findViewById(R.id.tv_tab_rank);
        tvTabTask = findViewById(R.id.tv_tab_task);
        tvTabMine = findViewById(R.id.tv_tab_mine);
    }

    private void setListeners() {
        tabHome.setOnClickListener(this);
        tabInventory.setOnClickListener(this);
        tabTask.setOnClickListener(this);
        tabMine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click on the tab that is already selected is ignored, so no transaction or UI refresh
        // runs for it.
        int id = v.getId();
        if (id == R.id.tab_home) {
            if (currentTab != TAB_HOME) {
                switchTab(TAB_HOME);
            }
        } else if (id == R.id.tab_inventory) {
            if (currentTab != TAB_INVENTORY) {
                switchTab(TAB_INVENTORY);
            }
        } else if (id == R.id.tab_task) {
            if (currentTab != TAB_TASK) {
                switchTab(TAB_TASK);
            }
        } else if (id == R.id.tab_mine) {
            if (currentTab != TAB_MINE) {
                switchTab(TAB_MINE);
            }
        }
    }

    /**
     * 切换Fragment显示
     * @param tabIndex 目标Tab索引
     */
    public void switchTab(int tabIndex) {
        // No range check here: an index outside 0..3 hides all four fragments and draws every tab
        // as unselected; setSelectedTab is the entry point that checks the range.
        currentTab = tabIndex;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // The selected fragment is shown and allowed up to RESUMED, and every other one is hidden
        // and capped at STARTED, so only the visible tab is resumed while hidden tabs are paused
        // but not stopped.
        for (int i = 0; i < fragments.length; i++) {
            if (i == tabIndex) {
                ft.show(fragments[i]).setMaxLifecycle(fragments[i], Lifecycle.State.RESUMED);
            } else {
                ft.hide(fragments[i]).setMaxLifecycle(fragments[i], Lifecycle.State.STARTED);
            }
        }
        // Commits asynchronously and tolerates a call after state is saved; the tab bar below is
        // updated at once, before this transaction executes.
        ft.commitAllowingStateLoss();

        updateTabUI(tabIndex);
    }

    /**
     * 更新Tab选中UI状态（图标、文字颜色、背景）
     * @param selectedTab 当前选中的Tab索引
     */
    private void updateTabUI(int selectedTab) {
        // Tab背景
        tabHome.setBackgroundResource(selectedTab == TAB_HOME ? R.drawable.bg_tab_selected : 0);
        // A resource id of 0 clears the background, so only the selected tab keeps
        // bg_tab_selected.
        tabInventory.setBackgroundResource(selectedTab == TAB_INVENTORY ? R.drawable.bg_tab_selected : 0);
        tabTask.setBackgroundResource(selectedTab == TAB_TASK ? R.drawable.bg_tab_selected : 0);
        tabMine.setBackgroundResource(selectedTab == TAB_MINE ? R.drawable.bg_tab_selected : 0);

        // 首页
        ivTabHome.setImageResource(selectedTab == TAB_HOME ? R.mipmap.ic_home_true : R.mipmap.ic_home_false);
        tvTabHome.setTextColor(selectedTab == TAB_HOME ? COLOR_TAB_TRUE : COLOR_TAB_FALSE);
        // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL, so only the selected label is bold;
        // each block here follows the same selected or unselected pattern for icon, color and
        // weight.
        tvTabHome.setTypeface(null, selectedTab == TAB_HOME ? 1 : 0);

        // 库存
        ivTabInventory.setImageResource(selectedTab == TAB_INVENTORY ? R.mipmap.ic_tj_true : R.mipmap.ic_tj_false);
        tvTabInventory.setTextColor(selectedTab == TAB_INVENTORY ? COLOR_TAB_TRUE : COLOR_TAB_FALSE);
        tvTabInventory.setTypeface(null, selectedTab == TAB_INVENTORY ? 1 : 0);

        // 任务
        ivTabTask.setImageResource(selectedTab == TAB_TASK ? R.mipmap.ic_b_true : R.mipmap.ic_b_false);
        tvTabTask.setTextColor(selectedTab == TAB_TASK ? COLOR_TAB_TRUE : COLOR_TAB_FALSE);
        tvTabTask.setTypeface(null, selectedTab == TAB_TASK ? 1 : 0);

        // 我的
        ivTabMine.setImageResource(selectedTab == TAB_MINE ? R.mipmap.ic_my_true : R.mipmap.ic_my_false);
        tvTabMine.setTextColor(selectedTab == TAB_MINE ? COLOR_TAB_TRUE : COLOR_TAB_FALSE);
        tvTabMine.setTypeface(null, selectedTab == TAB_MINE ? 1 : 0);
    }

    /**
     * 供外部调用的切换方法
     */
    public void setSelectedTab(int tabIndex) {
        // Accepts only TAB_HOME through TAB_MINE and skips the current tab, so an invalid or
        // repeated request changes nothing.
        if (tabIndex >= TAB_HOME && tabIndex <= TAB_MINE && tabIndex != currentTab) {
            switchTab(tabIndex);
        }
    }

    @Override
    public void onBackPressed() {
        // The first press sets the flag, shows a toast and schedules its reset; a second press
        // inside that window reaches super.onBackPressed. Example: presses at 0 ms and 1500 ms
        // exit, while presses at 0 ms and 2500 ms each only show the toast.
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            super.onBackPressed();
        }
    }

}
