/*
 * Static helpers for small file chores: ensureFile prepares a file so it can be written, and the
 * two properties methods load and store a Properties object. Each reports success as a boolean and
 * prints errors instead of throwing them.
 */
package app.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class FileUtils {
	
	private FileUtils() {
		// Throwing here stops even reflective creation of this static-only holder.
		throw new RuntimeException("This class instance can not be created.");
	}
	
	private static final String TAG = "FileUtil";

	public static boolean ensureFile(File file) {
		if (file == null) {return false;}
		if ((file.getParentFile() != null) && (!file.getParentFile().exists())) {
			file.getParentFile().mkdirs();
		}
		
		// Files over 3 MiB (3,145,728 bytes) are deleted so the next step recreates them empty; a
		// 4 MiB file is thus reset to zero bytes.
		if (file.exists() && file.length() > (3 * 1024 * 1024)) {
			file.delete();
		}
		
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		
		return true;
	}
	
	public static boolean loadProperties(File file, Properties properties) {
		BufferedInputStream input = null;
		boolean result = false;
		
		try {
			input = new BufferedInputStream(new FileInputStream(file));
			properties.load(input);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally frees the file handle even when load fails; an error on close is
			// ignored because result is already decided.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					
				}
			}
		}

		return result;
	}
	
	public static boolean storeProperties(File file, Properties properties) {
		BufferedOutputStream output = null;
		boolean result = false;
		
		try {
			output = new BufferedOutputStream(new FileOutputStream(file));
			properties.store(output, null);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					
				}
			}
		}
		
		return result;
	}

}
