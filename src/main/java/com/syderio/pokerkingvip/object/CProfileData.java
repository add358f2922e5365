/*
 * Plain holder for one player's profile and table state; seatID starts at -1.
 */
package com.syderio.pokerkingvip.object;

public class CProfileData {
    public int seatID = -1;
    public int userID;
    public String userName;
    public int   chips;
    public long  coins;
    public float level;
    public int betChips;
    public byte status;
    public byte device;
    public String gps;
    public int   giftID;
}
