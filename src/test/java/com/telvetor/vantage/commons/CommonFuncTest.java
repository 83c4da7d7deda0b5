/*
 * Tests the CommonFunc helpers that read XML files under the deploy home and those that format
 * data. They cover timeout lookup, function-id mappings, CSV writing from DynaBeans, hex
 * conversions, and DynaBean inspection and logging. The function-id lookups use the table cached
 * in CommonFunc.functionIds. The test without the file clears that cache and restores the deploy
 * home afterwards.
 */
package com.telvetor.vantage.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

/**
 * CommonFunc's file-based helpers against the files shipped in deploy/.
 */
public class CommonFuncTest {

	@Test
	public void timeoutComesFromDeviceTimeoutXml() {
		assertEquals(30000L, CommonFunc.getTimeOutValue("FTP_CONNECT_TIMEOUT"));
		// An unknown name yields 0 rather than an exception.
		assertEquals(0L, CommonFunc.getTimeOutValue("NO_SUCH_TIMEOUT"));
	}

	@Test
	public void functionIdLookupsComeFromFunctionIdXml() {
		assertEquals(120, CommonFunc.getTabIDByFuncID(0x22));
		assertEquals(0x22, CommonFunc.getGetFuncIDByTabID(120));
		assertEquals(0x21, CommonFunc.getSetFuncIDByTabID(120));
		assertEquals(601, CommonFunc.getSetFuncIDByTabID(93));
		assertEquals(0x20, CommonFunc.getRespIDByFuncID(0x22));
		assertEquals(0x22, CommonFunc.getGetIDBySetID(0x21));
		assertEquals(0x21, CommonFunc.getSetIDByGetID(0x22));
		// An id with a sub-index is id * 1000 + n: 0x21 * 1000 + 5 = 33005 maps to 0x22 * 1000 + 5
		// = 34005, carrying the 5 over.
		assertEquals(0x22 * 1000 + 5, CommonFunc.getGetIDBySetID(0x21 * 1000 + 5));
		// An id with no pair gives 0.
		assertEquals(0, CommonFunc.getGetIDBySetID(9999));
		assertEquals("GET_ZW_STATIC_ROUTE_INFO", CommonFunc.getStringByFuncID(0x22));
		// the fixed SUA-server entries replace what the file gives
		assertEquals(0x15, CommonFunc.getSetFuncIDByTabID(55));
		// The message keeps the spaces around its text.
		assertEquals(" Static Route ", CommonFunc.getMsgByTab(120));
	}

	@Test
	public void functionIdLookupsWithoutFunctionIdXmlFindNothing() {
		String home = System.getProperty("ZYCNM_DEPLOY_HOME");
		// Clearing the cached table forces the next lookup to read the file again, now from a
		// deploy home that does not exist.
		CommonFunc.functionIds = null;
		System.setProperty("ZYCNM_DEPLOY_HOME", "no-such-deploy-home");
		try {
			// Without the file, the numeric lookups give 0 and the name lookup null instead of
			// throwing.
			assertEquals(0, CommonFunc.getRespIDByFuncID(9999));
			assertNull(CommonFunc.getStringByFuncID(9999));
			assertEquals(0, CommonFunc.getSetIDByGetID(9999));
		} finally {
			System.setProperty("ZYCNM_DEPLOY_HOME", home);
		}
		// read once the file is there
		assertEquals(120, CommonFunc.getTabIDByFuncID(0x22));
	}

	private static DynaBean bean(String name, Long time, Object child) throws Exception {
		// The properties are declared in this order, which the header of the CSV below follows.
		BasicDynaClass dc = new BasicDynaClass("row", null, new DynaProperty[] {
				new DynaProperty("name", String.class),
				new DynaProperty("time", Long.class),
				new DynaProperty("children", java.util.Collection.class) });
		DynaBean b = dc.newInstance();
		b.set("name", name);
		b.set("time", time);
		// children stays null unless a child is given, in which case it holds a one-element list.
		if (child != null) {
			List l = new ArrayList();
			l.add(child);
			b.set("children", l);
		}
		return b;
	}

	@Test
	public void csvIsWrittenThenAppendedWithoutHeader() throws Exception {
		File f = File.createTempFile("rows", ".csv");
		// Deleted first so the first save creates the file and writes the header.
		f.delete();
		List rows = new ArrayList();
		rows.add(bean("a", new Long(0), null));
		TreeSet dates = new TreeSet();
		// time is named as a date column; its value 0 still comes out as "0".
		dates.add("time");
		assertTrue(CommonFunc.saveCSVFile(rows, f.getPath(), dates));
		rows.clear();
		rows.add(bean("b", null, null));
		// The overload without date columns appends with no second header; null values become
		// empty, unquoted cells.
		assertTrue(CommonFunc.saveCSVFile(rows, f.getPath()));
		assertEquals("\"name\",\"time\",\"children\",\n\"a\",\"0\",,\n\"b\",,,\n",
				new String(Files.readAllBytes(f.toPath())));
		// An empty list writes nothing and returns false.
		assertFalse(CommonFunc.saveCSVFile(new ArrayList(), f.getPath()));
		f.delete();
	}

	@Test
	public void hexConversions() {
		// 0x41 and 0x42 are the codes of A and B; with length 4 the result has two characters.
		assertEquals("AB", CommonFunc.convertHexToStr("0x4142", 4));
		// With only one byte given, the second character is NUL.
		assertEquals("A\0", CommonFunc.convertHexToStr("0x41", 4));
		assertEquals("A0", CommonFunc.convertHexToStr("A", 4));
		assertEquals("0x4142", CommonFunc.convertStrToHex("AB", 4));
	}

	@Test
	public void dynaBeanHelpersWalkNestedBeans() throws Exception {
		DynaBean b = bean("parent", null, bean("child", null, null));
		// Property names are matched case-sensitively, and a null bean has no properties.
		assertTrue(CommonFunc.isInDynaBean(b, "children"));
		assertFalse(CommonFunc.isInDynaBean(b, "Children"));
		assertFalse(CommonFunc.isInDynaBean(null, "name"));

		java.io.StringWriter out = new java.io.StringWriter();
		// Captures CommonFunc's log4j output in a string; removing the appender in finally keeps
		// later logging out of it.
		WriterAppender appender = new WriterAppender(new SimpleLayout(), out);
		Logger logger = Logger.getLogger(CommonFunc.class);
		logger.addAppender(appender);
		try {
			CommonFunc.logDynaBean(b);
		} finally {
			logger.removeAppender(appender);
		}
		assertTrue(out.toString().contains("__Property = name __Value = parent"));
		// The child's name line shows that logging also goes into the beans held in the children
		// collection.
		assertTrue(out.toString().contains("__Property = name __Value = child"));
	}
}
