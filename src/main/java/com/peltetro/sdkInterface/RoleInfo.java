/*
 * Collects the player's role facts as strings for the channel delegate to report. Every field has
 * a setter and no getter, so nothing outside this class can read them back through it.
 */
package com.peltetro.sdkInterface;

/**
 * The player's role, as the game reports it to the delegate's setRoleData.
 */
public class RoleInfo {
    /**
     * Balance and levels are text too, so numbers keep whatever format the game gave them.
     */
    private String balance;
    private String vipLevel;
    private String playerLevel;
    private String allianceName;
    private String playerName;
    private String pid;
    private String kingdom;
    private String createTime;
    private String serverName;

    public void setBalance(String balance) { this.balance = balance; }
    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
    public void setPlayerLevel(String playerLevel) { this.playerLevel = playerLevel; }
    public void setAllianceName(String allianceName) { this.allianceName = allianceName; }
    public void setPlayerName(String playerName) { this.playerName = playerName; }
    public void setPid(String pid) { this.pid = pid; }
    public void setKingdom(String kingdom) { this.kingdom = kingdom; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public void setServerName(String serverName) { this.serverName = serverName; }
}
