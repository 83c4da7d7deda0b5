package com.telvetor.vantage.comserver.sgmp;

/**
 * Converts MAC addresses between their bytes and their hex text.
 */
public class MACConvert
{
    /**
     * Reads hex text with or without ':' or '-' between the bytes, e.g. "00:A0:C5:01:02:03" or
     * "00a0c5010203"; missing bytes stay 0.
     */
    public static byte[] string2MAC(String mac)
    {
        byte[] bytes = new byte[6];
        if (mac == null)
            return bytes;
        String hex = mac.replaceAll("[:\\-\\s]", "");
        // Stops at the first incomplete pair, so "00A0C" gives 00, A0 and four zero bytes. A
        // non-hex pair throws NumberFormatException.
        for (int i = 0; i < bytes.length && 2 * i + 2 <= hex.length(); i++)
        {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Two hex digits per byte without separators, in upper case when upperCase is set.
     */
    public static String MAC2String(byte[] mac, boolean upperCase)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mac.length; i++)
        {
            // Masking after the shift removes the sign extension of negative bytes, so 0xA0 gives
            // "a0" before any upper-casing.
            sb.append(Character.forDigit((mac[i] >> 4) & 0x0f, 16));
            sb.append(Character.forDigit(mac[i] & 0x0f, 16));
        }
        return upperCase ? sb.toString().toUpperCase() : sb.toString();
    }
}
