/*
 * Describes one downloaded item by name, path, type, a File handle, a delete marker and a
 * last-modified value. The setters return this and can be chained, except setLastModified, which
 * returns void.
 */
package cn.obvato.mvc.model;

import java.io.File;
import java.io.Serializable;

public class MyDownloadListBean implements Serializable{
	private String name;
	private String path;
	private String type;
	/**
	 * file and path are stored separately, and setting one never updates the other.
	 */
	private File file;
	/**
	 * isdel starts at 0, and lastModified at 0.0, until they are set.
	 */
	private int isdel =0;

	public double getLastModified() {
		return lastModified;
	}

	public void setLastModified(double lastModified) {
		this.lastModified = lastModified;
	}

	private double lastModified = 0;
	
	public String getName() {
		return name;
	}
	public MyDownloadListBean setName(String name) {
		this.name = name;
		return this;
	}
	public String getPath() {
		return path;
	}
	public MyDownloadListBean setPath(String path) {
		this.path = path;
		return this;
	}
	public String getType() {
		return type;
	}
	public MyDownloadListBean setType(String type) {
		this.type = type;
		return this;
	}
	public File getFile() {
		return file;
	}
	public MyDownloadListBean setFile(File file) {
		this.file = file;
		return this;
	}

	public int getIsdel() {
		return isdel;
	}

	public MyDownloadListBean setIsdel(int isdel) {
		this.isdel = isdel;
		return this;
	}
}
