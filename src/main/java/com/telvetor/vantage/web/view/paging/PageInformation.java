package com.telvetor.vantage.web.view.paging;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * What the pager of a page needs, kept in the session as "PageInformation": the data size, the
 * items per page, the current page and the path the pager links to. The map holds the page
 * information of further pagers, by their id.
 */
public class PageInformation implements Serializable {
	/**
	 * The getter hands out this same table, so pagers add their entries to it directly. A
	 * Hashtable takes no null keys or values.
	 */
	private Hashtable pagingInfosMap = new Hashtable();
	/**
	 * Pages count from 1. The setter does not check the index against the data size.
	 */
	private int currentIndex = 1;
	private int maxPageItems;
	private int dataSize;
	private String forwardPath;

	public PageInformation(int dataSize, int maxPageItems, String forwardPath) {
		this.dataSize = dataSize;
		this.maxPageItems = maxPageItems;
		this.forwardPath = forwardPath;
	}

	public Hashtable getPagingInfosMap() {
		return pagingInfosMap;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public int getMaxPageItems() {
		return maxPageItems;
	}

	public int getDataSize() {
		return dataSize;
	}

	public String getForwardPath() {
		return forwardPath;
	}
}
