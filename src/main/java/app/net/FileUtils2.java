/*
 * Static file helpers: read a file into a byte array, hex-encode bytes, hash a file with MD5, and
 * write image bytes into the app's external idcard folder. computeFileMd5 streams the file through
 * MessageDigest and then relies on toHexString for its output. Every method signals failure by
 * returning null and printing the stack trace rather than throwing.
 */
package app.net;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class FileUtils2 {

	/**
	 * 根据文件创建字节数组
	 */
	public static byte[] readFileBytes(File file) {
		if (file == null) {
			return null;
		}
		byte[] b = null;
		try (FileInputStream fis = new FileInputStream(file)) {
			// Reads in 4096-byte chunks and writes only len bytes each time, because the last read
			// usually fills just part of the buffer.
			ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);
			byte[] tmp = new byte[4096];
			while (true) {
				int len = fis.read(tmp);
				if (len == -1) {
					break;
				}
				bos.write(tmp, 0, len);
			}
			fis.close();
			bos.close();
			// Set only after the whole file is read, so any IOException leaves b null and the
			// method returns null.
			b = bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * 二进制数转字符串
	 */
	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder("");
		// Both null and empty input return null, not an empty string.
		if (b == null || b.length <= 0) {
			return null;
		}
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF turns a negative byte into 0 to 255; for example byte -1 becomes
			// 255, which gives "ff".
			int v = b[i] & 0xFF;
			String hv = Integer.toHexString(v);
			// Single-digit values get a leading zero, so each byte becomes exactly two lowercase
			// hex digits; for example 0x0A gives "0a".
			if (hv.length() < 2) {
				sb.append(0);
			}
			sb.append(hv);
		}
		return sb.toString();
	}

	/**
	 * 计算文件md5
	 */
	public static String computeFileMd5(File file) {
		// Returns null for a directory or a path that does not exist.
		if (!file.isFile()) {
            return null;
        }

        byte digest1[];

        FileInputStream in1;
        MessageDigest digest = null;
        in1 = null;
        byte buffer1[] = new byte[1024];
        int len;
        try {
        	 digest = MessageDigest.getInstance("MD5");
	        in1 = new FileInputStream(file);	       
	        while ((len = in1.read(buffer1, 0, 1024)) != -1) {
	            digest.update(buffer1, 0, len);
	        }
	        in1.close();
        } catch (Exception e) {
			e.printStackTrace();
			if (in1 != null) {
				try {
					in1.close();
				} catch (IOException ignored) {
				}
			}
			return null;
		}
        digest1 = digest.digest();
        // An MD5 digest is 16 bytes, so the result is 32 hex characters.
        return toHexString(digest1);
	}

	/**
	 * 保存bytes数组中的身份证图片到当前应用的idcard目录下
	 * 
	 * @param context context
	 * @param picData picData
	 * @param fileName fileName
	 * @param fileExt fileExt
	 * @return String
	 */
	public static String saveIdCardImage(Context context, byte[] picData, String fileName, String fileExt) {
		FileOutputStream fileOutputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		String returnStr = null;
		if (null == picData) {
			return null;
		}
		File idCardPathFile = context.getExternalFilesDir("idcard");
		if (!idCardPathFile.exists()) {
			// 不存在　就建立文件夹
			if (!idCardPathFile.mkdirs()) {
				return null;
			}
		}
		try {
			// For example, name "front" with ext ".jpg" gives "_front.jpg"; the extension must
			// include its own dot.
			fileName = "_" + fileName + fileExt;
			fileOutputStream = new FileOutputStream(idCardPathFile + "/" + fileName);
			bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
			bufferedOutputStream.write(picData);
			// Set only after the write succeeds, so a failed write returns null.
			returnStr = idCardPathFile.getAbsolutePath() + "/" + fileName;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The buffered stream is closed first so that its buffered bytes are flushed into
				// the file stream before that stream closes.
				if (null != bufferedOutputStream) {
					bufferedOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (null != fileOutputStream) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return returnStr;
	}
}
