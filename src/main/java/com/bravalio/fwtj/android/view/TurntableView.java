/*
 * Draws a prize wheel: one equal sector per prize going clockwise from the top, radial divider
 * lines, and each prize's icon and name rotated to face outward along the sector's middle.
 * setPrizes stores the list, starts one asynchronous Glide bitmap load per prize icon and redraws;
 * each bitmap that arrives fills its slot and triggers another redraw. onSizeChanged sets the
 * centre and radius that all three draw passes read, and onDraw runs them in a fixed order so
 * later layers paint over earlier ones.
 */
package com.bravalio.fwtj.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bravalio.fwtj.android.bean.WheelInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TurntableView extends View {
    
    /**
     * Used for prize names; its size is reset to 12dp on every draw pass.
     */
    private Paint textPaint;
    private Paint sectorPaint;
    private Paint dividerPaint;
    
    private float centerX;
    private float centerY;
    /**
     * Half the smaller side minus a 20dp margin; for example, 300x400 px at density 2 gives 150 -
     * 40 = 110 px.
     */
    private float radius;
    private float innerRadius;
    
    /**
     * Parallel to prizeIcons: slot i holds the bitmap for prize i, or null until it loads.
     */
    private List<WheelInfoBean.Prize> prizes = new ArrayList<>();
    private List<Bitmap> prizeIcons = new ArrayList<>();
    
    // 扇形颜色
    private int[] sectorColors = {
        Color.parseColor("#FFF5E6"),
        Color.parseColor("#FFE4C9"),
        Color.parseColor("#FFF5E6"),
        Color.parseColor("#FFE4C9"),
        Color.parseColor("#FFF5E6"),
        Color.parseColor("#FFE4C9"),
        Color.parseColor("#FFF5E6"),
        Color.parseColor("#FFE4C9")
    };
    
    /**
     * Display density factor that converts dp values to pixels.
     */
    private float density;
    public TurntableView(Context context) {
        super(context);
        init(context);
    }
    
    public TurntableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public TurntableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        
        // 初始化文字画笔
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#FF6B35"));
        // drawIconsAndText replaces this 13dp size with 12dp before any text is drawn.
        textPaint.setTextSize(13 * density);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        
        // 初始化扇形画笔
        sectorPaint = new Paint();
        sectorPaint.setAntiAlias(true);
        sectorPaint.setStyle(Paint.Style.FILL);
        
        // 初始化分隔线画笔
        dividerPaint = new Paint();
        dividerPaint.setColor(Color.parseColor("#D4A574"));
        dividerPaint.setStrokeWidth(2 * density);
        dividerPaint.setAntiAlias(true);
        
    }
    
    /**
     * 设置奖项数据
     */
    public void setPrizes(List<WheelInfoBean.Prize> prizes) {
        // A null argument becomes an empty list, so the draw passes can rely on isEmpty without a
        // null check.
        this.prizes = prizes != null ? prizes : new ArrayList<>();
        // A fresh list instead of clear(): loads still running for the previous prizes captured
        // the old list and fail the identity check in loadIcons.
        this.prizeIcons = new ArrayList<>();
        
        // 初始化图标列表
        for (int i = 0; i < this.prizes.size(); i++) {
            // Pre-filling with nulls makes set(index) valid in the load callback whatever order
            // the loads finish in.
            prizeIcons.add(null);
        }
        
        // 加载图标
        loadIcons();
        invalidate();
    }
    
    /**
     * 加载奖项图标
     */
    private void loadIcons() {
        final List<Bitmap> icons = prizeIcons;
        for (int i = 0; i < prizes.size(); i++) {
            WheelInfoBean.Prize prize = prizes.get(i);
            // Prizes with a null or empty icon are not loaded, so their slot stays null and only
            // the name is drawn.
            if (prize.getIcon() != null && !prize.getIcon().isEmpty()) {
                final int index = i;
                RequestBuilder<Bitmap> builder = Glide.with(getContext())
                    .asBitmap()
                    .load(prize.getIcon());
                // Requests a 35dp square, the same iconSize that drawIconsAndText uses to centre
                // the bitmap on its point.
                builder
                    .apply(new RequestOptions().override(
                        (int) (35 * density),
                        (int) (35 * density)
                    ))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            // setPrizes replaces the list, so a load that finishes after a newer
                            // list was set belongs to the old list and is dropped.
                            if (icons == prizeIcons && index < prizeIcons.size()) {
                                prizeIcons.set(index, resource);
                                invalidate();
                            }
                        }
                    });
            }
        }
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        radius = Math.min(w, h) / 2f - 20 * density;
        innerRadius = 0 * density;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Sectors first, then dividers, then icons and text, so each layer is drawn on top of the
        // one before.
        drawSectors(canvas);
        drawDividers(canvas);
        drawIconsAndText(canvas);
    }
    
    /**
     * 绘制扇形背景
     */
    private void drawSectors(Canvas canvas) {
        if (prizes.isEmpty()) return;
        
        int count = prizes.size();
        // For example, 6 prizes give 60 degree sectors. Android angles run clockwise from three
        // o'clock, so -90 is the top.
        float sectorAngle = 360f / count;
        float startAngle = -90f; // 从顶部开始
        
        for (int i = 0; i < count; i++) {
            // Colours cycle through the 8-entry table by index. With 5 prizes, sectors 0 to 4
            // alternate light, dark, light, dark, light, so the last sector and the first share a
            // colour.
            int colorIndex = i % sectorColors.length;
            sectorPaint.setColor(sectorColors[colorIndex]);
            
            RectF rectF = new RectF(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius
            );
            
            // useCenter = true closes each arc through the centre into a filled wedge.
            canvas.drawArc(rectF, startAngle, sectorAngle, true, sectorPaint);
            startAngle += sectorAngle;
        }
    }
    
    /**
     * 绘制分隔线
     */
    private void drawDividers(Canvas canvas) {
        if (prizes.isEmpty()) return;
        
        int count = prizes.size();
        float sectorAngle = 360f / count;
        float startAngle = -90f;
        
        // Runs count + 1 times. The last line lands at -90 + 360, on top of the first line, so the
        // loop closes.
        for (int i = 0; i <= count; i++) {
            double radian = Math.toRadians(startAngle);
            
            float startX = centerX;
            float startY = centerY;
            
            // Point on the rim at this angle: centre plus radius times (cos, sin).
            float endX = centerX + radius * (float) Math.cos(radian);
            float endY = centerY + radius * (float) Math.sin(radian);
            
            canvas.drawLine(startX, startY, endX, endY, dividerPaint);
            startAngle += sectorAngle;
        }
    }
    
    /**
     * 绘制图标和文字
     */
    private void drawIconsAndText(Canvas canvas) {
        if (prizes.isEmpty()) return;
        
        int count = prizes.size();
        float sectorAngle = 360f / count;
        float startAngle = -90f;
        
        float iconSize = 35 * density;
        
        textPaint.setTextSize(12 * density);
        
        for (int i = 0; i < count; i++) {
            // 根据当前扇形角度计算位置
            float middleAngle = startAngle + sectorAngle / 2f;
            double middleRadian = Math.toRadians(middleAngle);
            
            // 计算图标和文字的位置：图标靠近圆心，文字靠外
            float iconRadius = radius * 0.5f;
            float textRadius = radius * 0.75f;
            
            float iconX = centerX + iconRadius * (float) Math.cos(middleRadian);
            float iconY = centerY + iconRadius * (float) Math.sin(middleRadian);
            
            float textX = centerX + textRadius * (float) Math.cos(middleRadian);
            float textY = centerY + textRadius * (float) Math.sin(middleRadian);
            
            // 绘制图标
            if (i < prizeIcons.size() && prizeIcons.get(i) != null) {
                Bitmap icon = prizeIcons.get(i);
                canvas.save();
                canvas.translate(iconX, iconY);
                // Rotating by middleAngle + 90 makes the bitmap's up direction point away from the
                // centre; at the top sector, -90 + 90 = 0 leaves it upright.
                canvas.rotate(middleAngle + 90); // 额外旋转90度
                canvas.drawBitmap(icon, -iconSize / 2f, -iconSize / 2f, null);
                canvas.restore();
            }
            
            // 绘制文字
            String prizeName = prizes.get(i).getName();
            if (prizeName != null && !prizeName.isEmpty()) {
                canvas.save();
                canvas.translate(textX, textY);
                canvas.rotate(middleAngle + 90); // 额外旋转90度

                // 计算文字基线垂直居中
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // Offset from the anchor point to the baseline that centres the glyph box
                // vertically: with ascent -10 and descent 3, 13 / 2 - 3 = 3.5 px below the point.
                float textY1 = (fm.descent - fm.ascent) / 2 - fm.descent;

                // x = 0 with CENTER alignment centres the text horizontally on the translated
                // anchor.
                canvas.drawText(prizeName, 0, textY1, textPaint);
                canvas.restore();
            }
            
            startAngle += sectorAngle;
        }
    }
}
