package com.gd.sdk.dto;

/** Stand-in for the GD SDK's game server entry. */
public class Server {
	private final String servercode;
	private final String servername;
	private final String gamecode;
	private final int status;
	private final String repairNoticeContext;
	private final String address;

	public Server(String servercode, String servername, String gamecode, int status,
			String repairNoticeContext, String address) {
		this.servercode = servercode;
		this.servername = servername;
		this.gamecode = gamecode;
		this.status = status;
		this.repairNoticeContext = repairNoticeContext;
		this.address = address;
	}

	public String getServercode() { return servercode; }
	public String getServername() { return servername; }
	public String getGamecode() { return gamecode; }
	public int getStatus() { return status; }
	public String getRepairNoticeContext() { return repairNoticeContext; }
	public String getAddress() { return address; }

	@Override
	public String toString() {
		return "Server[" + servercode + " " + servername + " " + address + "]";
	}
}
