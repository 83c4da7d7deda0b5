/*
 * Wraps a block of already serialized inquire data units behind an 8-byte header of four shorts,
 * so it can be sent as one unit or rebuilt from received bytes. The constructors fill the header
 * and copy or serialize the payload into _data. sgmpDataToNet writes the header and then the
 * payload, and sgmpDataToHost reads them back. Header slot 2 holds the total length including the
 * header, and the length getters derive from it; slot 3 holds the header length.
 * getInquireDataUnits and getItemType parse the inner units back out of _data.
 */
package com.telvetor.vantage.comserver.sgmp;

import org.apache.log4j.Logger;

public class SgmpFragInquireDataUnit extends SgmpDataUnit
{
	private static Logger log =
		Logger.getLogger( com.telvetor.vantage.comserver.sgmp.SgmpFragInquireDataUnit.class );
	/**
	 * Turns on the bounds checks in sgmpDataToHost; nothing in this class assigns it again.
	 */
	private static boolean SAFE_MODE = true;
	/** Holds value of property _data. */
  public byte[] _data;
	public static final short V2INQUIRE_DATA_HEADER_LEN = 8;

	public void init()
	    {
	        // Four header shorts at byte offsets 0, 2, 4 and 6 make eight bytes in all, matching
	        // V2INQUIRE_DATA_HEADER_LEN.
	        shortMember = new short[4];
	        shortPos = new int [] {0, 2, 4, 6};
	        dataUnitLength = V2INQUIRE_DATA_HEADER_LEN;
	    }

	    public void setMember()
	    {
	    }
	
		public SgmpFragInquireDataUnit ()
		{
			init();
		}

		public SgmpFragInquireDataUnit(short type, short item, byte[] data)
		{
			init();
			shortMember[0] = type;
			shortMember[1] = item;
			shortMember[3] = V2INQUIRE_DATA_HEADER_LEN;
			// The total length counts the header, so a 20-byte payload gives 28.
			shortMember[2] = (short)(V2INQUIRE_DATA_HEADER_LEN + data.length);
	        _data = new byte[data.length];
	        System.arraycopy(data, 0, _data, 0, _data.length);
		}

	    public SgmpFragInquireDataUnit(short type, short item, short length, byte[] data) {
	        init();
	        shortMember[0] = type;
	        shortMember[1] = item;
	        shortMember[3] = V2INQUIRE_DATA_HEADER_LEN;
	        // Only the first length bytes of data are kept, and a data array shorter than length
	        // makes arraycopy throw.
	        shortMember[2] = (short)(V2INQUIRE_DATA_HEADER_LEN + length);
	        _data = new byte[length];
	        System.arraycopy(data, 0, _data, 0, length);
	    }

		/**
		* Constructor
		* @param tunit (short) unit type
		* @param iunit (short) unit item
		* @param inquire (SgmpinquireDataUnit[]) Inquire Data Units
		*/
		public SgmpFragInquireDataUnit(short tunit, short iunit, SgmpInquireDataUnit[] inquire)
			{
				
				// On null input the constructor returns before init, so the header arrays stay
				// unset.
				if (inquire == null)
				{
					log.error("Error, null data units.");
					return;
				}
				init();
				// Null entries are skipped both when summing lengths and when serializing, so the
				// two loops stay in step; the sum is held in a short.
				short dataLength = 0;
				for (int i = 0; i < inquire.length; i++)
				{
					if (inquire[i] == null) continue;
					dataLength += inquire[i].getLength();
				}

				shortMember[0] = tunit;
				shortMember[1] = iunit;
				shortMember[3] = V2INQUIRE_DATA_HEADER_LEN;
				shortMember[2] = (short) (V2INQUIRE_DATA_HEADER_LEN + dataLength);
				_data = new byte[dataLength];

				short c = 0;
				for (int i = 0; i < inquire.length; i++)
				{
					if (inquire[i] == null) continue;
					// Each unit writes itself at offset c and returns its byte count, which packs
					// the units back to back.
					c += inquire[i].sgmpDataToNet(_data, c);
				}
			}

	    public short sgmpDataToNet(byte[] bytes) {
	        short len = super.sgmpDataToNet(bytes);
	        if (_data != null) {
	            // The payload goes right after the header bytes that the inherited serializer
	            // reports writing.
	            System.arraycopy(_data, 0, bytes, len, _data.length);
	            len += _data.length;
	        }
	        return len;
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

	        if (SAFE_MODE)
	        {
	            // First checks that a full header fits and then that the declared total fits from
	            // index; either failure logs and returns 0 consumed bytes.
	            if ( (index+V2INQUIRE_DATA_HEADER_LEN) > bytes.length)
	            {
	                log.error("Error: Invalid data length.");
	                return 0;
	            }
	            len = super.sgmpDataToHost(bytes, index );
	            if (getLength() < V2INQUIRE_DATA_HEADER_LEN || (getLength() + index) > bytes.length)
	            {
	                log.error("Error: Invalid data length.");
	                return 0;
	            }
	            curPos += len;
	            curLen += len;
	            // The payload size is the declared total minus the header, so a total of 28 gives
	            // 20 bytes.
	            _data = new byte[shortMember[2] - V2INQUIRE_DATA_HEADER_LEN];
	            System.arraycopy(bytes, curPos, _data, 0, _data.length);
	            curLen += _data.length;
	        }
	        else
	        {
	            len = super.sgmpDataToHost(bytes, index );
	            curPos+=len;
	            curLen+=len;
	            _data = new byte[shortMember[2] - V2INQUIRE_DATA_HEADER_LEN];
	            System.arraycopy(bytes, curPos, _data, 0, _data.length);
	            curLen += _data.length;
	        }
	        // Returns the header and payload bytes consumed, which lets callers step to the next
	        // unit.
	        return curLen;
	    }

		public short getDataType()
			{
				// Returns header slot 3, which the constructors set to the header length 8.
				return shortMember[3];
			}

		public short getItemType()
			{
				// Serializes this unit into a buffer of its total length, then parses the first
				// inner inquire unit just after the 8-byte header and returns that unit's item;
				// slot 1 of this header is read by getNumber instead.
				byte[] buf = new byte[shortMember[2]];
				this.sgmpDataToNet(buf);
				SgmpInquireDataUnit u = new SgmpInquireDataUnit();
				u.sgmpDataToHost(buf, V2INQUIRE_DATA_HEADER_LEN);
				return u.getItemType();
			}
			
		public short getUnitType()
			{
				return shortMember[0];
			}

		public short getNumber()
			{
				return shortMember[1];
			}

		public void setNumber (short n)
			{
				shortMember[1]=n;
			}
			
		public short getDataLength()
			{
				return (short)(shortMember[2] - V2INQUIRE_DATA_HEADER_LEN);
			}
		public short getLength()
			{
				return shortMember[2];
			}

		public SgmpInquireDataUnit[] getInquireDataUnits(SgmpInquireDataUnit[] ch)
			{
				// Fills each slot of the caller's array with the next unit parsed from _data, so
				// the array length decides how many units are read; the offset advances by each
				// unit's consumed size.
				short c = 0;
				for (int i = 0; i < ch.length; i++)
				{
					ch[i] = new SgmpInquireDataUnit();
					c += ch[i].sgmpDataToHost(_data, c);
				}
				return ch;
			}

}
