package com.engine.turbo.core.sdk.ad;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.engine.turbo.core.d.c.o;
import com.engine.turbo.core.d.c.r;
import com.engine.turbo.core.sdk.storage.KeyValueStore;
import com.engine.turbo.core.util.SizeUtils;

/**
 * Ad Text Utils
 *
 * public static void saveAdValue(o args);
 * public static r measureLabel(o args);
 * public static o parseSizeThree(String format);
 * public static r loadAdValue(r args);
 * public static o parseSizeOne(String format);
 * public static o parseSizeTwo(String format);
 */
public class AdTextUtils {

  //save and load Database Key prefix
  private static final String AD_DB_KEY_PREFIX = "AD_DB_KEY_";

  /**
   * 存储广告数据
   * @param args 参数为 key 和 value，key 为空时不存储，value 为空时存空字符串
   */
  public static void saveAdValue(o args) {
    // A missing key or value reads as "", so a missing key means nothing is stored.
    String key = args.g("key").j("");
    String value = args.g("value").j("");
    if (TextUtils.isEmpty(key)) {
      return;
    }
    if (TextUtils.isEmpty(value)) {
      // Stored as prefix plus key, e.g. key "foo" becomes "AD_DB_KEY_foo". loadAdValue must use
      // the same prefix.
      KeyValueStore.getInstance().put(AD_DB_KEY_PREFIX + key, "");
    } else {
      KeyValueStore.getInstance().put(AD_DB_KEY_PREFIX + key, value);
    }
  }

  /**
   * 用于测量label占用的宽度
   * @param args 参数为 label 文字，fontSize 字体大小，fontBlod 不为空时使用粗体
   * @return 文字宽度，label 为空或 fontSize 为 0 时返回 0
   */
  public static r measureLabel(o args) {
    String label = args.g("label").j("");
    double fontSize = args.g("fontSize").o(0.0);
    String isFontBold = args.g("fontBlod").j("");
    // Only exactly 0 is rejected. A negative fontSize still goes on to measurement.
    if (TextUtils.isEmpty(label) || fontSize == 0) {
      return r.i0(0);
    }
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Any non-empty fontBlod string, including "false" or "0", selects bold.
    if (!TextUtils.isEmpty(isFontBold)) {
      paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }
    // Paint text size is in pixels, so the returned width is in pixels at this size.
    paint.setTextSize((float) fontSize);
    float width = paint.measureText(label);
    return r.u(width);
  }

  /**
   * 解析尺寸，返回含 width 和 height 的表
   */
  public static o parseSizeThree(String format) {
    o array = new o();
    float[] size = SizeUtils.parseSizeThree(format);
    // Relies on the SizeUtils array holding at least two entries: index 0 is width, index 1 is
    // height.
    array.b("width", size[0]);
    array.b("height", size[1]);
    return array;
  }

  /**
   * 读取广告数据，key 为空时返回空字符串
   */
  public static r loadAdValue(r args) {
    String key = args.j("");
    if (!TextUtils.isEmpty(key)) {
      return r.o(KeyValueStore.getInstance().get(AD_DB_KEY_PREFIX + key, ""));
    } else {
      return r.o("");
    }
  }

  /**
   * 解析尺寸，返回含 width 和 height 的表
   */
  public static o parseSizeOne(String format) {
    o array = new o();
    float[] size = SizeUtils.parseSizeOne(format);
    array.b("width", size[0]);
    array.b("height", size[1]);
    return array;
  }

  /**
   * 解析尺寸，返回含 width 和 height 的表
   */
  public static o parseSizeTwo(String format) {
    o array = new o();
    float[] size = SizeUtils.parseSizeTwo(format);
    array.b("width", size[0]);
    array.b("height", size[1]);
    return array;
  }
}
