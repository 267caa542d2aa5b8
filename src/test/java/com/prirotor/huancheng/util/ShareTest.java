package com.prirotor.huancheng.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prirotor.huancheng.update.Api;
import com.prirotor.huancheng.util.WeiXinShareUtil.SHARE_CONTENT_TYPE;
import com.prirotor.huancheng.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.tencent.tmgp.tordetix.hsqy.AppHost;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
	private static final Color CAPTURE = new Color(200, 220, 240);

	private Thread.UncaughtExceptionHandler crashHandler;
	private Activity main;
	private String dataDir;

	@Before
	public void setUp() throws Exception {
		crashHandler = Thread.getDefaultUncaughtExceptionHandler();
		dataDir = Api.SDCARD_PATH + RuntimeEnvironment.getApplication().getApplicationInfo().dataDir;
		// the channel's WeChat app id, as a patch leaves it among the assets on the SD card
		writeAid("{\"1001\":\"wx5f1e2d3c4b5a6978\"}");
		main = AppHost.launch();
		WXApiImpl.requests().clear();
		Cocos2dxHelper.invoked().clear();
	}

	@After
	public void tearDown() {
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
	}

	@Test
	public void textShareReachesWeChatAndWeChatsAnswerReachesTheGame() {
		installWeChat();
		WeiXinShareUtil.share(SHARE_CONTENT_TYPE.TEXT, "{\"scene\":\"1\",\"text\":\"Join my guild on server 3!\"}");

		Bundle request = WXApiImpl.requests().get(0);
		assertEquals("Join my guild on server 3!", request.getString("wx_text"));
		assertEquals(1, request.getInt("wx_scene"));
		assertEquals("wx5f1e2d3c4b5a6978", request.getString("wx_app_id"));

		Activity entry = AppHost.startNext();
		assertTrue(entry instanceof WXEntryActivity);
		assertTrue(entry.isFinishing());
		assertEquals(Arrays.asList("6102 2 0"), Cocos2dxHelper.invoked());
	}

	@Test
	public void qrImageDecodesToItsTextAndIsSharedOnTheCapture() throws Exception {
		installWeChat();
		String invite = "https://hsqy.example.com/invite?code=" + System.nanoTime();
		WeiXinShareUtil.createQRImage("{\"url\":\"" + invite + "\",\"qrWidth\":160,\"qrHeight\":160}");
		assertEquals(invite, decodeQr(ImageIO.read(new File(dataDir, "qr.png"))));

		// the game captures its screen, then shares it with the QR image on it
		BufferedImage capture = new BufferedImage(480, 320, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = capture.createGraphics();
		g.setColor(CAPTURE);
		g.fillRect(0, 0, 480, 320);
		g.dispose();
		ImageIO.write(capture, "png", new File(dataDir, "hc_weixin_share.png"));
		WeiXinShareUtil.share(SHARE_CONTENT_TYPE.IMAGE, "{\"title\":\"My castle\",\"isCaptureScreen\":\"1\",\"isQRImage\":\"true\"}");

		Bundle request = WXApiImpl.requests().get(0);
		assertEquals("My castle", request.getString("wx_title"));
		BufferedImage shared = ImageIO.read(new ByteArrayInputStream(request.getByteArray("wx_image")));
		assertEquals(480, shared.getWidth());
		assertEquals(CAPTURE.getRGB(), shared.getRGB(10, 10));
		assertEquals(invite, decodeQr(shared));
		assertTrue(AppHost.startNext() instanceof WXEntryActivity);

		// and keeps the capture in the album
		WeiXinShareUtil.saveImageToAlbm();
		assertTrue(Cocos2dxHelper.invoked().contains("6101 0 "));
		assertTrue(new File(Api.SDCARD_PATH, "hc_weixin_share.png").exists());
		assertFalse(new File(dataDir, "hc_weixin_share.png").exists());
	}

	@Test
	public void withoutWeChatCaptureOrAppIdTheGameIsToldSo() throws Exception {
		// WeChat not installed: a toast, no request
		WeiXinShareUtil.share(SHARE_CONTENT_TYPE.TEXT, "{\"text\":\"hello\"}");
		AppHost.settle(200);
		assertEquals("您还没有安装微信，无法使用此功能", ShadowToast.getTextOfLatestToast());
		assertTrue(WXApiImpl.requests().isEmpty());

		// no capture to keep in the album
		WeiXinShareUtil.saveImageToAlbm();
		assertEquals(Arrays.asList("6101 1 "), Cocos2dxHelper.invoked());

		// a channel with no WeChat app id (a fresh start with another channel's aid): share answers 100 at once
		writeAid("{\"2002\":\"wx0000000000000000\"}");
		WeiXinShareUtil.wxApi = null;
		WeiXinShareUtil.init(main);
		WeiXinShareUtil.share(SHARE_CONTENT_TYPE.TEXT, "{\"text\":\"hello\"}");
		assertEquals(Arrays.asList("6101 1 ", "6102 100 "), Cocos2dxHelper.invoked());
	}

	private void writeAid(String json) throws Exception {
		new File(dataDir, "assets").mkdirs();
		try (FileWriter out = new FileWriter(new File(dataDir, "assets/aid"))) {
			out.write(json);
		}
	}

	private static void installWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
	}

	/** Reads the QR code in the image, as a phone's scanner would on a white screen. */
	private static String decodeQr(BufferedImage image) throws Exception {
		int margin = 20;
		int width = image.getWidth() + 2 * margin;
		int height = image.getHeight() + 2 * margin;
		int[] pixels = new int[width * height];
		Arrays.fill(pixels, 0xFFFFFFFF);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				pixels[(y + margin) * width + x + margin] = image.getRGB(x, y);
			}
		}
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
	}
}
