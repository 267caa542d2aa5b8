package com.prirotor.huancheng.update;

import java.io.File;

class FileUtil {

	/**
	 * 删除文件或整个目录；路径不存在时视为已删除
	 */
	static boolean delFolder(String folderPath) {
		File file = new File(folderPath);
		if (!file.exists()) {
			return true;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					if (!delFolder(child.getPath())) {
						return false;
					}
				}
			}
		}
		return file.delete();
	}
}
