package com.gd.sdk.dto;

/** Stand-in for the GD SDK's role record. */
public class GDRoleIdInfo {
	private String userId;
	private String roleId;
	private String roleName;
	private String level;

	public void setUserId(String userId) { this.userId = userId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setLevel(String level) { this.level = level; }
	public String getUserId() { return userId; }

	@Override
	public String toString() {
		return userId + " " + roleId + " " + roleName + " " + level;
	}
}
