/*
 * Supplies the text and arithmetic helpers UpdateDialog uses for its title, size and progress,
 * plus null-tolerant dispatchers that turn button clicks into UpdateDialogListener calls, with
 * type 1 for the market button and 2 for in-app download. The change-log formatters work on their
 * own and add a default tag to lines that lack one.
 */
package com.bravalio.fwtj.android.dialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 升级提示弹窗相关工具：标题拼接、百分比计算与进度文案拼装、优化条文前缀补齐。
 * 布局与 Builder 见同包 {@link UpdateDialog}。
 */
public final class UpdateDialogHelper {

    /**
     * 弹窗按钮回调，下载进度可用 {@link UpdateDialog#setProgressPercent(long)} 刷新。
     * {@link #onConfirmUpdate(int)} 不是「下载完成」回调，只表示用户点了更新按钮。
     */
    public interface UpdateDialogListener {
        /**
         * 用户点击更新按钮
         * 1 市场下载 2 应用内下载
         */
        void onConfirmUpdate(int type);

        /**
         * UpdateDialog calls this after dismissing itself from the cancel button.
         */
        void onCancelUpdate();
    }

    /** 条目开头若已带有【xxx】形式前缀则不再拼接默认前缀 */
    private static final Pattern LOG_PREFIX_PATTERN = Pattern.compile("^【[\\u4e00-\\u9fa5A-Za-z0-9]{1,6}】");
    /**
     * Prepended when LOG_PREFIX_PATTERN finds no leading bracketed tag of one to six ideographs,
     * letters or digits.
     */
    private static final String DEFAULT_PREFIX = "【优化】";

    private UpdateDialogHelper() {
    }

    public static String formatVersionTitle(String versionName) {
        // Null, empty and whitespace-only names all give the bare title; otherwise the trimmed
        // name is appended, e.g. " 2.1 " ends the title with "V 2.1".
        if (isEmpty(versionName) || getTrimmedLength(versionName) == 0) {
            return "发现新版本";
        }
        return "发现新版本，V " + versionName.trim();
    }

    public static String formatUpdateSize(int sizeMB) {
        return "本次更新大小" + sizeMB + "M";
    }

    /**
     * @param totalBytes 下载包总大小（字节），换算为 MiB 后写入文案
     */
    public static String formatUpdateSizeFromBytes(long totalBytes) {
        if (totalBytes <= 0) {
            return formatUpdateSize(0);
        }
        // Long division then truncation to whole MiB; 5,242,880 bytes gives 5.
        return formatUpdateSize((int) (totalBytes / (1024L * 1024L)));
    }

    public static String buildProgressText(int percent) {
        // Out-of-range input is clamped, e.g. 120 gives "100%" and -3 gives "0%".
        int p = Math.max(0, Math.min(100, percent));
        return p + "%";
    }

    /**
     * @return 0～100；总字节未知时返回 0
     */
    public static int calcProgressPercent(long downloadedBytes, long totalBytes) {
        if (totalBytes <= 0) {
            return 0;
        }
        if (downloadedBytes <= 0) {
            return 0;
        }
        // Counts at or beyond the total report 100.
        if (downloadedBytes >= totalBytes) {
            return 100;
        }
        // Multiplying before dividing keeps the fraction: 3 of 7 bytes is 300 / 7 = 42, whereas 3
        // / 7 * 100 would be 0.
        return (int) ((downloadedBytes * 100L) / totalBytes);
    }

    /**
     * 单条更新说明：trim，空则返回空串；若未以【】标签开头则加上默认前缀【优化】
     */
    public static String formatUpdateLogLine(String item) {
        if (item == null) {
            return "";
        }
        String t = item.trim();
        if (t.isEmpty()) {
            return "";
        }
        // The pattern is anchored, so only the start is checked: "【新增】xx" is kept as is, while
        // "修复闪退" gets DEFAULT_PREFIX.
        if (LOG_PREFIX_PATTERN.matcher(t).find()) {
            return t;
        }
        return DEFAULT_PREFIX + t;
    }

    /**
     * 批量格式化，过滤空条目
     */
    public static List<String> formatUpdateLogList(List<String> rawLines) {
        List<String> out = new ArrayList<>();
        if (rawLines == null || rawLines.isEmpty()) {
            return out;
        }
        for (String line : rawLines) {
            String f = formatUpdateLogLine(line);
            // Null and blank entries come back as "" and are dropped, so the output can be shorter
            // than the input.
            if (!f.isEmpty()) {
                out.add(f);
            }
        }
        return out;
    }

    public static void dispatchConfirmClick(UpdateDialogListener l) {
        // A null listener makes each dispatcher a no-op.
        if (l != null) {
            l.onConfirmUpdate(1);
        }
    }

    public static void dispatchConfirmClickApk(UpdateDialogListener l) {
        if (l != null) {
            l.onConfirmUpdate(2);
        }
    }

    public static void dispatchCancelClick(UpdateDialogListener l) {
        if (l != null) {
            l.onCancelUpdate();
        }
    }

    private static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** 去除首尾空白字符后的长度 */
    private static int getTrimmedLength(CharSequence s) {
        if (s == null) {
            return 0;
        }
        int start = 0;
        int end = s.length();
        // Skips Character.isWhitespace characters from both ends; an all-whitespace string gives
        // 0.
        while (start < end && Character.isWhitespace(s.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return end - start;
    }
}
