package com.dorrovan.audio.room.view;

/**
 * One mic seat of a voice room as the seat views show it. An empty seat has userId "".
 */
public class VCUserInfo {
    /**
     * the seat's id on the server
     */
    public String micId = "";
    /**
     * "0" for the host seat, else the seat's number on screen (or, in PK mode, its micId)
     */
    public String seatIndex = "";
    /**
     * "0" open, "1" locked, "2" mic closed
     */
    public String seatStatus = "0";
    public String userId = "";
    public String userName;
    public String roomId;
    public String avatar;
    public String charmValue;
    /**
     * seconds of speaking time left, "0" or empty for none
     */
    public String speechCountdown;
    /**
     * the seat's title
     */
    public String remarkName;
}
