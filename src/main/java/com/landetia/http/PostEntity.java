/*
 * One part of a multipart POST: either a text field (name, value, charset) or a file with its
 * content type.
 */
package com.landetia.http;

import java.io.File;
import java.nio.charset.Charset;

public class PostEntity {

	private String name;
	private String value;
	private Charset charset = Charset.forName("UTF-8");
	private File file;
	private String contentType;

	public PostEntity(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public PostEntity(File file, String contentType) {
		this.file = file;
		this.contentType = contentType;
	}

	public boolean isFile() {
		return file != null;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public Charset getCharset() {
		return charset;
	}

	public File getFile() {
		return file;
	}

	public String getContentType() {
		return contentType;
	}
}
