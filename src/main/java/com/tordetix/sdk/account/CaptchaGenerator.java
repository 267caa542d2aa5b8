/*
 * Draws a four-letter uppercase captcha into a bitmap and checks typed answers against it.
 * getInstance lazily creates one shared generator, whose sizes are fixed once from the screen
 * density. Each getBitmap call picks new random letters and stores them in captchaText. It then
 * draws each letter with a random colour, bold, skew and strike-through at evenly spaced x
 * positions, and adds six random noise lines. verify checks an answer against the text of the most
 * recent bitmap, so it can succeed only after getBitmap has run.
 */
package com.tordetix.sdk.account;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tordetix.sdk.SdkConfig;

import java.util.Random;

public class CaptchaGenerator {
	/**
	 * 验证码图片的宽度
	 */
	private int width;
	/**
	 * 验证码图片的高度
	 */
	private int height;

	private static final char[] letters = { 'A', 'B', 'C', 'D', 'E', 'F', 'G',
			'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
			'U', 'V', 'W', 'X', 'Y', 'Z' };

	/**
	 * 颜色修正值
	 */
	private final int colorLimit = 255;

	/**
	 * 验证码校验文本
	 */
	private String captchaText;

	/**
	 * 生成文字的个数
	 */
	private int textLength = 4;

	/**
	 * 干扰元素个数
	 */
	private int lineCount = 6;

	/**
	 * 字母之间的间距
	 */
	private int charSpacing;

	/**
	 * 文字的起始X坐标
	 */
	private int textX;
	/**
	 * 文字的起始Y坐标
	 */
	private int baseline;
	/**
	 * 文字的大小
	 */
	private int textSize;

	private Random random = new Random();

	private static CaptchaGenerator instance;
	
	/**
	 * Sizes are set only here, so a density change after the first getInstance call is not picked
	 * up. A scale of 0 uses fixed sizes because the general formula would double them, for example
	 * textSize 40 instead of 20.
	 */
	private CaptchaGenerator(){
		int densityScale=getDensityScale();
		if(densityScale==0){
			textSize = 20;

			// 字母之间的间距
			charSpacing = 10;
			// 图片宽度
			width = 60;
			// 图片高度
			height = 30;
		}else{
			// Worked example at 320 dpi (scale 2): textSize = 20 + 4·20 = 100, charSpacing = 50,
			// width = 300, height = 30·4 = 120. At 240 dpi (scale 1) these are 60, 30, 180 and 60.
			// Height has no added base term, unlike the other three sizes.
			textSize = (int) (20+Math.pow(2, densityScale)*20);

			// 字母之间的间距
			charSpacing = (int) (10+Math.pow(2, densityScale)*10);
			// 图片宽度
			width = (int) (60+Math.pow(2, densityScale)*60);
			// 图片高度
			height = (int) (30*Math.pow(2, densityScale));
		}

		// 文字的高度
		baseline = textSize;
	}

	

	/**
	 * 获得一个随机颜色
	 * 
	 * @param fc 颜色修正值
	 * @return 随机颜色对象
	 */
	private int randomColor(int fc) {
		// 生成随机的颜色
		int r = random.nextInt(256) / fc;
		int g = random.nextInt(256) / fc;
		int b = random.nextInt(256) / fc;
		int randomColor = Color.rgb(r, g, b);
		return randomColor;
	}

	/**
	 * 新建当前的类实例
	 */
	public static CaptchaGenerator getInstance() {
		if (instance == null)
			instance = new CaptchaGenerator();
		return instance;
	}

	/**
	 * 绘制干扰线
	 * 
	 * @param canvas
	 * @param paint
	 */
	private void drawNoiseLine(Canvas canvas, Paint paint) {

		// 设置线条的颜色
		int color = randomTextColor();
		// 生成线条的开始终止坐标
		int x = random.nextInt(width);
		// Line endpoints fall anywhere in [0, width) by [0, height), so lines may cross the
		// letters.
		int y = random.nextInt(height);
		int xl = random.nextInt(width);
		int yl = random.nextInt(height);

		// 设置线条宽度
		paint.setStrokeWidth(1);
		// 设置画笔颜色
		paint.setColor(color);

		canvas.drawLine(x, y, xl, yl, paint);
	}

	/**
	 * 随机生成笔的样式
	 * 
	 * @param paint 画笔句柄
	 */
	private void applyRandomStyle(Paint paint) {
		// 设置画笔颜色
		int color = randomTextColor();
		paint.setColor(color);
		paint.setFakeBoldText(random.nextBoolean()); // true为粗体，false为非粗体
		// Skew size runs from 0.0 to 1.0 in steps of 0.1, and a coin flip picks its sign on the
		// next line.
		float skewX = (random.nextInt(11) / 10f);
		paint.setTextSkewX(!random.nextBoolean() ? -skewX : skewX); // float类型参数，负数表示右斜，整数左斜
		paint.setStrikeThruText(random.nextBoolean()); // true为删除线，false为非删除线
	}

	/**
	 * Returns false until a bitmap has been generated or when the input is empty. The input is
	 * uppercased because letters holds only A to Z, which makes the check case-insensitive.
	 */
	public boolean verify(String str) {
		if (TextUtils.isEmpty(captchaText) || TextUtils.isEmpty(str)) {
			return false;
		}
		return captchaText.equals(str.toUpperCase());
	}

	/**
	 * 生成验证码bitmap
	 * @return 生成的bitmap
	 */
	private Bitmap createCaptchaBitmap() {
		// Resets the x cursor for each new bitmap; advanceX then adds charSpacing after every
		// letter. At scale 0, letters start at x = 10, 20, 30 and 40 inside a 60-pixel width.
		textX = charSpacing;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		captchaText = generateText();
		Paint paint = new Paint();

		// 设置背景颜色
		canvas.drawColor(Color.rgb(255, 255, 255));

		// 设置文字大小
		paint.setTextSize(textSize);
		// 循环输出字符串内的字符样式及位置
		for (int i = 0; i < captchaText.length(); i++) {
			applyRandomStyle(paint);
			char c = captchaText.charAt(i);
			canvas.drawText("" + c, textX, baseline, paint);
			advanceX();
		}
		canvas.drawText("", textX, baseline, paint);
		// 绘制干扰线
		for (int i = 0; i < lineCount; i++) {
			drawNoiseLine(canvas, paint);
		}

		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();

		return bitmap;
	}

	/**
	 * 随机生成指定个数的字符串
	 */
	private String generateText() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < textLength; i++) {
			sb.append(letters[random.nextInt(letters.length)]);
		}
		return sb.toString();
	}

	/**
	 * 生成随机的文字颜色值
	 */
	private int randomTextColor() {
		// A divisor of 1 keeps each channel in the full 0 to 255 range, so colours can come out
		// nearly white against the white background.
		return randomColor(1);
	}

	/**
	 * 计算下一个字符串的起始绘制坐标
	 */
	private void advanceX() {
		textX += charSpacing;
	}

	public Bitmap getBitmap() {
		return createCaptchaBitmap();
	}
	
	/**
	 * Integer division by 160 gives 120 dpi → 0, 240 → 1, 320 → 2 and 480 → 3; exactly 160 is also
	 * 0.
	 */
	public int getDensityScale(){
		int densityDpi = SdkConfig.device.densityDpi;
		// 160为基准密度
		return densityDpi == DisplayMetrics.DENSITY_DEFAULT ? 0 : densityDpi / DisplayMetrics.DENSITY_DEFAULT;
	}
}
