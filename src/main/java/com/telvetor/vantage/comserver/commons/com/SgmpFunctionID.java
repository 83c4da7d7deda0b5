/*
 * Defines the function IDs of one message set as public static final int constants, with no
 * methods and no state. Most groups are blocks of four consecutive values in the order
 * RESPONSE_SET, RESPONSE_GET, SET, GET, so a request and its reply differ by a fixed offset inside
 * the block. A few groups use other steps: the firewall set IDs use decimal hundreds, the
 * monitoring IDs use a hex offset, and the SR_ IDs sit in the 1500s. Values are compile-time
 * constants, so other code gets them inlined and must be recompiled when one changes.
 */
package com.telvetor.vantage.comserver.commons.com;

/**
 * Because every field is a static final int with a constant initializer, each can be used as a
 * case label in a switch over an ID; two labels with the same value in one switch do not compile.
 */
public class SgmpFunctionID {

	// common ID
	public static final int REGISTER_REQUEST	= 0x01;
	/**
	 * REGISTER_REQUEST is 0x01 and REGISTER_RESPONSE is 0x03, so the reply is not request plus
	 * one; REGISTER_SUCCESS takes 0x02 between them.
	 */
	public static final int REGISTER_SUCCESS	= 0x02;
	public static final int REGISTER_RESPONSE	= 0x03;

	/**
	 * In this pair the response value is one below the request (0x84 against 0x85), which is the
	 * opposite of the plus-one rule used by POLLING and SRPREGISTER.
	 */
	public static final int COMSERVER_REGISTER	= 0x85;
	public static final int COMSERVER_REGISTER_RESPONSE	= 0x84;
	/**
	 * Written in decimal; 200 is 0xC8, so it sits below the other CNM_ IDs at 0xa0 and 0xa1 only
	 * if those are read as 160 and 161, and above them otherwise.
	 */
	public static final int CNM_RESET           = 200 ;
	
	//SRP
	public static final int SRPREGISTER_REQUEST	= 1500;
	/**
	 * The SRP register pair uses 1500 and 1501, the base of the 1500s band that the SR_ IDs below
	 * also use.
	 */
	public static final int SRPREGISTER_RESPONSE	= 1501;
	public static final int SET_OFF_DEVICE	= 0x7B;//123
	public static final int RESPONSE_RESET_DEVICE	= 0x7C;//124
	public static final int SYNC_DEVICE	= 0x83;
	
	//SR retrieve id
	public static final int RETRIEVE_SUCCESS         = 0x7D;
	/**
	 * SR_RETRIEVE_SUCCESS is numerically 1500 plus RETRIEVE_SUCCESS: 1500 + 0x7D (125) = 1625, and
	 * SR_RETRIEVE_FAIL follows the same rule with 1500 + 0x7E (126) = 1626.
	 */
	public static final int SR_RETRIEVE_SUCCESS = 1625;
	public static final int RETRIEVE_FAIL            = 0x7E;
	public static final int SR_RETRIEVE_FAIL = 1626;
	public static final int RETRIEVE_INIT            = 0x7F;
	public static final int RETRIEVE_FIRMWARE      = 0x80;
	/**
	 * 1628 is 1500 + 0x80 (128), the value of RETRIEVE_FIRMWARE, not of RETRIEVE_INIT at 0x7F;
	 * keep that in mind before deriving one from the other.
	 */
	public static final int SR_RETRIEVE_REQUEST      = 1628;
	public static final int RETRIEVE_SPT             = 0x81; //129
	public static final int STORE_SPT                = 0x82; //130
	public static final int RETRIEVE_RESPOONSE 		= 0x86; //134
	public static final int COMSERVER_KEEPALIVE 	 = 0x87; //135
	public static final int COMSERVER_KEEPALIVE_RESPONSE 	 = 0x88; //136
	public static final int DEVICE_KEEPALIVE 	 = 0x89; //137
	/**
	 * The upper-case 0X prefix is the same hex literal as 0x in Java, so RESTORE through
	 * TRIGGER_RETRIEVE_REQUEST run on from 0x89 as 0x8A to 0x8D.
	 */
	public static final int RESTORE = 0X8A;
	public static final int RESPONSE_RESTORE = 0X8B;
	public static final int TRIGGER_RETRIEVE = 0X8C;
	public static final int TRIGGER_RETRIEVE_REQUEST = 0X8D;
	
	/**
	 * TRIGGER_BACKUP and TRIGGER_RESTORE take 0x99 and 0x9A, just after the ROMFILE request and
	 * response IDs at 0x95 to 0x98 and before the success and fail IDs at 0x9b.
	 */
	public static final int TRIGGER_BACKUP = 0X99;
	public static final int TRIGGER_RESTORE = 0X9A;
	
	//ROMFILE backup/restore
	public static final int ROMFILE_BACKUP_REQUEST = 0x95;
	public static final int ROMFILE_BACKUP_RESPONSE = 0x96;
	/**
	 * 1650 is 1500 + 0x96 (150), the value of ROMFILE_BACKUP_RESPONSE rather than of
	 * ROMFILE_BACKUP_REQUEST at 0x95; SR_ROMFILE_RESTORE_REQUEST likewise gives 1652 = 1500 +
	 * 0x98.
	 */
	public static final int SR_ROMFILE_BACKUP_REQUEST = 1650;
	
	public static final int ROMFILE_RESTORE_REQUEST = 0x97;
	public static final int ROMFILE_RESTORE_RESPONSE = 0x98;
	public static final int SR_ROMFILE_RESTORE_REQUEST = 1652;
	
	/**
	 * Each SR_ success or fail ID equals 1500 plus its plain ID: 0x9b (155) gives 1655, 0x9c gives
	 * 1656, 0x9d gives 1657 and 0x9e gives 1658.
	 */
	public static final int ROMFILE_RESTORE_SUCCESS = 0x9b;
	public static final int SR_ROMFILE_RESTORE_SUCCESS = 1655;
	public static final int ROMFILE_BACKUP_SUCCESS = 0x9c;
	public static final int SR_ROMFILE_BACKUP_SUCCESS = 1656;
	
	public static final int ROMFILE_RESTORE_FAIL = 0x9d;
	public static final int SR_ROMFILE_RESTORE_FAIL = 1657;
	public static final int ROMFILE_BACKUP_FAIL = 0x9e;
	public static final int SR_ROMFILE_BACKUP_FAIL = 1658;
	
	public static final int RESET_FACTORY_DEFAULT     = 0x9f;
	public static final int CNM_DE_ACTIVE             = 0xa0;
	public static final int CNM_DENY                  = 0xa1;
	
	/**
	 * First of the four-value blocks: RESPONSE_SET at n, RESPONSE_GET at n+1, SET at n+2, GET at
	 * n+3, here with n = 0x0004; the next block starts at 0x000b, so 0x0008 to 0x000a are not
	 * named in this class.
	 */
	public static final int RESPONSE_SET_FIREWALL_ACL_REC_INFO= 0x0004;
	public static final int RESPONSE_GET_FIREWALL_ACL_REC_INFO= 0x0005;
	public static final int SET_FIREWALL_ACL_REC_INFO= 0x0006;
	public static final int GET_FIREWALL_ACL_REC_INFO= 0x0007;
	
	
	//Firewall Set
	public static final int SET_FIREWALL_ACL_SET_INFO = 600;
	/**
	 * The set and get IDs share a last digit per traffic direction: SET_x is 600 plus k and GET_x
	 * is 650 plus k, with k from 1 for LAN_TO_WAN to 9 for DMZ_TO_DMZ and k = 0 for the ACL set
	 * info itself.
	 */
	public static final int GET_FIREWALL_ACL_SET_INFO = 650;
	public static final int SET_LAN_TO_WAN = 601;
	public static final int SET_WAN_TO_LAN = 602;
	public static final int SET_DMZ_TO_LAN = 603;
	public static final int SET_DMZ_TO_WAN = 604;
	public static final int SET_WAN_TO_DMZ = 605;
	public static final int SET_LAN_TO_DMZ = 606;
	public static final int SET_LAN_TO_LAN = 607;
	public static final int SET_WAN_TO_WAN = 608;
	public static final int SET_DMZ_TO_DMZ = 609;
	public static final int GET_LAN_TO_WAN = 651;
	public static final int GET_WAN_TO_LAN = 652;
	public static final int GET_DMZ_TO_LAN = 653;
	public static final int GET_DMZ_TO_WAN = 654;
	public static final int GET_WAN_TO_DMZ = 655;
	public static final int GET_LAN_TO_DMZ = 656;
	public static final int GET_LAN_TO_LAN = 657;
	public static final int GET_WAN_TO_WAN = 658;
	public static final int GET_DMZ_TO_DMZ = 659;
	
	/**
	 * Each response is its request minus 100: SET_LAN_TO_WAN 601 answers with
	 * RESPONSE_SET_LAN_TO_WAN 501, and GET_DMZ_TO_DMZ 659 with 559.
	 */
	public static final int RESPONSE_SET_FIREWALL_ACL_SET_INFO =500;
	public static final int RESPONSE_SET_LAN_TO_WAN = 501;
	public static final int RESPONSE_SET_WAN_TO_LAN = 502;
	public static final int RESPONSE_SET_DMZ_TO_LAN = 503;
	public static final int RESPONSE_SET_DMZ_TO_WAN = 504;
	public static final int RESPONSE_SET_WAN_TO_DMZ = 505;
	public static final int RESPONSE_SET_LAN_TO_DMZ = 506;
	public static final int RESPONSE_SET_LAN_TO_LAN = 507;
	public static final int RESPONSE_SET_WAN_TO_WAN = 508;
	public static final int RESPONSE_SET_DMZ_TO_DMZ = 509;
	public static final int RESPONSE_GET_FIREWALL_ACL_SET_INFO = 550;
	public static final int RESPONSE_GET_LAN_TO_WAN = 551;
	public static final int RESPONSE_GET_WAN_TO_LAN = 552;
	public static final int RESPONSE_GET_DMZ_TO_LAN = 553;
	public static final int RESPONSE_GET_DMZ_TO_WAN = 554;
	public static final int RESPONSE_GET_WAN_TO_DMZ = 555;
	public static final int RESPONSE_GET_LAN_TO_DMZ = 556;
	public static final int RESPONSE_GET_LAN_TO_LAN = 557;
	public static final int RESPONSE_GET_WAN_TO_WAN = 558;
	public static final int RESPONSE_GET_DMZ_TO_DMZ = 559;
	/**
	 * For each monitoring pair the response is the request plus 0x0F: GET_MONITORING1 0xE0 + 0x0F
	 * = 0xEF, up to GET_MONITORING9 0xE8 + 0x0F = 0xF7, so the two ranges do not overlap.
	 */
	public static final int RESPONSE_GET_MONITORING1 = 0xEF;
	public static final int GET_MONITORING1 = 0xE0;	
	public static final int RESPONSE_GET_MONITORING2 = 0xF0;
	public static final int GET_MONITORING2 = 0xE1;
	public static final int RESPONSE_GET_MONITORING3 = 0xF1;
	public static final int GET_MONITORING3 = 0xE2;
	public static final int RESPONSE_GET_MONITORING4 = 0xF2;
	public static final int GET_MONITORING4 = 0xE3;
	public static final int RESPONSE_GET_MONITORING5 = 0xF3;
	public static final int GET_MONITORING5 = 0xE4;
	public static final int RESPONSE_GET_MONITORING6 = 0xF4;
	public static final int GET_MONITORING6 = 0xE5;
	public static final int RESPONSE_GET_MONITORING7 = 0xF5;
	public static final int GET_MONITORING7 = 0xE6;
	public static final int RESPONSE_GET_MONITORING8 = 0xF6;
	public static final int GET_MONITORING8 = 0xE7;
	public static final int RESPONSE_GET_MONITORING9 = 0xF7;
	public static final int GET_MONITORING9 = 0xE8;
	
	//log setting
	public static final int RESPONSE_SET_LOG_SETTING_INFO = 0x000b;
	/**
	 * The log setting block starts at 0x000b and the NAT and static route blocks below follow
	 * every four values with no gap up to 0x0022.
	 */
	public static final int RESPONSE_GET_LOG_SETTING_INFO = 0x000c;
	public static final int SET_LOG_SETTING_INFO = 0x000d;
	public static final int GET_LOG_SETTING_INFO = 0x000e;
	
	/**
	 * For any of these blocks the reply to a SET is SET minus 2 and the reply to a GET is GET
	 * minus 2, for example SET_NAT_TYPE_INFO 0x0011 to RESPONSE_SET_NAT_TYPE_INFO 0x000f.
	 */
	public static final int RESPONSE_SET_NAT_TYPE_INFO = 0x000f;
	public static final int RESPONSE_GET_NAT_TYPE_INFO = 0x0010;
	public static final int SET_NAT_TYPE_INFO = 0x0011;
	public static final int GET_NAT_TYPE_INFO = 0x0012;
	
	public static final int RESPONSE_SET_NAT_SUA_SERVER_INFO = 0x0013;
	public static final int RESPONSE_GET_NAT_SUA_SERVER_INFO = 0x0014;
	public static final int SET_NAT_SUA_SERVER_INFO = 0x0015;
	public static final int GET_NAT_SUA_SERVER_INFO = 0x0016;
	
	public static final int RESPONSE_SET_NAT_ADDRESS_MAPPING_INFO = 0x0017;
	public static final int RESPONSE_GET_NAT_ADDRESS_MAPPING_INFO = 0x0018;
	public static final int SET_NAT_ADDRESS_MAPPING_INFO = 0x0019;
	public static final int GET_NAT_ADDRESS_MAPPING_INFO = 0x001a;
	
	public static final int RESPONSE_SET_ZW_NAT_TRIGGER_PORT_INFO  =0x001b;
	public static final int RESPONSE_GET_ZW_NAT_TRIGGER_PORT_INFO  =0x001c;
	public static final int SET_ZW_NAT_TRIGGER_PORT_INFO  =0x001d;
	public static final int GET_ZW_NAT_TRIGGER_PORT_INFO  =0x001e;
	
	public static final int RESPONSE_SET_ZW_STATIC_ROUTE_INFO = 0x001f;
	public static final int RESPONSE_GET_ZW_STATIC_ROUTE_INFO = 0x0020;
	public static final int SET_ZW_STATIC_ROUTE_INFO = 0x0021;
	public static final int GET_ZW_STATIC_ROUTE_INFO = 0x0022;
	
	public static final int RESPONSE_SET_VPN_IPSEC_INFO = 0x0023;
	public static final int RESPONSE_GET_VPN_IPSEC_INFO = 0x0024;
	public static final int SET_VPN_IPSEC_INFO = 0x0025;
	public static final int GET_VPN_IPSEC_INFO = 0x0026;
	
	/**
	 * This block uses 0x0091 to 0x0094, outside the run of low blocks that stops at 0x0026 with
	 * the VPN IPSEC info IDs.
	 */
	public static final int RESPONSE_SET_IPSEC_DETAIL_INFO = 0x0091;
	public static final int RESPONSE_GET_IPSEC_DETAIL_INFO = 0x0092;
	public static final int SET_IPSEC_DETAIL_INFO = 0x0093;
	public static final int GET_IPSEC_DETAIL_INFO = 0x0094;

	/**
	 * These four names hold the same values 0x0091 to 0x0094 as the IPSEC_DETAIL block above, so a
	 * received ID cannot tell the two apart and one switch cannot list both names as separate
	 * cases.
	 */
	public static final int RESPONSE_SET_VPN_IPSEC_TUNNEL = 0x0091;
	public static final int RESPONSE_GET_VPN_IPSEC_TUNNEL = 0x0092;
	public static final int SET_VPN_IPSEC_TUNNEL = 0x0093;
	public static final int GET_VPN_IPSEC_TUNNEL = 0x0094;
	
	/**
	 * The low blocks resume at 0x002b and continue every four values through the DMZ info block
	 * ending at 0x006e.
	 */
	public static final int RESPONSE_SET_LAN_DHCP_INFO=0x002b;
	public static final int RESPONSE_GET_LAN_DHCP_INFO=0x002c;
	public static final int SET_LAN_DHCP_INFO=0x002d;
	public static final int GET_LAN_DHCP_INFO=0x002e;
	
	public static final int RESPONSE_SET_LAN_IP_INFO=0x002f;
	public static final int RESPONSE_GET_LAN_IP_INFO=0x0030;
	public static final int SET_LAN_IP_INFO=0x0031;
	public static final int GET_LAN_IP_INFO=0x0032;
	
	public static final int RESPONSE_SET_LAN_IP_ALIAS_INFO=0x0033;
	public static final int RESPONSE_GET_LAN_IP_ALIAS_INFO=0x0034;
	public static final int SET_LAN_IP_ALIAS_INFO=0x0035;
	public static final int GET_LAN_IP_ALIAS_INFO=0x0036;
	
	public static final int RESPONSE_SET_ZW_WAN_ISP_INFO=0x0037;
	public static final int RESPONSE_GET_ZW_WAN_ISP_INFO=0x0038;
	public static final int SET_ZW_WAN_ISP_INFO=0x0039;
	public static final int GET_ZW_WAN_ISP_INFO=0x003a;
	
	public static final int RESPONSE_SET_ZW_WAN_DIAL_BAK_INFO=0x003b;
	public static final int RESPONSE_GET_ZW_WAN_DIAL_BAK_INFO=0x003c;
	public static final int SET_ZW_WAN_DIAL_BAK_INFO=0x003d;
	public static final int GET_ZW_WAN_DIAL_BAK_INFO=0x003e;
	
	public static final int RESPONSE_SET_ZW_WAN_IP_INFO=0x003f;
	public static final int RESPONSE_GET_ZW_WAN_IP_INFO=0x0040;
	public static final int SET_ZW_WAN_IP_INFO=0x0041;
	public static final int GET_ZW_WAN_IP_INFO=0x0042;
	
	public static final int RESPONSE_SET_ZW_WAN_INFO=0x0043;
	public static final int RESPONSE_GET_ZW_WAN_INFO=0x0044;
	public static final int SET_ZW_WAN_INFO=0x0045;
	public static final int GET_ZW_WAN_INFO=0x0046;
	
	public static final int RESPONSE_SET_ADSL_WAN_SETUP_INFO=0x0047;
	public static final int RESPONSE_GET_ADSL_WAN_SETUP_INFO=0x0048;
	public static final int SET_ADSL_WAN_SETUP_INFO=0x0049;
	public static final int GET_ADSL_WAN_SETUP_INFO=0x004a;
	
	public static final int RESPONSE_SET_ADSL_WAN_BACKUP_INFO=0x004b;
	public static final int RESPONSE_GET_ADSL_WAN_BACKUP_INFO=0x004c;
	public static final int SET_ADSL_WAN_BACKUP_INFO=0x004d;
	public static final int GET_ADSL_WAN_BACKUP_INFO=0x004e;
	
	public static final int RESPONSE_SET_ADSL_WAN_AD_BACKUP_INFO=0x004f;
	public static final int RESPONSE_GET_ADSL_WAN_AD_BACKUP_INFO=0x0050;
	public static final int SET_ADSL_WAN_AD_BACKUP_INFO=0x0051;
	public static final int GET_ADSL_WAN_AD_BACKUP_INFO=0x0052;
	
	public static final int RESPONSE_SET_WIRELESS_INFO=0x0053;
	public static final int RESPONSE_GET_WIRELESS_INFO=0x0054;
	public static final int SET_WIRELESS_INFO=0x0055;
	public static final int GET_WIRELESS_INFO=0x0056;
	
	public static final int RESPONSE_SET_WLAN_MAC_FILTER_INFO=0x0057;
	public static final int RESPONSE_GET_WLAN_MAC_FILTER_INFO=0x0058;
	public static final int SET_WLAN_MAC_FILTER_INFO=0x0059;
	public static final int GET_WLAN_MAC_FILTER_INFO=0x005a;
	
	public static final int RESPONSE_SET_WLAN_8021X_INFO=0x005b;
	public static final int RESPONSE_GET_WLAN_8021X_INFO=0x005c;
	public static final int SET_WLAN_8021X_INFO=0x005d;
	public static final int GET_WLAN_8021X_INFO=0x005e;
	
	public static final int RESPONSE_SET_WLAN_USER_DB_INFO=0x005f;
	public static final int RESPONSE_GET_WLAN_USER_DB_INFO=0x0060;
	public static final int SET_WLAN_USER_DB_INFO=0x0061;
	public static final int GET_WLAN_USER_DB_INFO=0x0062;
	
	public static final int RESPONSE_SET_WLAN_RADIUS_INFO=0x0063;
	public static final int RESPONSE_GET_WLAN_RADIUS_INFO=0x0064;
	public static final int SET_WLAN_RADIUS_INFO=0x0065;
	public static final int GET_WLAN_RADIUS_INFO=0x0066;
	
	public static final int RESPONSE_SET_WLAN_ROAMING_INFO=0x0067;
	public static final int RESPONSE_GET_WLAN_ROAMING_INFO=0x0068;
	public static final int SET_WLAN_ROAMING_INFO=0x0069;
	public static final int GET_WLAN_ROAMING_INFO=0x006a;
	
	public static final int RESPONSE_SET_DMZ_INFO=0x006b;
	public static final int RESPONSE_GET_DMZ_INFO=0x006c;
	public static final int SET_DMZ_INFO=0x006d;
	public static final int GET_DMZ_INFO=0x006e;
	
	//DMZ Alias
	public static final int RESPONSE_SET_DMZ_ALIAS=0x02C3;
	/**
	 * The DMZ alias block sits far from the other DMZ IDs, at 0x02C3 to 0x02C6, which is 707 to
	 * 710 in decimal.
	 */
	public static final int RESPONSE_GET_DMZ_ALIAS=0x02C4;
	public static final int SET_DMZ_ALIAS=0x02C5;
	public static final int GET_DMZ_ALIAS=0x02C6;
	
	
	
	/**
	 * System info continues the low run at 0x006f straight after DMZ info, and the time setting
	 * block ends at 0x007a, one below SET_OFF_DEVICE at 0x7B.
	 */
	public static final int RESPONSE_SET_SYSTEM_INFO=0x006f;
	public static final int RESPONSE_GET_SYSTEM_INFO=0x0070;
	public static final int SET_SYSTEM_INFO=0x0071;
	public static final int GET_SYSTEM_INFO=0x0072;
	
	public static final int RESPONSE_SET_DDNS_INFO=0x0073;
	public static final int RESPONSE_GET_DDNS_INFO=0x0074;
	public static final int SET_DDNS_INFO=0x0075;
	public static final int GET_DDNS_INFO=0x0076;
	
	public static final int RESPONSE_SET_TIME_SETTING_INFO=0x0077;
	public static final int RESPONSE_GET_TIME_SETTING_INFO=0x0078;
	public static final int SET_TIME_SETTING_INFO=0x0079;
	public static final int GET_TIME_SETTING_INFO=0x007a;
	
	//alarm
	public static final int DEVICE_ALARM = 0xd4;
	
	//cipher
	public static final int CIPHER_GET      = 0x012d;
	/**
	 * The cipher IDs are three consecutive values starting at 0x012d (301) and do not follow the
	 * four-value response and request layout.
	 */
	public static final int CIPHER_SET      = 0x012e;
	public static final int CIPHER_RECEIVED = 0x012f;
	
	/**
	 * Custom port starts at 0x0131 and keeps the usual layout, so 0x0130 is not named here.
	 */
	public static final int RESPONSE_SET_CUSTOM_PORT = 0x0131;
	public static final int RESPONSE_GET_CUSTOM_PORT = 0x0132;
	public static final int SET_CUSTOM_PORT = 0x0133;
	public static final int GET_CUSTOM_PORT = 0x0134;
	
	//VPN Global Settings
	public static final int SET_VPN_GLOBAL_INFO = 0x0191;
	/**
	 * This group breaks the usual order: the requests come first at 0x0191 and 0x0192 and each
	 * response is its request plus 2, so SET_VPN_GLOBAL_INFO 0x0191 pairs with 0x0193.
	 */
	public static final int RESPONSE_SET_VPN_GLOBAL_INFO = 0x0193;
	public static final int GET_VPN_GLOBAL_INFO = 0x0192;
	public static final int RESPONSE_GET_VPN_GLOBAL_INFO = 0x0194;
	/**
	 * 0x0195 to 0x0199 continue the same 401 to 409 decimal range as single IDs, with RESET_ANY
	 * and RESPONSE_RESET_ANY as a plus-one pair.
	 */
	public static final int IPSEC_IS_DIALUP = 0x0195;
	public static final int IPSEC_IS_DOWN = 0x0196;
	public static final int RESET_ANY = 0x0197;
	public static final int RESPONSE_RESET_ANY = 0x0198;
	public static final int RE_REGISTER = 0x0199;
	
	//Firmwware Upgrade
	public static final int FIRMWARE_UPGRADE = 0x03E8;
	//romFile backup
	public static final int ROMFILE_BACKUP = 0x03E9;
	//romFile restore
	public static final int ROMFILE_RESTORE = 0x03EA;
	//LAN VPN IP
	public static final int RESPONSE_SET_LAN_VPN_IP = 0x0451;
	/**
	 * The LAN VPN IP block runs from 0x0451 (1105); the device mode block skips 0x0455 and the
	 * RSTP block skips 0x045A.
	 */
	public static final int RESPONSE_GET_LAN_VPN_IP = 0x0452;
	public static final int SET_LAN_VPN_IP = 0x0453;
	public static final int GET_LAN_VPN_IP = 0x0454;
	
	public static final int RESPONSE_SET_DEVICE_MODE = 0x0456;
	public static final int RESPONSE_GET_DEVICE_MODE = 0x0457;
	public static final int SET_DEVICE_MODE = 0x0458;
	public static final int GET_DEVICE_MODE = 0x0459;
	
	public static final int RESPONSE_SET_RSTP = 0x045B;
	public static final int RESPONSE_GET_RSTP = 0x045C;
	public static final int SET_RSTP = 0x045D;
	public static final int GET_RSTP = 0x045E;
	
	/**
	 * RE_DIRECT is 0x060A (1546) and DISABLE_KEEPALIVE is 0x07CF (1999), single IDs with no
	 * response constant defined in this class.
	 */
	public static final int RE_DIRECT = 0x060A;
	public static final int DISABLE_KEEPALIVE = 0x07CF;
	
	/**
	 * POLLING is 0x04d9 (1241) and its response is the next value, unlike most pairs here where
	 * the response comes first.
	 */
	public static final int POLLING = 0x04d9;
	public static final int RESPONSE_POLLING = 0x04da;
	
	/*********** VPN 1.1 ID *****************/
	public static final int RESPONSE_SET_VPN11_GLOBAL_SETTING = 0x0321;
	/**
	 * The VPN 1.1 blocks use the standard four-value layout starting at 0x0321 (801) and stay
	 * contiguous through the NAT over IPSEC block ending at 0x0334.
	 */
	public static final int RESPONSE_GET_VPN11_GLOBAL_SETTING = 0x0322;
	public static final int SET_VPN11_GLOBAL_SETTING = 0x0323;
	public static final int GET_VPN11_GLOBAL_SETTING = 0x0324;
	
	public static final int RESPONSE_SET_VPN11_IKE = 0x0325;
	public static final int RESPONSE_GET_VPN11_IKE = 0x0326;
	public static final int SET_VPN11_IKE = 0x0327;
	public static final int GET_VPN11_IKE = 0x0328;
	
	/**
	 * These two IDs are 0x1F86 (8070) and 0x1F90 (8080), ten apart, with no RESPONSE constants of
	 * their own defined in this class.
	 */
	public static final int SET_VPN11_IKE_ZW2P = 0x1F86;
	public static final int GET_VPN11_IKE_ZW2P = 0x1F90;
	
	public static final int RESPONSE_SET_VPN11_IPSEC = 0x0329;
	public static final int RESPONSE_GET_VPN11_IPSEC = 0x032a;
	public static final int SET_VPN11_IPSEC = 0x032b;
	public static final int GET_VPN11_IPSEC = 0x032c;
	
	public static final int RESPONSE_SET_VPN11_MANUAL = 0x032d;
	public static final int RESPONSE_GET_VPN11_MANUAL = 0x032e;
	public static final int SET_VPN11_MANUAL = 0x032f;
	public static final int GET_VPN11_MANUAL = 0x0330;
	
	public static final int RESPONSE_SET_NAT_OVER_IPSEC = 0x0331;
	public static final int RESPONSE_GET_NAT_OVER_IPSEC = 0x0332;
	public static final int SET_NAT_OVER_IPSEC = 0x0333;
	public static final int GET_NAT_OVER_IPSEC = 0x0334;
	
	/**
	 * The query pair keeps the response-first order: RESPONSE_GET_QUERY_VPN11 at 0x0335 and its
	 * request at 0x0336; 0x0337 to 0x033E are not named here.
	 */
	public static final int RESPONSE_GET_QUERY_VPN11 = 0x0335;
	public static final int GET_QUERY_VPN11 = 0x0336;
	//VPN 1.1 certificates list
	public static final int RESPONSE_GET_VPN11_CERTIFICATES = 0x033F;
	/**
	 * The certificates request 0x0340 answers with 0x033F, the same request minus one as the query
	 * pair above.
	 */
	public static final int GET_VPN11_CERTIFICATES = 0x0340;
	
	
	public static final int RESPONSE_SET_WAN_MERGED=0x04b1;//1201
	/**
	 * The WAN merged block starts the 1201 to 1220 decimal range, which the DNS cache, DDNS, DDNS
	 * system and DHCP blocks fill every four values up to 0x04c4.
	 */
	public static final int RESPONSE_GET_WAN_MERGED=0x04b2;
	public static final int SET_WAN_MERGED=0x04b3;
	public static final int GET_WAN_MERGED=0x04b4;
	
	public static final int RESPONSE_SET_DNS_CACHE=0x04b5;
	public static final int RESPONSE_GET_DNS_CACHE=0x04b6;
	public static final int SET_DNS_CACHE=0x04b7;
	public static final int GET_DNS_CACHE=0x04b8;
	
	public static final int RESPONSE_SET_DDNS=0x04b9;
	public static final int RESPONSE_GET_DDNS=0x04ba;
	public static final int SET_DDNS=0x04bb;
	public static final int GET_DDNS=0x04bc;
	
	
	/**
	 * DDNS_SYS at 0x04bd to 0x04c0 is separate from the DDNS block at 0x04b9 and from the older
	 * DDNS_INFO block at 0x0073, so each of the three needs its own handling by value.
	 */
	public static final int RESPONSE_SET_DDNS_SYS=0x04bd;
	public static final int RESPONSE_GET_DDNS_SYS=0x04be;
	public static final int SET_DDNS_SYS=0x04bf;
	public static final int GET_DDNS_SYS=0x04c0;
	
	/**
	 * Last block in the class, ending at GET_DHCP_364 0x04c4 (1220), which stays below POLLING at
	 * 0x04d9, so the 1200s band has no clashes as defined here.
	 */
	public static final int RESPONSE_SET_DHCP_364=0x04c1;
	public static final int RESPONSE_GET_DHCP_364=0x04c2;
	public static final int SET_DHCP_364=0x04c3;
	public static final int GET_DHCP_364=0x04c4;
	
}
