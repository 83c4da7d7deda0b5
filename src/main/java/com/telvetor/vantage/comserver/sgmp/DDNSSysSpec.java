/*
 * Converts dynamic DNS system settings between a bean holding two record collections, "addrRecord"
 * and "serverRecord", and fixed-length inquire units. Address records become 74-byte units of unit
 * type 0x96, and server records become 84-byte units of type 0x97. creatDataArray packs the
 * address units first and the server units after them into the shared inquire array, then trims
 * that array to the record count. creatDynaBean tells the two kinds apart by data length alone.
 * setAgentType must run before creatDataArray, since it sets nUnit to the 24 slots that
 * CreateArray fills.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.info.DNSServerRecordSub;
import com.telvetor.vantage.comserver.commons.com.info.DNSSysAddrRecordSub;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

public class DDNSSysSpec extends SpecialHandlerBase {

	public DDNSSysSpec(){
		init();
	}

	public void init() {

	}

	public SgmpInquireDataUnit[] creatDataArray(
			DynaBean dynabeanDDNSSys,
			byte     mode) {

		// Sized by nUnit, so setAgentType must have run first; CreateArray writes indexes 0 to 23,
		// and any smaller array throws.
		inquire   = new SgmpInquireDataUnit[nUnit];

		// mode 1: agent default values only
		if(mode == 1){
			// Default request: 8 address units numbered 1 to 8 in byte 0, then 16 server units
			// numbered 1 to 16.
			CreateArray(mode, 1);
			return inquire;
		}

		// Counts every element of both collections, null ones included, and becomes both the
		// offset of the first server unit and the length of the returned array.
		int dataSize = 0;
		Collection colAddrRecord = null;
		Collection colServerRecord = null;

		colAddrRecord = (Collection)dynabeanDDNSSys.get("addrRecord");
		if(colAddrRecord != null){
			Object[] objsAddrRecord = colAddrRecord.toArray();
			dataSize += objsAddrRecord.length;

			byte[] dataAddr;
			ByteBuffer bbufAddr;
			for(byte i=0; i<objsAddrRecord.length; i++){
				if(objsAddrRecord[i]!=null){
					// A null element leaves its slot unset, so the returned array holds a null at
					// that position.
					inquire[i] = new SgmpInquireDataUnit((short) 0x96, (short)1, (short)5, (short)74);
					DynaBean dynabeanAddrRecord = (DynaBean)objsAddrRecord[i];
					dataAddr  = new byte[74];
					bbufAddr = ByteBuffer.wrap(dataAddr);

					// "idx" (Integer)
					bbufAddr.put( ((Integer) dynabeanAddrRecord.get("idx")).byteValue() );
					// Address unit layout: idx at 0 (low 8 bits only), padding at 1, fqdn at 2 to
					// 65, wanInterface at 66, padding at 67, customIP at 68 to 71, wildcart at 72.
					bbufAddr.position(bbufAddr.position()+1);

					// "fqdn" (String) (byte64)
					String fqdn = (String)dynabeanAddrRecord.get("fqdn");
					if(fqdn != null){
						byte b[] = fqdn.getBytes();
						bbufAddr.put(b,0,b.length);
						// Name bytes use the platform default charset, and the rest of the 64-byte
						// field stays zero; creatDynaBean trims those zeros off when decoding.
						bbufAddr.position(bbufAddr.position()+64-b.length);	// skip padding byte
					}
					else {
						bbufAddr.position(bbufAddr.position()+64);			// skip padding byte
					}

					// "wanInterface" (Integer)
					bbufAddr.put( ((Integer) dynabeanAddrRecord.get("wanInterface")).byteValue());
					bbufAddr.position(bbufAddr.position()+1);	// skip padding byte

					// "customIP" (int)
					byte[] addr = new byte[]{0,0,0,0};
					try{
						addr = InetAddress.getByName((String)dynabeanAddrRecord.get("customIP")).getAddress();
					} catch (Exception ex) { }
					bbufAddr.put(addr);

					// "wildcart" (Boolean) (byte)
					bbufAddr.put( (( ((Boolean)dynabeanAddrRecord.get("wildcart")).booleanValue())?(byte)1:(byte)0) );


					System.arraycopy(bbufAddr.array(), 0, inquire[i]._data, 0, inquire[i]._data.length);
				}
			}
		}

		colServerRecord = (Collection)dynabeanDDNSSys.get("serverRecord");
		if(colServerRecord != null){
			Object[] objsServerRecord = colServerRecord.toArray();
			// Server units go after the address units: with 3 address records and 2 server
			// records, they land at indexes 3 and 4, and the result has length 5.
			int idx = dataSize;
			dataSize += objsServerRecord.length;

			byte[] dataSer;
			ByteBuffer bbufSer;
			for(byte i=0; i<objsServerRecord.length; i++){
				if(objsServerRecord[i]!=null){
					inquire[i+idx] = new SgmpInquireDataUnit((short) 0x97, (short)1, (short)5, (short)84);
					DynaBean dynabeanServerRecord = (DynaBean)objsServerRecord[i];
					dataSer  = new byte[84];
					bbufSer = ByteBuffer.wrap(dataSer);

					// "idx" (Integer)
					bbufSer.put(( (Integer) dynabeanServerRecord.get("idx")).byteValue());
					bbufSer.position(bbufSer.position()+1);	// skip padding byte

					// "domainZone" (String) (byte64)
					String domainZone = (String)dynabeanServerRecord.get("domainZone");
					if(domainZone != null){
						byte b[] = domainZone.getBytes();
						bbufSer.put(b,0,b.length);
						bbufSer.position(bbufSer.position()+64-b.length);	// skip padding byte
					}
					else {
						bbufSer.position(bbufSer.position()+64);			// skip padding byte
					}

					// "dnsServrSelect" (Integer)
					bbufSer.put(((Integer) dynabeanServerRecord.get("dnsServrSelect")).byteValue());
					bbufSer.position(bbufSer.position()+1);	// skip padding byte

					// Server unit layout: idx at 0, padding at 1, domainZone at 2 to 65,
					// dnsServrSelect at 66, padding at 67, three DNS addresses at 68 to 79 left
					// zero, userDefinedDNSIP at 80 to 83.
					byte[] addr = new byte[]{0,0,0,0};

					// first, second and third DNS IP are not sent
					bbufSer.position(bbufSer.position()+12);

					// "userDefinedDNSIP" (int)
					String userDefinedDNSIP = (String)dynabeanServerRecord.get("userDefinedDNSIP");
					if(userDefinedDNSIP != null){
						try{
							addr = InetAddress.getByName(userDefinedDNSIP).getAddress();
						} catch (Exception ex) { }
					}
					bbufSer.put(addr);

					System.arraycopy(bbufSer.array(), 0, inquire[i+idx]._data, 0, inquire[i+idx]._data.length);
				}
			}
		}

		// Null when both collections are missing or empty.
		if(dataSize == 0)
			return null;

		SgmpInquireDataUnit[] inquire_tmp = new SgmpInquireDataUnit[dataSize];

		System.arraycopy(inquire, 0, inquire_tmp, 0, dataSize);

		return inquire_tmp;
	}

	public void creatDynaBean(DynaBean dynabeanDDNSSys,
			SgmpInquireDataUnit inquire[]) {

		Collection colAddrRecord = new Vector();
		Collection colServerRecord = new Vector();

		// Null units and units of any length other than 74 or 84 are skipped.
		for(int i=0;i<inquire.length;i++) {
			if (inquire[i] != null){
				ByteBuffer bbuf = ByteBuffer.wrap(inquire[i]._data);
				if (bbuf.capacity() == 74){	// DDNS_SYS_RECORD_ADDR

					DynaBean dynabeanAddrRecord = new DNSSysAddrRecordSub().getInstance();
					// "idx" (int)
					dynabeanAddrRecord.set("idx", new Integer(bbuf.get()));

					// "fqdn" (byte64)
					byte[] data = new byte[64];
					System.arraycopy(bbuf.array(), 2, data, 0, data.length);
					int x;
					// Finds the last nonzero byte; an all-zero field leaves fqdn unset rather than
					// empty.
					for(x=data.length-1;x>=0&&data[x]==0;x--);
					if(x>-1)
						dynabeanAddrRecord.set("fqdn", new String(data,0,x+1));
					// Position moves from 1 to 68. wanInterface is then read by absolute index 66,
					// which leaves the position alone, so customIP comes from 68 to 71 and
					// wildcart from 72.
					bbuf.position(bbuf.position()+1+2+64);	// skip padding byte

					// "wanInterface" (int)
					dynabeanAddrRecord.set("wanInterface", new Integer(IntNum.get_int_32((byte)0, (byte)0, (byte)0, bbuf.get(66))) );

					// "customIP" (int)
					try{
						dynabeanAddrRecord.set("customIP", (IntNum.inet_address(bbuf.getInt())).getHostAddress());
					} catch (Exception ex) { }

					// "wildcart" (Boolean) (byte)
					dynabeanAddrRecord.set("wildcart", (bbuf.get()==0)? Boolean.FALSE: Boolean.TRUE);

					colAddrRecord.add(dynabeanAddrRecord);
				}else if (bbuf.capacity() == 84){	// DDNS_SYS_RECORD_SERVER
					DynaBean dynabeanServerRecord = new DNSServerRecordSub().getInstance();
					// "idx" (int)
					dynabeanServerRecord.set("idx", new Integer(bbuf.get()) );
					bbuf.position(bbuf.position()+1);	// skip padding byte

					// "domainZone" (byte64)
					byte[] data = new byte[64];
					System.arraycopy(bbuf.array(), 2, data, 0, data.length);
					int x;
					for(x=data.length-1;x>=0&&data[x]==0;x--);
					if(x>-1)
						dynabeanServerRecord.set("domainZone", new String(data,0,x+1));
					// Position goes from 2 to 66, where dnsServrSelect sits.
					bbuf.position(bbuf.position()+64);	// skip padding byte

					// "dnsServrSelect" (int)
					dynabeanServerRecord.set("dnsServrSelect", new Integer(IntNum.get_int_32((byte)0, (byte)0, (byte)0, bbuf.get())) );
					bbuf.position(bbuf.position()+1);	// skip padding byte

					// "firstDNSIP" (int)
					try{
						// The four address reads take bytes 68, 72, 76 and 80 in turn; a failed
						// conversion leaves that field unset.
						dynabeanServerRecord.set("firstDNSIP", (IntNum.inet_address(bbuf.getInt())).getHostAddress());
					} catch (Exception ex) { }

					// "secondDNSIP" (int)
					try{
						dynabeanServerRecord.set("secondDNSIP", (IntNum.inet_address(bbuf.getInt())).getHostAddress());
					} catch (Exception ex) { }

					// "thirdDNSIP" (int)
					try{
						dynabeanServerRecord.set("thirdDNSIP", (IntNum.inet_address(bbuf.getInt())).getHostAddress());
					} catch (Exception ex) { }

					// "userDefinedDNSIP" (int)
					try{
						dynabeanServerRecord.set("userDefinedDNSIP", (IntNum.inet_address(bbuf.getInt())).getHostAddress());
					} catch (Exception ex) { }

					colServerRecord.add(dynabeanServerRecord);
				}

			}
		}

		// Both collections are set every time, empty when no unit of that kind was found.
		dynabeanDDNSSys.set("addrRecord",colAddrRecord);
		dynabeanDDNSSys.set("serverRecord",colServerRecord);
	}


	public void setAgentType(short type) {
		// The same 24 slots for every agent type, matching the 8 address and 16 server units
		// CreateArray builds.
		nUnit = 24;

	}

	public void  CreateArray(byte sgmpAgentDefault, int firstIndex ){
		int i;
		for(i=0;i<8;i++){
			inquire[i] = new SgmpInquireDataUnit((short) 0x96, (short)1, (short)5, (short)74);
			if(sgmpAgentDefault == 1){
				inquire[i]._data[0] = (byte) (i+1);
			}
		}
		// Server numbers restart at 1: i of 8 gives 1, and i of 23 gives 16.
		for(i=8;i<24;i++){
			inquire[i] = new SgmpInquireDataUnit((short) 0x97, (short)1, (short)5, (short)84);
			if(sgmpAgentDefault == 1){
				inquire[i]._data[0] = (byte) (i-7);
			}
		}
	}

}
