/*
 * Loads the com server's tuning values from a properties file under the deploy home's conf
 * directory, and unmarshals XML mapping files from its data/mapxml directory into MappingConfig
 * objects. Each field starts at its default constant, and ReadConfig overwrites fields from
 * matching lines. The getters return whatever is current, so they should be read after ReadConfig.
 * If ReadConfig is never called or fails early, the getters return the defaults. XMLMappingConfig
 * does not depend on ReadConfig; the two share only the deploy home lookup.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import com.telvetor.vantage.comserver.sgmp.SystemEnvironmentVariables;

import java.io.BufferedReader;
import java.io.FileReader;

import org.apache.log4j.Logger;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Unmarshaller;
import org.xml.sax.InputSource;

/**
 * Read the configurations from comserver.properties
 */
public class ConfigComServer
{
	private Logger     log;

	/**
	 * Name of the environment variable read through SystemEnvironmentVariables; both file paths
	 * are built under its value.
	 */
	private static final String DEPLOY_HOME = "ZYCNM_DEPLOY_HOME";
	private static final String FILE_NAME = "comserver.properties";
	/**
	 * Key prefixes are matched anywhere in a line, not only at its start, and the value is
	 * everything after the line's first equals sign.
	 */
	private static final String POOL_SIZE_LINE = "ComServerThreadPoolSize=";
	private static final String POOL_MINI_SIZE_LINE = "ComServerThreadPoolMiniSize=";
	private static final String POOL_BUFFER_SIZE_LINE = "ComServerThreadPoolBufferSize=";
	private static final String POOL_KEEP_ALIVE_LINE = "ComServerThreadPoolKeepaliveTime=";
	private static final String REPORT_TIME_LINE = "ComServerReportTime=";
	private static final String KEEP_ALIVE_LINE = "DeviceTimeout=";
	private static final String BUFFER_TIMEOUT_LINE = "BufferTimeout=";
	private static final String CHECK_TIME_LINE = "ComServerCheckTime=";
    private static final String POLLING_NUMBER_LINE = "maxPollingNumber=";
    private static final String MAPPING_FILE = "mapping.xml";
	private static final String Registering_Number_LINE = "NumberOfMaxRegisteringDevice=";
	private static final String Block_Number_LINE = "NumberOfSocketBufferBlock=";

	/**
	 * Defaults used until a line overrides them; for the pool size and the timing values they also
	 * serve as lower bounds.
	 */
	private static final int POOL_SIZE = 512;
	private static final int POOL_MINI_SIZE = 32;
	private static final int POOL_BUFFER_SIZE = 2560;
	private static final long POOL_KEEP_ALIVE = 60000; //milliseconds
	private static final long REPORT_TIME = 30000; //milliseconds
	private static final long KEEP_ALIVE = 30000; //milliseconds
	private static final long BUFFER_TIMEOUT = 50000; //milliseconds
	private static final long CHECK_TIME = 30000; //milliseconds
	private static final int REG_NUMBER = 100;
	private static final int SOCKET_BUFFER_BLOCK_NUMBER = 2;
	private static final int MAX_POLLING_NUMBER = 256;



	/**
	 * Upper bound checked only for the pool size; with POOL_SIZE as the lower bound, accepted
	 * values run from 512 to 1024.
	 */
	private static final int MAX_THREADS = 1024;

	private int pool_size = POOL_SIZE;
	private int pool_mini_size = POOL_MINI_SIZE;
	private int pool_buffer_size = POOL_BUFFER_SIZE;
	private long pool_keep_alive = POOL_KEEP_ALIVE;
	private long report_time = REPORT_TIME;
	private long keep_alive = KEEP_ALIVE;
	private long buffer_timeout = BUFFER_TIMEOUT;
	private long check_time = CHECK_TIME;
	private int  reg_number = REG_NUMBER;
	private int  block_number = SOCKET_BUFFER_BLOCK_NUMBER;
    private int  max_polling_number = MAX_POLLING_NUMBER;

	public ConfigComServer()
	{
		log = Logger.getLogger( ConfigComServer.class );
	}

    /**
     * Read the configurations from comserver.properties
     *
     * @return Whether the configuration file was read successfully.
     */
	public boolean ReadConfig()
	{
		String line = "";
		String fs = System.getProperty("file.separator");

		// Resolves to the deploy home's conf/comserver.properties using the platform separator; if
		// the file cannot be opened, the catch below returns false and all fields keep their
		// defaults.
		String config_file = SystemEnvironmentVariables.get( DEPLOY_HOME ) + fs +
			"conf" + fs + FILE_NAME;

		log.debug( "Config file is " + config_file );

		try( BufferedReader inputFile = new BufferedReader( new FileReader( config_file ) ) ){
		    while( ( line = inputFile.readLine() ) != null ) {
				// A line sets at most one field: the first key, in this order, that the line
				// contains.
				if( line.indexOf( POOL_SIZE_LINE ) != -1 ) {
					// Parsing does not trim, so a value with spaces or any non-number throws
					// NumberFormatException. The catch then returns false, fields set from earlier
					// lines keep their new values, and later lines are not read.
					pool_size = Integer.parseInt( line.substring( line.indexOf( "=" ) +1 ,
													 line.length() ) );
					// Out-of-range values fall back to the default: 2000 and 100 both become 512,
					// while 800 is kept.
					if( ( pool_size < POOL_SIZE ) || ( pool_size > MAX_THREADS ) ) {
						log.debug( "Invalid pool size " + pool_size );
						pool_size = POOL_SIZE;
					}
				}
                else if( line.indexOf( POOL_BUFFER_SIZE_LINE ) != -1 ) {
					// The buffer size, the minimum pool size and the three counts below are taken
					// as given, with no range check.
					pool_buffer_size = Integer.parseInt( line.substring( line.indexOf( "=" ) +1 ,line.length() ) );
				}
                else if( line.indexOf( POOL_MINI_SIZE_LINE) != -1 ) {
					pool_mini_size = Integer.parseInt( line.substring( line.indexOf( "=" ) +1 ,line.length() ) );
				}
                else if( line.indexOf( POOL_KEEP_ALIVE_LINE ) !=-1 ) {
					pool_keep_alive = Long.parseLong( line.substring( line.indexOf( "=" ) +1, line.length() ) );
					// The time values have only a lower bound: 10000 becomes the 60000 default,
					// while 120000 is kept.
					if( pool_keep_alive < POOL_KEEP_ALIVE ) {
						log.debug( "Invalid pool keep alive time " + pool_keep_alive );
						pool_keep_alive = POOL_KEEP_ALIVE;
					}
				}
                else if( line.indexOf( REPORT_TIME_LINE ) != -1 ) {
					report_time = Long.parseLong( line.substring( line.indexOf( "=" ) +1 , line.length() ) );
					if( report_time < REPORT_TIME ) {
						log.debug( "Invalid report time " + report_time );
						report_time = REPORT_TIME;
					}
				}
                else if( line.indexOf( CHECK_TIME_LINE ) != -1 ) {
					check_time = Long.parseLong( line.substring( line.indexOf( "=" ) +1 , line.length() ) );
					if( check_time < CHECK_TIME ) {
						log.debug( "Invalid check time " + check_time );
						check_time = CHECK_TIME;
					}
				}
                else if( line.indexOf( KEEP_ALIVE_LINE) != -1 ) {
					keep_alive = Long.parseLong( line.substring( line.indexOf( "=" ) +1 , line.length() ) );
					if( keep_alive < KEEP_ALIVE ) {
						log.debug( "Invalid keep alive " + keep_alive );
						keep_alive = KEEP_ALIVE;
					}
				}
                else if( line.indexOf( BUFFER_TIMEOUT_LINE) != -1 ) {
					buffer_timeout = Long.parseLong( line.substring( line.indexOf( "=" ) +1 , line.length() ) );
					if( buffer_timeout < BUFFER_TIMEOUT ) {
						log.debug( "Invalid buffer timeout " + buffer_timeout );
						buffer_timeout = BUFFER_TIMEOUT;
					}
				}
                else if( line.indexOf( Registering_Number_LINE ) != -1 ) {
					reg_number = Integer.parseInt( line.substring( line.indexOf( "=" ) +1 , line.length() ) );
				}
                else if( line.indexOf( Block_Number_LINE ) != -1 )  {
					block_number = Integer.parseInt( line.substring( line.indexOf( "=" ) +1 , line.length() ) );
				}
                else if( line.indexOf( POLLING_NUMBER_LINE ) != -1 ) {
					max_polling_number = Integer.parseInt( line.substring( line.indexOf( "=" ) +1 , line.length() ) );
				}
		    }
			// True only when every line parsed; an empty file also returns true, with all
			// defaults.
			return true;
		} catch( Exception e ) {
			log.debug( "Error in reading config file " + e.toString() );;
			return false;
		}
	}

    /**
     * Get the mapping info from xml configuration file.
     *
     * @return The MappingConfig object.
     */
	public MappingConfig XMLMappingConfig( String file_name )
	{
		Mapping map=new Mapping();

		String fs = System.getProperty("file.separator");

		// Both the mapping file and the data file are looked up in the deploy home's data/mapxml
		// directory, and file_name is appended as given.
		String config_file = SystemEnvironmentVariables.get( DEPLOY_HOME ) + fs +
			"data" + fs + "mapxml" +  fs;

		// The data file is opened before mapping.xml is loaded, so a missing data file fails
		// first; the try-with-resources closes the reader on every path.
		try( FileReader reader = new FileReader( config_file + file_name ) ) {
			map.loadMapping( config_file + MAPPING_FILE );
			log.debug( "Successfully read " + MAPPING_FILE );

			log.debug( "Reading " + config_file + file_name );
			// Castor unmarshals the XML using the class mapping from mapping.xml. The cast
			// requires that mapping to produce a MappingConfig root; otherwise a
			// ClassCastException lands in the catch.
			Unmarshaller unmar = new Unmarshaller( map );

			MappingConfig sgConfig =
				(MappingConfig)unmar.unmarshal( new InputSource( reader ) );
			log.debug( "Successfully read " + config_file + file_name );
			return sgConfig;
		} catch( Exception e ) {
			log.error( e );
			// Any failure returns null after logging at error level, so callers must check for
			// null before using the result.
			return null;
		}
	}

	/**
	 * Getters return the current field values, which stay at the defaults until ReadConfig
	 * succeeds on the matching lines.
	 */
	public int getPoolSize()
	{
		return pool_size;
	}

	public int getBlockNumber()
	{
		return block_number;
	}
	public int getMiniPoolSize()
	{
		return pool_mini_size;
	}

	public int getPoolBufferSize()
	{
		return pool_buffer_size;
	}

	public long getPoolKeepAlive()
	{
		return pool_keep_alive;
	}

	public long getReportTime()
	{
		return report_time;
	}

	public long getKeepAlive()
	{
		return keep_alive;
	}

	public long getBufferTimeOut()
	{
		return buffer_timeout;
	}

	public long getCheckTime()
	{
		return check_time;
	}

	public int getMaxRegNumber()
	{
		return reg_number;
	}

	public int getMaxPollingNumber()
    {
        return max_polling_number;
    }
}
