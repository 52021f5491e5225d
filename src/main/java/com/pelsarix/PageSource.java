/*
 * Describes one page by title, file name, directory and thumbnail path, and resolves the file's
 * absolute path from directory and file name once, at construction.
 */
package com.pelsarix;

import java.io.File;

public class PageSource {
	String title;
	String fileName;
	String thumbnailPath;
	String directory;
	String absolutePath;

	public PageSource(String title, String fileName, String directory, String thumbnailPath) {
		this.title = title;
		this.fileName = fileName;
		this.thumbnailPath = thumbnailPath;
		this.directory = directory;
		this.absolutePath = new File(directory, fileName).getAbsolutePath();
	}
}
