/*
 * Mutable holder for five string properties, each null until its setter runs; it implements
 * Describable and Serializable so instances can go where those types are expected.
 */
package com.brivofen.nfc.model;

import java.io.Serializable;

public final class TagInfo implements Describable,Serializable
{
	/**
	 * Setters store any text, including null, with no checks.
	 */
	private String name;
	private String value;
	private String type;
	private String key;
	private String data;
	
	public final String getName()
	{
		return name;
	}
	public final void setName(String name)
	{
		this.name = name;
	}
	public final String getValue()
	{
		return value;
	}
	public final void setValue(String value)
	{
		this.value = value;
	}
	public final String getType()
	{
		return type;
	}
	public final void setType(String type)
	{
		this.type = type;
	}
	public final String getKey()
	{
		return key;
	}
	public final void setKey(String key)
	{
		this.key = key;
	}
	public final String getData()
	{
		return data;
	}
	public final void setData(String data)
	{
		this.data = data;
	}
	
	
}
