/*
 * Per-project capacity lookups plus registration of info items into a caller's map. Each static
 * getter switches on a short project code, returning a fixed count for listed codes and a default
 * for every other code; getRuleNumber ignores the code and always returns 32. addInfoItem creates
 * seven InfoItem subclasses, asks each to load itself through TransferToObj, and stores only those
 * reporting success, each under its own fixed integer key.
 */
package com.telvetor.vantage.comserver.sgmp;

import EDU.oswego.cs.dl.util.concurrent.ConcurrentHashMap;

import com.telvetor.vantage.comserver.sgmp.packetinfo.ADSLMonitorInfoItem;
import com.telvetor.vantage.comserver.sgmp.packetinfo.DMZInfoItem;
import com.telvetor.vantage.comserver.sgmp.packetinfo.DevModeInfoItem;
import com.telvetor.vantage.comserver.sgmp.packetinfo.IPSec11dInfoItem;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.packetinfo.LANInfoItem;
import com.telvetor.vantage.comserver.sgmp.packetinfo.WANISPItem;
import com.telvetor.vantage.comserver.sgmp.packetinfo.WANItem;

public class SgmpDeviceParam
{
    static public short getRuleNumber(short project)
    {
        return 32;
    }

    /**
     * Cases sharing a value fall through to one return; for example getEntryNumber((short) 0x1655)
     * returns 40, while an unlisted code such as 0x1234 falls to the default 10.
     */
    static public short getEntryNumber(short project)
    {
        switch (project)
        {
            case 0x0555:
            case 0x0b55:
            case 0x1c55:
                return 2;

            case 0x0855:
                return 3;

            case 0x0955:
            case 0x1f55:
                return 80;

            case 0x1655:
                return 40;

            case 0x2392:
            case 0x289a:
            case 0x3392:
            case 0x3492:
            case 0x4492:
            case 0x4a92:
            case 0x5792:
            case 0x5892:
            case 0x6592:
                return 20;

            default:
                return 10;
        }
    }

    /**
     * The default covers any code not listed here, even one with its own value in getEntryNumber:
     * 0x2392 gets 20 entries there but 8 here.
     */
    static public short getDHCPNumber(short project)
    {
        switch (project)
        {
            case 0x0955:
            case 0x1655:
            case 0x1855:
            case 0x1f55:
                return 128;

            case 0x1b55:
                return 1;

            case 0x2355:
                return 32;

            case 0x3392:
            case 0x4492:
            case 0x4a92:
            case 0x5792:
            case 0x5892:
                return 10;

            default:
                return 8;
        }
    }

    /**
     * Returned as a byte, so counts here and in getMappingNumber and getSUANumber must stay at or
     * below 127; the largest used is 100.
     */
    static public byte getStaticRouteNumber(short project)
    {
        switch (project)
        {
            case 0x0955:
            case 0x1655:
            case 0x1f55:
                return 50;

            case 0x1855:
                return 30;

            default:
                return 12;
        }
    }

    static public byte getMappingNumber(short project)
    {
        switch (project)
        {
            case 0x0955:
            case 0x1f55:
                return 100;

            case 0x1655:
                return 50;

            case 0x1855:
                return 30;

            default:
                return 10;
        }
    }

    /**
     * For 0x0955, 0x1f55, 0x1655 and 0x1855 these counts are one below getMappingNumber's, but the
     * default here is 11 against 10 there.
     */
    static public byte getSUANumber(short project)
    {
        switch (project)
        {
            case 0x0955:
            case 0x1f55:
                return 99;

            case 0x1655:
                return 49;

            case 0x1855:
                return 29;

            default:
                return 11;
        }
    }

    /**
     * Only the listed codes get 64; any other code gets 24.
     */
    static public short getMacFilter(short project)
    {
        switch(project)
        {
            case 0x1292:
            case 0x2392:
            case 0x289a:
            case 0x3392:
            case 0x3492:
            case 0x4492:
            case 0x4a92:
            case 0x4b92:
            case 0x5792:
            case 0x5892:
            case 0x6592:
                return 64;

            default:
                return 24;
        }
    }

    /**
     * Entries are only added or replaced, never removed: put overwrites a value already under the
     * same key, while a false TransferToObj leaves any earlier entry under that key in place.
     */
    static public void addInfoItem(ConcurrentHashMap obj_map)
    {
        // Reused for each item, but every item is a fresh instance, so no map entry shares an
        // object with another.
        InfoItem obj_info_item = null;
        boolean booResult = false;

        obj_info_item = new LANInfoItem();
        booResult = obj_info_item.TransferToObj();
        if (booResult)
        {
            obj_map.put(new Integer(2), obj_info_item);
        }

        obj_info_item = new DMZInfoItem();
        booResult = obj_info_item.TransferToObj();
        if (booResult)
        {
            obj_map.put(new Integer(133), obj_info_item);
        }

        obj_info_item = new ADSLMonitorInfoItem();
        booResult = obj_info_item.TransferToObj();
        if (booResult)
        {
            obj_map.put(new Integer(130), obj_info_item);
        }

        obj_info_item = new DevModeInfoItem();
        booResult = obj_info_item.TransferToObj();
        if (booResult)
        {
            obj_map.put(new Integer(256), obj_info_item);
        }

        obj_info_item = new IPSec11dInfoItem();
        booResult = obj_info_item.TransferToObj();
        if (booResult)
        {
            obj_map.put(new Integer(24), obj_info_item);
        }

        obj_info_item = new WANItem();
        booResult = obj_info_item.TransferToObj();
        if (booResult)
        {
            obj_map.put(new Integer(4), obj_info_item);
        }

        obj_info_item = new WANISPItem();
        booResult = obj_info_item.TransferToObj();
        if (booResult)
        {
            obj_map.put(new Integer(3), obj_info_item);
        }

    }

}
