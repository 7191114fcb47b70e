/*
 * Holds one server entry: API and IM host and port pairs, a name, and an int delay, each with
 * plain accessors.
 */
package com.calriza.phonemeandroid.bean.res;

import com.calriza.phonemeandroid.base.BaseBean;

public class ResServiceIpBean extends BaseBean
{
	/**
	 * Ports are Strings, so numeric use needs parsing, which throws NumberFormatException on
	 * non-numeric text.
	 */
	private String apiPort;
	private String apiServer;
	private String imPort;
	private String imServer;
	private String name;
	private int delay;

	public String getApiPort()
	{
		return apiPort;
	}

	public void setApiPort(String apiPort)
	{
		this.apiPort = apiPort;
	}

	public String getApiServer()
	{
		return apiServer;
	}

	public void setApiServer(String apiServer)
	{
		this.apiServer = apiServer;
	}

	public String getImPort()
	{
		return imPort;
	}

	public void setImPort(String imPort)
	{
		this.imPort = imPort;
	}

	public String getImServer()
	{
		return imServer;
	}

	public void setImServer(String imServer)
	{
		this.imServer = imServer;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getDelay()
	{
		return delay;
	}

	public void setDelay(int delay)
	{
		this.delay = delay;
	}
}
