/*
 * Serializable holder for one downloadable item, which lets it travel as an Intent extra; size
 * starts at -1 until a server size is set. Primary and backup URLs, and a URL list, are filled by
 * splitting '#'-separated strings.
 */
package com.prirotor.huancheng.update;

import java.io.Serializable;
import java.util.ArrayList;

public class SoftwareInfo implements Serializable {
	private static final long serialVersionUID = -4921155725852764092L;
	private String index;
	private String name;
	private long size;

	private String downloadUrl;
	private String downloadUrl_back;
	public ArrayList	downloadUrlList;
	
	private String info;
	private String title;
	
	private int progressSize;

	public String getDownloadUrl() {
		return downloadUrl;
	}
	/**
	 * Throws IndexOutOfBoundsException when idx is outside the list.
	 */
	public String getDownloadUrl(int idx) {
		return (String) downloadUrlList.get(idx);
	}
	public String getDownloadUrl_back() {
		return downloadUrl_back;
	}

	public String getIndex() {
		return index;
	}

	public String getInfo() {
		return info;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public int getProgressSize() {
		return progressSize;
	}

	public long getSize() {
		return size;
	}

	public SoftwareInfo() {
		size = -1;
        downloadUrlList = new ArrayList();
	}

	/**
	 * "a # b" sets downloadUrl "a" and downloadUrl_back "b"; extra parts are ignored, and a single
	 * part leaves the backup unchanged.
	 */
	public void setDownloadUrl(String downloadUrl) {
		String[] urls = downloadUrl.split("#");
        int i = 0;
        if(urls.length > i)
        	this.downloadUrl = urls[i++].trim();
        if(urls.length > i)
        	this.downloadUrl_back= urls[i++].trim();
	}
	
	/**
	 * Parts are appended untrimmed after any existing entries.
	 */
	public void setDownloadUrlList(String urls) {
		String[] ul = urls.split("#");
        for (int i=0; i<ul.length; i++) {
        	downloadUrlList.add(ul[i]);
        }
	}
	
	public void setIndex(String index) {
		this.index = index;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProgressSize(int progressSize) {
		this.progressSize = progressSize;
	}

	public void setSize(long size) {
		this.size = size;
	}

}
