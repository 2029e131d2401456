/*
 * Converts between big-endian byte fields and Java numbers. It decodes UTF-8 text that ends at, or
 * is padded with, zero bytes. It also formats UTC seconds as date text, prefixes a command code to
 * a payload and shows toasts.
 */
package com.smarthome.main.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 数据转换工具（多字节数字均为大端字节序）
 */
@SuppressLint("SimpleDateFormat")
public class HwProjectUtil {

	// 4字节转int
	public static int byteArrayToInt(byte[] b) {
		return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
	}

	// 2字节转数字
	public static int byte2short(byte[] b) {
		// The short cast sign-extends, so bytes 0xFF 0xFE give -2, not 65534.
		return (short) ((b[0] & 0xFF) << 8 | (b[1] & 0xFF));
	}

	// 取前2字节转数字
	public static int byteArrayToShort(byte[] b) {
		// Copies only the first two bytes, so longer arrays work; fewer than two bytes throws.
		return byte2short(new byte[] { b[0], b[1] });
	}

	// 数字转2字节
	public static byte[] shortToByteArray(short s) {
		// Keeps the low 16 bits, high byte first: 0x1234 gives 0x12, 0x34.
		return new byte[] { (byte) (s >> 8), (byte) s };
	}

	public static int getUnsignedByte(byte b) {
		return b & 0xFF;
	}

	// 0结尾的文字
	public static String byteToString(byte[] b) {
		// Stops at the first zero byte, or takes the whole array if there is none: {0x41, 0, 0x42}
		// gives "A".
		return new String(b, 0, indexOfZero(b, 0), StandardCharsets.UTF_8);
	}

	// 整段文字，0作空格
	public static String byteToStringTwo(byte[] b) {
		return new String(b, StandardCharsets.UTF_8).replace('\0', ' ');
	}

	// 版本号后面的更新文件名
	public static String byteToStringVersionFileName(byte[] b) {
		// Skips past the first zero-ended text and decodes the next. With no zero byte at all,
		// start equals the length and the result is empty.
		int start = Math.min(indexOfZero(b, 0) + 1, b.length);
		return new String(b, start, indexOfZero(b, start) - start, StandardCharsets.UTF_8);
	}

	private static int indexOfZero(byte[] b, int from) {
		int i = from;
		while (i < b.length && b[i] != 0) {
			i++;
		}
		return i;
	}

	// UTC秒转时间
	public static String getDataUtc(int utc) {
		// Multiplies as a long so large second counts do not overflow int; the text uses the
		// default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(utc * 1000L));
	}

	// 命令码加数据
	public static byte[] backSendCmdByte(byte[] payload, byte code) {
		byte[] cmd = new byte[payload.length + 1];
		cmd[0] = code;
		System.arraycopy(payload, 0, cmd, 1, payload.length);
		return cmd;
	}

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
