/*
 * Reads a whole file into memory and returns its bytes as a single-line Base64 string, or null for
 * an empty path or any failure while reading.
 */
package com.lordenia.zy.simonhome.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitMap2Base64 {

	/**
	 * 图片文件转为base64
	 *
	 * @param filePath 图片文件路径
	 * @return String
	 */
	public static String imageToBase64(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}
		InputStream is = null;
		byte[] data = null;
		String result = null;
		// For a FileInputStream, available() gives the remaining file size, so the buffer is sized
		// to the whole file and filled in one read; NO_WRAP keeps line breaks out of the output.
		try {
			is = new FileInputStream(filePath);
			// 创建一个字符流大小的数组。
			data = new byte[is.available()];
			// 写入数组
			is.read(data);
			// 不换行编码
			result = Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result == null ? null : result.replace("data:image/jpeg;base64","");
	}
}
