/*
 * Represents one inquire data unit: an 8-byte header of four shorts followed by a value buffer,
 * _data. Typed accessors read or write that buffer according to the data type in header slot 3.
 * Slot 0 is the unit type, slot 1 the item and slot 2 the total length including the header. A
 * unit is created empty with a chosen value size, filled through the setters and written with
 * sgmpDataToNet; a received unit is read with sgmpDataToHost and decoded with the getters.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class SgmpInquireDataUnit extends SgmpDataUnit
{
	/** Header Length of Inquire Data Unit */
	public static final short INQUIRE_DATA_HEADER_LEN = 8;
	/** Data type - UINT8 */
	public static final short CNM_T_DATA_UINT8		= 1;
	/** Data type - UINT16 */
	public static final short CNM_T_DATA_UINT16	= 2;
	/** Data type - UINT32 */
	public static final short CNM_T_DATA_UINT32	= 3;
	/** Data type - UINT64 */
	public static final short CNM_T_DATA_UINT64	= 4;
	/** Data type - Ascii */
	public static final short CNM_T_DATA_STR		= 5;
	/** Data type - Binary */
	public static final short CNM_T_DATA_BINARY	= 6;		
	/** Data type - STR128 */
	public static final short CNM_T_DATA_STR128	= 7;

	private static boolean SAFE_MODE = true;

	public void init()
	{
		shortMember = new short[4];
		shortPos = new int [] {0, 2, 4, 6};
		dataUnitLength = INQUIRE_DATA_HEADER_LEN;
	}

	public void setMember()
	{
	}
	/** Holds value of property _data. */
    public byte[] _data;

	public SgmpInquireDataUnit ()
	{
		init();
	}

	public SgmpInquireDataUnit(short type, short item, short dataType, short length)
	{
		init();
		shortMember[0] = type;
		shortMember[1] = item;
		shortMember[3] = dataType;
		// A one-byte value is widened to two bytes, so a length of 1 gives a total of 10.
		if (length == 1) length++;
		shortMember[2] = (short)(INQUIRE_DATA_HEADER_LEN + length);
		_data = new byte[length];
	}

    public short sgmpDataToNet(byte[] bytes) {
        short len = super.sgmpDataToNet(bytes);
        if (_data != null) {
            System.arraycopy(_data, 0, bytes, len, _data.length);
            len += _data.length;
        }
        return len;
    }

	public void setByte(byte b, int index){
		_data[index] = b;
	}

    public short sgmpDataToNet(byte[] bytes, int index) {
        int curPos = index;
        short len = super.sgmpDataToNet(bytes, curPos);
        curPos+=len;
        if (_data != null) {
            System.arraycopy(_data, 0, bytes, curPos, _data.length);
            len += _data.length;
        }
        return len;
    }

    public short sgmpDataToHost(byte[] bytes, int index) {
        short len, curLen = 0;
        int curPos = index;

        // The header must fit first, and then the declared total from index; either failure prints
        // to stderr and returns 0.
        if (SAFE_MODE)
        {
            if ( (index+INQUIRE_DATA_HEADER_LEN) > bytes.length)
            {
                System.err.println("Error: Invalid data length.");
                return 0;
            }
            len = super.sgmpDataToHost(bytes, index );
            if (getLength() < INQUIRE_DATA_HEADER_LEN || (getLength() + index) > bytes.length)
            {
                System.err.println("Error: Invalid data length.");
                return 0;
            }
            curPos += len;
            curLen += len;
            // The value size is the declared total minus the 8 header bytes.
            _data = new byte[shortMember[2] - INQUIRE_DATA_HEADER_LEN];
            System.arraycopy(bytes, curPos, _data, 0, _data.length);
            curLen += _data.length;
        }
        else
        {
            len = super.sgmpDataToHost(bytes, index );
            curPos+=len;
            curLen+=len;
            _data = new byte[shortMember[2] - INQUIRE_DATA_HEADER_LEN];
            System.arraycopy(bytes, curPos, _data, 0, _data.length);
            curLen += _data.length;
        }
        return curLen;
    }

    public short getDataType()
	{
		return shortMember[3];
	}

    /**
     * UINT8 values sit in the first byte; any other type is read from the last byte of the buffer.
     */
    public byte getByte()
	{
		if (getDataType()==CNM_T_DATA_UINT8)
			return _data[0];
		else
			return _data[_data.length-1];
	}

    public boolean getBoolean()
	{
		if (getDataType()==CNM_T_DATA_UINT8)
			return _data[0]!=0;
		else
			return _data[_data.length-1]!=0;
	}

    public boolean getBoolean(boolean is_reverse)
	{
		if (is_reverse)
			return !getBoolean();
		else return getBoolean();
	}

    public int getInt()
	{
		if (getDataType()==CNM_T_DATA_UINT8)
			return IntNum.get_int_32(
				(byte) 0,(byte) 0,(byte)  0, _data[0] );
		else
		{
			byte[] datas = new byte[4];
			// A 2-byte buffer is copied into the low half of the four-byte array, so bytes 01 02
			// become 00 00 01 02 before conversion; other lengths start at index 0, and a buffer
			// over 4 bytes makes arraycopy throw.
			int offset = (_data.length==2?2:0);
			System.arraycopy(_data, 0, datas, offset, _data.length);
			return IntNum.get_int_32(
				datas[0], datas[1], datas[2], datas[3] );
		}
	}

    public String getString()
	{
		// A UINT32 value is treated as an address and rendered through getHostAddress; null is
		// returned if no address can be built from the bytes.
		if (getDataType()==CNM_T_DATA_UINT32){

			try {
				return IntNum.inet_address(_data).getHostAddress();
			} catch (UnknownHostException e) {
				System.err.println("Error in parsing the ip address "+e.toString());
				return null;
			}
		}
		else if (getDataType()==CNM_T_DATA_BINARY){
			return getBinary();
		}
		else
		{
			// Text ends at the first zero byte: a leading zero gives null, and a buffer with no
			// zero gives the whole buffer, decoded with the platform default charset.
			for (int i=0;i<_data.length;i++)
			{
				if ((_data[i])==0x0)
				{
					if (i==0) return null;
					return new String(_data, 0, i);
				}
			}
		return new String(_data);
		}
	}

    public void setByte(byte b)
	{
		if (getDataType()==CNM_T_DATA_UINT8)
			_data[0] = b;
		else
			_data[_data.length-1] = b;
	}

    public void setIndex(byte b)
	{
		_data[0] = b;
	}

    public void setInt(int data)
	{
		if (getDataType()==CNM_T_DATA_UINT8)
			_data[0] = (byte)data;
		else
		{
			// Octet index 4 minus length plus i right-aligns the value, so a 2-byte field takes
			// octets 2 and 3 of data and a 4-byte field takes all four.
			for (short i = 0; i < _data.length; i++)
				_data[i] = IntNum.getOctet_n(data, (short)(4-_data.length+i));
		}
	}

    public void setString(String str)
	{
		if (getDataType()==CNM_T_DATA_UINT32){
			try {
				InetAddress ip = InetAddress.getByName(str);
				// getByName may resolve a host name as well as a literal address; the first four
				// address bytes are copied, and a failure leaves _data untouched.
				System.arraycopy(ip.getAddress(), 0, _data, 0, 4);
			} catch (UnknownHostException e) {
				System.err.println("Error in parsing the ip address "+e.toString());
			}
		}
		else if (getDataType()==CNM_T_DATA_BINARY){
			setBinary(str);
		}
		else
		{
			byte[] data = str.getBytes();
			// Copies at most the buffer size, so a long string is truncated and bytes past a short
			// string keep their old values.
			System.arraycopy(data, 0, _data, 0, data.length<_data.length?data.length:_data.length);
		}
	}

	public void setBinary(String str)
	{
		// Binary values are six bytes converted from text, so _data needs room for at least six;
		// getBinary reads the same six back.
		byte[] mac = MACConvert.string2MAC(str);
		System.arraycopy(mac, 0, _data, 0, 6);
	}

	public short getUnitType()
	{
		return shortMember[0];
	}

	public short getItemType()
	{
		return shortMember[1];
	}

	public void setData(byte[] data, int index)
	{
		System.arraycopy(data, 0, _data, index, data.length);
	}

	public byte[] getData(int length, int index)
	{
		byte[] _returndata = new byte[length];
		System.arraycopy(_data, index, _returndata, 0, length);
		return _returndata;
	}

	public String getBinary()
	{
		byte[] mac = new byte[6];
		System.arraycopy(_data, 0, mac, 0, 6);
		return MACConvert.MAC2String(mac ,true);
	}

	public void setLength(int len)
	{
		// Stores the value length plus the header; _data is not resized, so sgmpDataToNet still
		// writes its current bytes.
		shortMember[2] = (short)(len+INQUIRE_DATA_HEADER_LEN);
	}

	public short getLength()
	{
		return shortMember[2];
	}

	public String getDescription()
	{
		return "Inquire unit is " + Long.toHexString(getUnitType()) + "."+ getItemType() + " ,data type is " + getDataType() + " with value ";
	}

	public void setDataType(short i)
	{
		shortMember[3]=i;
	}

}
