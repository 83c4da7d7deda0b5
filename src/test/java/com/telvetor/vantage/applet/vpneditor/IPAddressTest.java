package com.telvetor.vantage.applet.vpneditor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * IPAddress has no caller in the applet; its check, with literal addresses only, since a host name
 * would be looked up.
 */
public class IPAddressTest {

    @Test
    public void addressCheck() {
        assertTrue(IPAddress.validate("127.0.0.1"));
        assertTrue(IPAddress.validate("::1"));
        // Empty input and an IPv6 literal with no closing bracket are both rejected.
        assertFalse(IPAddress.validate(""));
        assertFalse(IPAddress.validate("[::1"));
    }
}
