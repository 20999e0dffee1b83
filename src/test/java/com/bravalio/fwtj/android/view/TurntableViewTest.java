/*
 * Checks what TurntableView draws for three prizes. RecordingCanvas overrides drawArc, drawBitmap
 * and drawText to log each call as a string instead of drawing. The test redraws until the icon
 * has arrived, then compares the whole log. Three prizes give three 120-degree sectors from -90,
 * then the one icon (only the first prize has an icon URL), then every prize name in order.
 */
package com.bravalio.fwtj.android.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.bravalio.fwtj.android.bean.WheelInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import support.Await;
import support.Stubs;

@RunWith(RobolectricTestRunner.class)
public class TurntableViewTest {

    /** Keeps the sectors (start and sweep angle), icons (width) and texts drawn into it. */
    private static class RecordingCanvas extends Canvas {
        final List<String> calls = new ArrayList<>();

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            // Angles are rounded so float error cannot break the string comparison.
            calls.add("arc " + Math.round(startAngle) + "+" + Math.round(sweepAngle) + " in " + oval.toShortString());
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            calls.add("icon " + bitmap.getWidth());
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            calls.add("text " + text);
        }
    }

    @Test
    public void drawsOneSectorIconAndNamePerPrize() {
        TurntableView wheel = new TurntableView(RuntimeEnvironment.getApplication());
        // The first prize has an icon URL, the second an empty icon and the third no icon field,
        // so exactly one icon is expected.
        List<WheelInfoBean.Prize> prizes = new Gson().fromJson(
                "[{\"name\":\"10积分\",\"icon\":\"" + Stubs.url() + "/files/coin.png\"},"
                        + "{\"name\":\"谢谢参与\",\"icon\":\"\"},{\"name\":\"50积分\"}]",
                new TypeToken<List<WheelInfoBean.Prize>>() { }.getType());
        wheel.setPrizes(prizes);
        float density = wheel.getResources().getDisplayMetrics().density;
        // The 20 margin and 35 icon width are multiplied by density, so the expectations hold at
        // whatever density the test runs with.
        float margin = 20 * density;
        int icon = (int) (35 * density);
        // At 400 by 600, the expected oval is a 400 square centred vertically, offset (600 - 400)
        // / 2 = 100, then inset by the margin on every side.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 400, 600);

        RecordingCanvas[] canvas = new RecordingCanvas[1];
        // The icon arrives after the first draws, so each poll draws into a fresh canvas and keeps
        // only the latest one for the assertion.
        Await.until(() -> {
            canvas[0] = new RecordingCanvas();
            wheel.draw(canvas[0]);
            return canvas[0].calls.stream().anyMatch(call -> call.startsWith("icon"));
        });

        String oval = new RectF(margin, 100 + margin, 400 - margin, 500 - margin).toShortString();
        // All arcs come first, then icons, then texts; within each group they follow the prize
        // order.
        assertEquals(List.of("arc -90+120 in " + oval, "arc 30+120 in " + oval, "arc 150+120 in " + oval,
                "icon " + icon, "text 10积分", "text 谢谢参与", "text 50积分"), canvas[0].calls);
    }
}
