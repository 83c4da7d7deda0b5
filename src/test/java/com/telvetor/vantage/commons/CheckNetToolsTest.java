package com.telvetor.vantage.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.cipher.BuiltinCiphers;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.common.mac.BuiltinMacs;
import org.apache.sshd.common.signature.BuiltinSignatures;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.InteractiveProcessShellFactory;
import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * The address checks, and the server checks against servers on 127.0.0.1 at the ports the code
 * fixes (21, 22, 23, 25).
 */
public class CheckNetToolsTest {
	private static final String HOST = "127.0.0.1";

	@Test
	public void addressChecks() throws Exception {
		assertTrue(CheckNetTools.checkMask("255.255.255.0"));
		assertFalse(CheckNetTools.checkMask("255.0.255.0"));
		assertEquals(2, CheckNetTools.getHostNum("255.255.255.252"));
		assertEquals(254, CheckNetTools.getHostNum("255.255.0.0"));
		assertTrue(CheckNetTools.checkIpMask("192.168.1.1", "255.255.255.0"));
		assertFalse(CheckNetTools.checkIpMask("0.0.0.0", "255.255.255.0"));
		assertTrue(CheckNetTools.checkSegment("192.168.1.1", "255.255.255.0", "192.168.1.200"));
		assertFalse(CheckNetTools.checkSegment("192.168.1.1", "255.255.255.0", "192.168.2.1"));
		assertTrue(CheckNetTools.checkIPinSegment("192.168.1.10", "255.255.255.0", 10, "192.168.1.20"));
		assertFalse(CheckNetTools.checkIPinSegment("192.168.1.250", "255.255.255.0", 10, "192.168.1.20"));
		assertFalse(CheckNetTools.checkIPinSegment("192.168.1.10", "255.255.0.0", 10, "192.168.2.20"));
		assertFalse(CheckNetTools.checkIPinSegment("192.168.1.10", "255.255.255.0", 10, "192.168.2.20"));
	}

	@Test
	public void ftpServerLoginCreatesTheFolders() throws Exception {
		FakeFtpServer ftp = new FakeFtpServer();
		ftp.setServerControlPort(21);
		UnixFakeFileSystem fs = new UnixFakeFileSystem();
		// The file system holds only /home, which is also the account's home, so the folders
		// checked below can only come from the check itself.
		fs.add(new DirectoryEntry("/home"));
		ftp.setFileSystem(fs);
		ftp.addUserAccount(new UserAccount("vantage", "secret", "/home"));
		ftp.start();
		try {
			assertTrue(CheckNetTools.isFtpServer(HOST, "vantage", "secret"));
			// After a good login the check is expected to have made these five folders under
			// /home/vantage.
			String[] dirs = { "log", "backup", "rom", "firmware", "romtmp" };
			for (int i = 0; i < dirs.length; i++) {
				assertTrue(dirs[i], fs.isDirectory("/home/vantage/" + dirs[i]));
			}
			// The same server refuses a wrong password, and the check reports false.
			assertFalse(CheckNetTools.isFtpServer(HOST, "vantage", "wrong"));
		} finally {
			ftp.stop();
		}
	}

	/** Answers one telnet login: "login: ", then user and password lines. */
	private static Thread telnetServer(final ServerSocket ss, final String password) {
		Thread t = new Thread() {
			public void run() {
				try {
					// Accepts a single connection, so every check that connects needs a fresh
					// responder thread.
					Socket s = ss.accept();
					OutputStream out = s.getOutputStream();
					InputStream in = s.getInputStream();
					out.write("login: ".getBytes());
					out.flush();
					StringBuffer got = new StringBuffer();
					int lines = 0;
					int c;
					// Reads up to the second newline, the user line and then the password line, or
					// until the client closes.
					while (lines < 2 && (c = in.read()) >= 0) {
						if (c == '\n') {
							lines++;
						}
						got.append((char) c);
					}
					// Answers by whether the text ends with the password as a whole word and a
					// line end: for secret, admin\r\nsecret\r\n matches and admin\r\nwrong\r\n
					// does not.
					out.write((got.toString().matches("(?s).*\\b" + password + "\\r?\\n") ? "Welcome\r\n" : "Login Failed\r\n").getBytes());
					out.flush();
					// Keeps the socket open so the client can read the reply before the connection
					// ends.
					Thread.sleep(3000);
					s.close();
				} catch (Exception e) {
				}
			}
		};
		t.start();
		return t;
	}

	@Test
	public void syslogServerOverTelnet() throws Exception {
		ServerSocket ss = new ServerSocket(23, 1, InetAddress.getByName(HOST));
		try {
			telnetServer(ss, "secret");
			assertTrue(CheckNetTools.isSyslogServer(HOST, "admin", "secret", false));
			// A second responder for the second check, since the first has already answered and
			// closed its connection.
			telnetServer(ss, "secret");
			assertFalse(CheckNetTools.isSyslogServer(HOST, "admin", "wrong", false));
		} finally {
			ss.close();
		}
	}

	@Test
	public void syslogServerOverSsh() throws Exception {
		// Each algorithm list has a single entry (group-1 Diffie-Hellman, 3DES-CBC, HMAC-SHA1, RSA
		// signatures), so the client can only connect by agreeing on exactly these.
		SshServer sshd = ServerBuilder.builder()
				.keyExchangeFactories(NamedFactory.setUpTransformedFactories(false,
						Collections.singletonList(BuiltinDHFactories.dhg1), ServerBuilder.DH2KEX))
				.build();
		sshd.setCipherFactories(Collections.singletonList(BuiltinCiphers.tripledescbc));
		sshd.setMacFactories(Collections.singletonList(BuiltinMacs.hmacsha1));
		sshd.setSignatureFactories(Collections.singletonList(BuiltinSignatures.rsa));
		sshd.setHost(HOST);
		sshd.setPort(22);
		SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider(
				Files.createTempFile("hostkey", ".ser"));
		keys.setAlgorithm("RSA");
		sshd.setKeyPairProvider(keys);
		final List<String> passwords = new ArrayList<String>();
		// Records every password that reaches the server and accepts only secret; the list shows
		// later whether any password was sent.
		sshd.setPasswordAuthenticator((user, password, session) -> passwords.add(password) && "secret".equals(password));
		sshd.setShellFactory(InteractiveProcessShellFactory.INSTANCE);
		sshd.start();
		// the host key is checked against ~/.ssh/known_hosts under a home of the test's own
		String home = System.getProperty("user.home");
		Path ssh = Files.createDirectories(Files.createTempDirectory("home").resolve(".ssh"));
		Path knownHosts = ssh.resolve("known_hosts");
		// user.home now points at the temporary directory that holds .ssh; known_hosts does not
		// exist yet.
		System.setProperty("user.home", ssh.getParent().toString());
		try {
			// With no entry for the host in known_hosts the check fails.
			assertFalse("unknown host", CheckNetTools.isSyslogServer(HOST, "admin", "secret", true));
			KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
			rsa.initialize(2048);
			Files.write(knownHosts, (HOST + " " + PublicKeyEntry.toString(rsa.generateKeyPair().getPublic()) + "\n").getBytes());
			assertFalse("changed key", CheckNetTools.isSyslogServer(HOST, "admin", "secret", true));
			assertTrue("no password goes to a host not known", passwords.isEmpty());

			// The server's own host key, read from the provider it was started with.
			PublicKey hostKey = keys.loadKeys(null).iterator().next().getPublic();
			Files.write(knownHosts, (HOST + " " + PublicKeyEntry.toString(hostKey) + "\n").getBytes());
			assertTrue(CheckNetTools.isSyslogServer(HOST, "admin", "secret", true));
			assertFalse(CheckNetTools.isSyslogServer(HOST, "admin", "wrong", true));
		} finally {
			// Restored in finally so a failure above cannot leave later tests with the temporary
			// home.
			System.setProperty("user.home", home);
			sshd.stop(true);
		}
	}

	@Test
	public void smtpServerWithAndWithoutLogin() throws Exception {
		// Runs before GreenMail starts, so nothing accepts on port 25.
		assertFalse("nothing listens", CheckNetTools.isSMTPServer(HOST, "", ""));
		GreenMail mail = new GreenMail(new ServerSetup(25, HOST, "smtp"));
		mail.setUser("admin@localhost", "admin", "secret");
		mail.start();
		try {
			// Empty user and password are expected to pass without a login.
			assertTrue(CheckNetTools.isSMTPServer(HOST, "", ""));
			assertTrue(CheckNetTools.isSMTPServer(HOST, "admin", "secret"));
			assertFalse(CheckNetTools.isSMTPServer(HOST, "admin", "wrong"));
		} finally {
			mail.stop();
		}
	}
}
