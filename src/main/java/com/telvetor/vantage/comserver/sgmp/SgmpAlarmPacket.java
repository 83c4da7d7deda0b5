/*
 * Turns an SGMP alarm message from a device into a DynaData bean wrapped in TransferData. parse
 * walks the data units, maps item types 3 to 7 to count, severity, message, source and device
 * time, and ignores any other item type. It then adds the message type and the head's device id,
 * type and session id. The device time text carries no year, so getDate supplies one from the
 * current date.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.SgmpFunctionID;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.commons.com.info.AlarmBean;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.beanutils.DynaBean;

/**
 * This packet class parses Device's Alarm message.
 * The original alarm message is in format of SGMP.
 *
 */
public class SgmpAlarmPacket extends SgmpPacketBase {

    /**
     * Stored as "msgType" in every parsed alarm.
     */
    private static byte MSG_TYPE = 0;

    private static final String[] MONTH_NAMES = { "january", "february", "march",
            "april", "may", "june", "july", "august", "september", "october",
            "november", "december" };

    /**
     * Create an empty instance.
     */
    public SgmpAlarmPacket() {

    }

    /**
     * Create an instance with the given packet head.
     * @param head SGMP packet head.
     */
    public SgmpAlarmPacket(SgmpHead head) {
        super(head);

        flag = ALARM_INFO;
    }


    /**
     * Parse Device alarm message, and create Transfer Data Packet with DynaBean
     * to be sent to Business Application Server.
     */
    public TransferData parse() {

        DynaBean db = (new AlarmBean()).getInstance();

        // Every unit is cast to SgmpInquireDataUnit, so a unit of any other type throws
        // ClassCastException.
        for (byte i = 0; i < dataUnit.length; i++) {
            SgmpInquireDataUnit unit = (SgmpInquireDataUnit) dataUnit[i];
            switch (unit.getItemType()) {
            case 3: // count
                db.set("count", new Integer(unit.getInt()));
                break;
            case 4: // severity
                db.set("severity", new Byte(unit.getByte()));
                break;
            case 5: // message
                db.set("message", unit.getString());
                break;
            case 6: // source
                String macStr = MACConvert.MAC2String(unit._data, true);
                db.set("source", macStr.substring(4, macStr.length())); // drop the 4-character prefix
                break;
            case 7: // time
                String time = unit.getString();
                // On any parse failure getDate returns the current time, so a malformed time
                // string yields the parsing time instead of an error.
                Date alarmDate = getDate(time);
                try
                {
                    long timestamp = alarmDate.getTime();
                    db.set("devTimeStamp", new Long(timestamp));
                }
                catch(Exception e)
                {
                    db.set("devTimeStamp", new Long(System.currentTimeMillis()));
                }

                break;
            }
        }
        db.set("msgType", new Byte(MSG_TYPE));

        DynaData dynaData = new DynaData(sgmpHead.getSgid(), agentIP,
                sgmpHead.getSgType(), true, SgmpFunctionID.DEVICE_ALARM,
                db, sgmpExHead.getSessionID());

        TransferData packet = new TransferData((byte) 1,
                dynaData);
        return packet;
    }

    /**
     * Reads fixed positions: the day at 0 to 1, a three-letter month name at 3 to 5 matched
     * without regard to case, hours at 7 to 8, minutes at 10 to 11 and seconds at 13 to 14. For
     * example, "05 Mar 14:23:09" gives 5 March at 14:23:09. Any exception, such as from a short
     * string or a non-numeric field, returns the current time.
     */
    private static Date getDate(String time) {
        try {
            Calendar c = Calendar.getInstance();
            // The year comes from today, so parsing "28 Dec 23:59:00" in January gives December of
            // the previous year.
            int year = c.get(Calendar.YEAR);
            int month = -1;
            // If no month name matches, month stays -1 and is passed on to Date unchanged.
            for (int i = 0; i < 12; i++) {
                if (MONTH_NAMES[i].regionMatches(true, 0, time.substring(3, 6), 0, 3)) {
                    month = i;
                    break;
                }
            }
            // a month later than the current one belongs to last year
            if (c.get(Calendar.MONTH) < month)
                year--;
            int date = new Integer(time.substring(0, 2)).intValue();
            int hrs = new Integer(time.substring(7, 9)).intValue();
            int min = new Integer(time.substring(10, 12)).intValue();
            int sec = new Integer(time.substring(13, 15)).intValue();

            // Date takes the year minus 1900 and a zero-based month, which matches the loop index
            // over MONTH_NAMES.
            return new Date(year - 1900, month, date, hrs, min, sec);
        } catch (Exception e) {
            return new Date(System.currentTimeMillis());
        }
    }
}
