package com.telvetor.vantage.comserver.commons.com.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.log4j.Logger;

/**
 * Base of the bean descriptions: the properties carried in SGMP units (pxMapping, filled by
 * createMapping) and the properties kept off the wire (added with addProperty). getInstance gives
 * a bean holding all of them.
 */
public abstract class DynaBase implements Serializable
{
	private static Logger log = Logger.getLogger(DynaBase.class);

	/**
	 * Stays null until getInstance first calls createMapping; an overriding createMapping must
	 * assign it.
	 */
	public DynaPropertyMapping[] pxMapping;

	private List properties = new ArrayList();

	protected short deviceType;

	/**
	 * Fills pxMapping; a description without wire properties keeps it empty.
	 */
	public void createMapping()
	{
		pxMapping = new DynaPropertyMapping[0];
	}

	protected void addProperty(String name, Class type)
	{
		properties.add(new DynaProperty(name, type));
	}

	/**
	 * Each call builds a new bean class and instance, with addProperty properties first and mapped
	 * ones after. A mapping whose class cannot be loaded is logged and left out, and null is
	 * returned when the bean cannot be created.
	 */
	public DynaBean getInstance()
	{
		if (pxMapping == null)
			createMapping();
		// Copying keeps mapped properties out of the properties list itself, however often this is
		// called.
		List all = new ArrayList(properties);
		for (int i = 0; i < pxMapping.length; i++)
		{
			try
			{
				all.add(new DynaProperty(pxMapping[i].propertyName, Class.forName(pxMapping[i].propertyClass)));
			}
			catch (ClassNotFoundException e)
			{
				log.error("Unknown property class " + pxMapping[i].propertyClass);
			}
		}
		BasicDynaClass dynaClass = new BasicDynaClass(getClass().getName(), null,
				(DynaProperty[]) all.toArray(new DynaProperty[all.size()]));
		try
		{
			return dynaClass.newInstance();
		}
		catch (Exception e)
		{
			log.error("Error in creating bean " + getClass().getName(), e);
			return null;
		}
	}

	/**
	 * The property holding the rows of a table sent row by row, or null.
	 */
	public String getCollectionName()
	{
		return null;
	}

	/**
	 * The position of the row index unit among the wire units of one row.
	 */
	public int getIndexPropertyIdx()
	{
		return 0;
	}

	public void setDeviceType(short deviceType)
	{
		this.deviceType = deviceType;
	}
}
