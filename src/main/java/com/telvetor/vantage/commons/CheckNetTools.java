/*
 * Static helpers that validate IPv4 address settings and probe remote FTP, telnet/SSH and SMTP
 * servers by logging in to them. The address checks read an IPv4 address as its 32-bit value
 * through InetAddress.hashCode and work on it with two's-complement arithmetic and bit masks;
 * checkIPinSegment builds on checkSegment. Each probe opens its own connection, tries the given
 * credentials and reports failure as false. No state is shared between calls apart from the
 * logger.
 */
package com.telvetor.vantage.commons;

import com.sshtools.j2ssh.SshClient;
import com.sshtools.j2ssh.authentication.AuthenticationProtocolState;
import com.sshtools.j2ssh.authentication.PasswordAuthenticationClient;
import com.sshtools.j2ssh.configuration.ConfigurationLoader;
import com.sshtools.j2ssh.configuration.SshConnectionProperties;
import com.sshtools.j2ssh.session.SessionChannelClient;
import com.sshtools.j2ssh.transport.AbstractKnownHostsKeyVerification;
import com.sshtools.j2ssh.transport.publickey.SshPublicKey;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.Transport;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.smtp.SMTPClient;
import org.apache.commons.net.smtp.SMTPReply;
import org.apache.commons.net.telnet.EchoOptionHandler;
import org.apache.commons.net.telnet.SuppressGAOptionHandler;
import org.apache.commons.net.telnet.TelnetClient;
import org.apache.commons.net.telnet.TerminalTypeOptionHandler;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CheckNetTools {
	static Logger logger = Logger.getLogger(CheckNetTools.class);

	public static boolean checkMask(String mask) throws Exception {

		logger.debug("Enter CheckNetTools.checkMask");

		try {
			InetAddress addr = InetAddress.getByName(mask);
			// number of addresses covered by the mask; a valid mask gives a power of two
			long maskValue = ~new Long(addr.hashCode()) + 1;
			long powerOfTwo = 1L;
			// i runs from 0 to 32, so powers up to 2^32 are tried; i is the number of host bits
			// and is logged with the verdict.
			for (int i = 0; i < 33; i++) {
				if (maskValue == powerOfTwo) {
					logger.info("this mask is enable " + i);
					return true;
				} else if (maskValue < powerOfTwo) {
					logger.info("this mask is disable " + i);
					return false;
				}
				powerOfTwo = powerOfTwo * 2;
			}

			logger.debug("Exit CheckNetTools.checkMask");

			return false;

		}
		catch (Exception e) {
			// Any failure, including an unresolvable name, is replaced by a new Exception that
			// carries no message or cause.
			throw new Exception();
		}
	}

	
	
	public static int getHostNum(String mask) throws Exception {
		logger.debug("Enter CheckNetTools.getHostNum");
		int result = 0;
		try {
			InetAddress addr = InetAddress.getByName(mask);
			result = (int) ~new Long(addr.hashCode()) - 1;
			logger.info("host number is " + result);
			if (result > 254)
				result = 254;

			logger.debug("Exit CheckNetTools.getHostNum");
			return result;
		} catch (Exception e) {

			throw new Exception();
		}
	}



	public static boolean  checkIpMask(String ip, String mask) throws Exception {
		
		try {
			if(!ip.equals("0.0.0.0"))
				return true;
			else
				return false;
								
		} catch (Exception e) {
			
			throw new Exception();
		}
	}

	
	
	
	public static boolean checkSegment(String ip1, String mask, String ip)
			throws Exception {

		try {
			InetAddress ip1Addr = InetAddress.getByName(ip1);
			InetAddress ipAddr = InetAddress.getByName(ip);
			InetAddress maskAddr = InetAddress.getByName(mask);
			// Widening to long sign-extends every operand alike, so the masked comparison is the
			// same as on the 32-bit values.
			Long ip1Value = (long) ip1Addr.hashCode();
			Long ipValue = (long) ipAddr.hashCode();
			Long maskValue = (long) maskAddr.hashCode();
		
			Long ip1Segment = new Long(ip1Value & maskValue);
			Long ipSegment = new Long(ipValue & maskValue);
			logger.debug("Exit CheckNetTools.checkSegment");
			if(ip1Segment.longValue()!= ipSegment.longValue())
				return false;
			else
				return true;

		} catch (Exception e) {
			logger.error("CheckNetTools.checkSegment Exception"
					+ e.getMessage());
			throw new Exception();
		}
		
			
	}/**
	 * judge the ip is in the segment
	 * 
	 * @param ipStart
	 * @param mask
	 * @param count
	 * @param ipEnd
	 * @return
	 */
	public static boolean checkIPinSegment(String ipStart, String mask, int count,
			String ipEnd) {
		logger.debug("Enter checkIPinSegment.");
		boolean retBool = true;
		
		logger.debug("ipStart:"+ipStart);
		// The text after the last dot is parsed outside the try, so a non-numeric last part throws
		// NumberFormatException to the caller rather than giving false.
		String lastOctet = ipStart.substring(ipStart.lastIndexOf(".") + 1);
		logger.debug("ipStr[3]:"+lastOctet);
		// The run must stay within .254. Starting at .250, a count of 4 reaches 254 and passes,
		// while a count of 5 reaches 255 and is rejected.
		if(Integer.parseInt(lastOctet)+count>254){
			retBool = false;
			logger.debug("Exit checkIPinSegment.");
			return retBool;	
		} else{
		
		try {
			
			// Both the mask test and a textual match of everything before the last dot are
			// required. The end address must therefore share the first three octets even when the
			// mask is wider than /24.
			if(!checkSegment(ipStart, mask, ipEnd)){
				retBool = false;
				logger.debug("Exit checkIPinSegment.");
				return retBool;
			}else{
				if(!ipEnd.substring(0, ipEnd.lastIndexOf(".")).equals(ipStart.substring(0, ipStart.lastIndexOf(".")))){
					retBool = false;
					logger.debug("Exit checkIPinSegment.");
					return retBool;
				}
					
				
			}
				

		} catch (Exception e) {
			// Any exception from checkSegment or the substring calls becomes false instead of
			// being propagated.
			logger.error("CheckNetTools.checkIPinSegment Exception"
					+ e.getMessage());
			retBool = false;
			logger.debug("Exit checkIPinSegment.");
			return retBool;
		}
		}
		logger.debug("Exit checkIPinSegment.");
		return retBool;
	}


	
	/**check is it a FTP server
	 * @param ip
	 * @param username
	 * @param password
	 * @return
	 */
	public static boolean isFtpServer(String ip,String username,String password) {

		logger.debug("Enter CheckNetTools.IsFtpServer");
		boolean retBool = false;
		FTPClient ftp = new FTPClient();
		try {
			// The timeout is set before connect so that it applies to the socket the connection
			// opens.
			ftp.setDefaultTimeout((int)CommonFunc.getTimeOutValue("FTP_CONNECT_TIMEOUT"));
			ftp.connect(ip);
			logger.info("Connected to " + ip + "...");

			int reply = ftp.getReplyCode();

			// The greeting must be a 2xx reply; any other reply is treated as a refusal.
			if (!FTPReply.isPositiveCompletion(reply)) {
				ftp.disconnect();
				retBool = false;
				logger.info("FTP server refused connection.");
				logger.debug("Exit CheckNetTools.IsFtpServer");
				return retBool;
			}

			// A failed login returns false before any directory is created.
			if (!ftp.login(username, password)) {
				ftp.disconnect();
				retBool = false;
				logger.info("FTP Server Password not Correct!");
				logger.debug("Exit CheckNetTools.IsFtpServer");
				return retBool;
			}

			logger.info("Remote system is " + ftp.getSystemName());
			
			/*make Vantage dir*/
			ftp.makeDirectory("vantage");
			// The vantage directory is created on the line before its subdirectories so they have
			// a parent. makeDirectory results are ignored, so folders that already exist do not
			// fail the check.
			ftp.makeDirectory("vantage/log");
			ftp.makeDirectory("vantage/backup");
			ftp.makeDirectory("vantage/rom");
			ftp.makeDirectory("vantage/firmware");
			ftp.makeDirectory("vantage/romtmp");
			
			ftp.disconnect();
			retBool = true;
		} catch (Exception e) {
			// Any exception ends in a best-effort disconnect whose own errors are swallowed, and
			// the method returns false.
			try {
				ftp.disconnect();
			} catch (Exception ex) {

			}
			retBool = false;
		}
		logger.debug("Exit CheckNetTools.IsFtpServer");
		return retBool;
	}


	/**
	 * Telnet or SSH log in test
	 * 
	 * @param ip
	 * @param username
	 * @param password
	 * @param isSSH
	 * @return
	 */
	public static boolean  isSyslogServer(String ip,String username,String password,boolean isSSH) {
		// Succeeds only when an interactive login works. Over telnet on port 23 it waits for a
		// login prompt, sends the credentials and needs a Welcome banner. Over SSH, password
		// authentication must complete and a shell must start.
		boolean retBool = false;
		logger.debug("Enter CheckNetTools.IsSyslogServer");
		SshClient ssh = new SshClient();
		TelnetClient telnet = new TelnetClient();
		// A 30-second limit, applied separately to waiting for the prompt and to waiting for the
		// banner.
		long timeout = 30 * 1000;
		StringBuffer sb = new StringBuffer();
		byte[] dataBuff = new byte[1024];
		int bytesRead = 0;
		TerminalTypeOptionHandler ttopt = new TerminalTypeOptionHandler("VT100", false, false, true, false);
		EchoOptionHandler echoopt = new EchoOptionHandler(true, false, true, false);
		SuppressGAOptionHandler gaopt = new SuppressGAOptionHandler(true, true, true, true);

		if(isSSH == false){// telnet
		try {
			telnet.addOptionHandler(ttopt);
			telnet.addOptionHandler(echoopt);
			telnet.addOptionHandler(gaopt);
			logger.info("start connect syslog server " + ip + "...");
			telnet.connect(ip, 23);
			InputStream instr = telnet.getInputStream();
			PrintStream outstr = new PrintStream(telnet.getOutputStream());
			long starttime = System.currentTimeMillis();
			sb.setLength(0);

			// The first read blocks until the server sends data. An immediate end of stream
			// returns -1, which makes the first new String call throw, so the method returns false
			// through the catch.
			bytesRead = instr.read(dataBuff);
			do {
				sb.append(new String(dataBuff, 0, bytesRead));
				logger.debug(new String(dataBuff, 0, bytesRead));
				if (sb.indexOf("login") >= 0) {
					break;
				}
				Thread.sleep(500);
				if (System.currentTimeMillis() - starttime > timeout) {
					logger.info("Connect to Remote syslog Server timeout!");
					instr.close();
					retBool = false;
					logger.debug("Exit CheckNetTools.IsSyslogServer");
					return retBool;
				}
				// A read happens only when data is waiting, so the loop polls every 500 ms instead
				// of blocking. When nothing arrives, bytesRead keeps its last positive value and
				// the loop continues until the prompt appears or the time limit passes.
				if (instr.available() > 0) {
					bytesRead = instr.read(dataBuff);
				}
			}
			while (bytesRead > 0);
			logger.info("start to input user...");
			// The username and password are sent without waiting for a password prompt, each
			// followed by a one-second pause.
			outstr.print(username+"\n");
			outstr.flush();
			Thread.sleep(1000);
			logger.info("start to input password...");
			outstr.print(password+"\n");
			outstr.flush();
			Thread.sleep(1000);
			
			logger.info("wait for remote respond...");
			sb.setLength(0);
			bytesRead = instr.read(dataBuff);
			starttime = System.currentTimeMillis();

			do {
				String received=new String(dataBuff, 0, bytesRead);
				// NUL bytes are removed before searching, so server padding cannot break up the
				// Welcome or Login Failed text.
				sb.append(received.replaceAll("\0", ""));
				logger.debug(new String(dataBuff, 0, bytesRead));
				if (sb.indexOf("Welcome") >= 0) {
                    retBool=true;
					break;
				}
                // A Login Failed reply closes the input stream but does not leave the loop; the
                // result stays false because only Welcome sets it to true.
                if(sb.indexOf("Login Failed") >=0){
                	logger.info("Connect to Syslog Server: password or username not correct!");
         			instr.close();
				}
				Thread.sleep(100);
				if (System.currentTimeMillis() - starttime > timeout) {
					logger.info("Connect to Syslog Server timeout!");
					instr.close();
					retBool = false;
					logger.debug("Exit CheckNetTools.IsSyslogServer");
					return retBool;
				}
				if (instr.available() > 0) {
					bytesRead = instr.read(dataBuff);
				}
			}
			while (bytesRead > 0);

			telnet.disconnect();
			

		}
		catch (Exception e) {
			try {
				telnet.disconnect();
			} catch (Exception ex) {

			}
			retBool = false;
		}	
		
		} else{ //SSH
			try {
				// Turns off the SSH library's own log4j output and initializes its configuration
				// loader. Failures here are ignored so that the connection is still tried.
				Logger sshtoolsLogger = Logger.getLogger("com.sshtools");
				sshtoolsLogger.setLevel(Level.OFF);
				ConfigurationLoader.initialize(false);
			}
			catch (Exception ex) {
				;
			}
			// Socket reads on the SSH connection time out after 30 seconds.
			ssh.setSocketTimeout(30*1000);
			SshConnectionProperties properties = new SshConnectionProperties();
			PasswordAuthenticationClient passwordAuthentication = new
			PasswordAuthenticationClient();
		try {
			properties.setHost(ip);
			properties.setPrefPublicKey("ssh-dss");
			logger.info("Start to use SSH to login remote Syslog Server "+ip+"...");
			// The host key must be in the known hosts file, ~/.ssh/known_hosts; an unknown host or
			// a changed key is refused before the password is sent.
			ssh.connect(properties, new AbstractKnownHostsKeyVerification(new File(System.getProperty("user.home"),
					".ssh" + File.separator + "known_hosts").getAbsolutePath()) {
				public void onUnknownHost(String host, SshPublicKey key) {
					logger.info("SSH host " + host + " is not in the known hosts file, key " + key.getFingerprint());
				}

				public void onHostKeyMismatch(String host, SshPublicKey allowedKey, SshPublicKey actualKey) {
					logger.info("SSH host key of " + host + " has changed, key " + actualKey.getFingerprint());
				}
			});
			passwordAuthentication.setUsername(username);
			passwordAuthentication.setPassword(password);
			// Only COMPLETE counts; any other state leaves the result false and goes straight to
			// disconnect.
			int state = ssh.authenticate(passwordAuthentication);
			if (state == AuthenticationProtocolState.COMPLETE) {
				SessionChannelClient session = ssh.openSessionChannel();
				// Both the 80-by-24 VT100 pseudo-terminal and the shell must be granted, so
				// authentication alone is not enough.
				if (session.requestPseudoTerminal("vt100", 80, 24, 0, 0,"") && session.startShell()) {
					
					retBool=true;
				}
				else {
					retBool = false;
				}
			}
			ssh.disconnect();
			
		}
		catch (Exception e) {
			// Any exception during connect, authentication or session setup ends in disconnect and
			// false.
			ssh.disconnect();
			retBool = false;
		}			
			
		}
		
	
		logger.debug("Exit CheckNetTools.IsSyslogServer");
			return retBool;
	}

	
	/***
	* Check that the given host answers as an SMTP server and, if username
	* is not empty, that the account can log in to it
	*
	* @param ip
	*            mail server
	* @param username
	*            mail account
	* @param password
	*            account password
	* @return true if success, false otherwise.
	*/
	  public static boolean isSMTPServer(String ip,String username,String password){
	  	boolean retBool=false;
	  	logger.debug("Enter CheckNetTools.IsSMTPServer");
	  	SMTPClient client = new SMTPClient(); 
		  try {
		       // Connects on the default SMTP port; the greeting must be a 2xx reply.
		       client.connect(ip);
		     logger.debug(client.getReplyString());

		      // After connection attempt, you should check the reply code to verify
		      // success.
		      if (!SMTPReply.isPositiveCompletion(client.getReplyCode()))
		      {
		        client.disconnect();
		        logger.debug("SMTP server refused connection.");
		        logger.debug("Exit CheckNetTools.IsSMTPServer");
		        return retBool; 
		      }
		      else{
		     
		    	 // username must not be null, because only IOException is caught. An empty string
		    	 // skips authentication, so the greeting alone means success.
		    	 if(!username.equals("")){
		    	  Properties props = new Properties();
		    	  // The login is done by a separate JavaMail connection with mail.smtp.auth set,
		    	  // so the commons-net client only proves the greeting.
		    	  props.put("mail.smtp.host", ip);
		    	  props.put("mail.smtp.auth","true");
		    	  Session session = Session.getInstance(props, null);
		    	  
		    	  Transport transport = null;
		    	  try {
		    	    transport = session.getTransport("smtp");
		    	    // A failed authentication throws here, lands in the inner catch and gives
		    	    // false.
		    	    transport.connect(ip, username, password);
		    	    transport.close();
		    		retBool=true;

		    	  } catch (Exception e) {
		    		  retBool=false;
		    	   
		    	  } 
		    	  }else{
		    	      retBool=true;
		    	  }
		    	 // The commons-net client is disconnected on both the login and the no-login
		    	 // paths.
		    	 client.disconnect();
		     
		      }
		  } catch (IOException e) {
		      // An I/O error disconnects the client if it is still connected and returns the
		      // default false.
		      if (client.isConnected()) {
		        try {
		          client.disconnect();
		        } catch (IOException f) {
		          // do nothing
		        }
		      }
		      logger.debug("Could not connect to server.");
		     logger.debug("Exit CheckNetTools.IsSMTPServer");
		        return retBool;
		    }
		  logger.debug("Exit CheckNetTools.IsSMTPServer");
		    return retBool;

	  }


		
	}
