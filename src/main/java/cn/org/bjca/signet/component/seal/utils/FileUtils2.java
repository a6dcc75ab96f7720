package cn.org.bjca.signet.component.seal.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The file that carries a caller's image to the seal screen: written under root (the app's
 * external files folder when null)/dir/name, read once and deleted.
 */
public class FileUtils2 {

	public static boolean writeFile(Context context, byte[] data, String root, String dir, String name) {
		File folder = new File(root != null ? root : String.valueOf(context.getExternalFilesDir(null)), dir);
		if (!folder.isDirectory() && !folder.mkdirs()) {
			return false;
		}
		try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** The file's text, or "" when it cannot be read. */
	public static String readFileContent(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}
}
