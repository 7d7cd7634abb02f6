/*
 * Static holder for the session and for the status of the latest request. webServiceCall reads
 * mobno and smspwd into every request, writes STCODE and STMSG from every reply, and callbacks
 * read those two values back. All fields are shared by every screen, so the last writer wins.
 */
package com.allmodulelib.BeansLib;

/**
 * The logged-in session and the status of the last request, shared by every screen.
 */
public class ResponseString {

    /**
     * Every string starts as "", so a getter returns null only if a setter was given null.
     */
    private static String firm = "", bal = "", memberType = "", rtLevel = "", mobno = "", smspwd = "", notifyKey = "";
    /**
     * stcode and stmsg are overwritten by each reply. Read them inside the callback of the request
     * they belong to, before another request answers.
     */
    private static String stcode = "", stmsg = "", lattitude = "", longitude = "", accurncy = "";
    /**
     * Starts at 0 until setDMR is called.
     */
    private static int dmr;

    public static String getFirm() { return firm; }

    public static void setFirm(String firm) { ResponseString.firm = firm; }

    public static String getBal() { return bal; }

    public static void setBal(String bal) { ResponseString.bal = bal; }

    public static String getMemberType() { return memberType; }

    public static void setMemberType(String memberType) { ResponseString.memberType = memberType; }

    public static String getRTLevel() { return rtLevel; }

    public static void setRTLevel(String rtLevel) { ResponseString.rtLevel = rtLevel; }

    /**
     * Sent as MOBILENO in every request. logout resets it to "".
     */
    public static String getMobno() { return mobno; }

    public static void setMobno(String mobno) { ResponseString.mobno = mobno; }

    public static String getSmspwd() { return smspwd; }

    /**
     * Sent as SMSPWD in every request, together with mobno. logout blanks both.
     */
    public static void setSmspwd(String smspwd) { ResponseString.smspwd = smspwd; }

    public static String getNotifyKey() { return notifyKey; }

    public static void setNotifyKey(String notifyKey) { ResponseString.notifyKey = notifyKey; }

    public static int getDMR() { return dmr; }

    public static void setDMR(int dmr) { ResponseString.dmr = dmr; }

    public static String getStcode() { return stcode; }

    public static void setStcode(String stcode) { ResponseString.stcode = stcode; }

    public static String getStmsg() { return stmsg; }

    public static void setStmsg(String stmsg) { ResponseString.stmsg = stmsg; }

    public static String getLattitude() { return lattitude; }

    public static void setLattitude(String lattitude) { ResponseString.lattitude = lattitude; }

    public static String getLongitude() { return longitude; }

    public static void setLongitude(String longitude) { ResponseString.longitude = longitude; }

    public static String getAccurncy() { return accurncy; }

    public static void setAccurncy(String accurncy) { ResponseString.accurncy = accurncy; }
}
