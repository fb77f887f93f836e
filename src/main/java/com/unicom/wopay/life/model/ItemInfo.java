/*
 * Plain data holder for a titled link with a type and an integer sort order. Type can be set here
 * but has no getter.
 */
package com.unicom.wopay.life.model;

public class ItemInfo
{

	private String title;
	private String link;
	private String type;
	private int sortOrder;
	
	
	public String getTitle()
	{
		return title;
	}

	public void setSortOrder(int sortOrder)
	{
		this.sortOrder = sortOrder;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getLink()
	{
		return link;
	}

	public void setLink(String link)
	{
		this.link = link;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setType(String type) {
		this.type = type;
	}

}
