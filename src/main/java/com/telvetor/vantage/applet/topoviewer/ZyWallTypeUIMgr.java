/*
 * Picks the icon to draw for a network device on the topology view from two strings: the device
 * type's label and its status label. A static table, built on first lookup, maps each known type
 * label to a ZyWallTypeUI that has been given one image path per status label. The type half of
 * the lookup is done here, and the status half is handed to that ZyWallTypeUI through
 * getImageIcon. Callers pass either a TelveTorModel or the two raw labels, and both routes go
 * through the same lazily filled map. The map is the only shared state, and init() must run before
 * any get, which the null check in the string overload ensures.
 */
package com.telvetor.vantage.applet.topoviewer;

import com.telvetor.vantage.commons.TelveTorStatus;
import com.telvetor.vantage.commons.TelveTorType;

import java.util.Hashtable;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * The Class ZyWallTypeUIMgr.
 */
public class ZyWallTypeUIMgr {

	/** The map from device type label to its status icons. */
	static Map map = null;
	
	/**
	 * Builds the map from device type label to its status icons.
	 */
	private static void init(){
		// One local variable is reused for every group below. After each map.put it is pointed at
		// a fresh ZyWallTypeUI, so the object already stored stays with the keys it was put under
		// and is not changed by the next group's add calls.
		ZyWallTypeUI ui = null;
		
		// Hashtable rejects null keys and values, so every label and ZyWallTypeUI put below must
		// be non-null, or put throws NullPointerException while the table is being filled.
		map = new Hashtable();
		
		/*-----------------------------------------------------------ROUTER-----------------------------------------------------------*/
		ui = new ZyWallTypeUI();
		// Each group registers the same eight status labels: ON and OFF, each plain, with ALARM,
		// with FW, and with both. The file name follows that pattern, a prefix then _on or _off
		// then _alarm and _fw, so ON_ALARM_FW pairs with images/ZyWALL_on_alarm_fw.gif.
		ui.add(TelveTorStatus.ON.getLabel(), 			"images/ZyWALL_on.gif");
		ui.add(TelveTorStatus.OFF.getLabel(), 			"images/ZyWALL_off.gif");
		ui.add(TelveTorStatus.ON_ALARM.getLabel(), 	"images/ZyWALL_on_alarm.gif");
		ui.add(TelveTorStatus.OFF_ALARM.getLabel(), 	"images/ZyWALL_off_alarm.gif");
		ui.add(TelveTorStatus.ON_FW.getLabel(), 		"images/ZyWALL_on_fw.gif");
		ui.add(TelveTorStatus.OFF_FW.getLabel(), 		"images/ZyWALL_off_fw.gif");
		ui.add(TelveTorStatus.ON_ALARM_FW.getLabel(), 	"images/ZyWALL_on_alarm_fw.gif");
		ui.add(TelveTorStatus.OFF_ALARM_FW.getLabel(), "images/ZyWALL_off_alarm_fw.gif");
		
		// The key is the type's label string rather than the type constant, which matches the
		// string lookup in getZyWallImageIcon. If two type constants returned the same label, the
		// later put would replace this entry, since Hashtable keeps one value per key.
		map.put(TelveTorType.ZYWALL70.getLabel(), ui);
		
		
		// This group has the same eight status-to-image pairs as the one above but lives in a
		// separate ZyWallTypeUI instance, so changing the paths here affects ZYWALL10W only and
		// leaves ZYWALL70 as it is.
		ui = new ZyWallTypeUI();
		ui.add(TelveTorStatus.ON.getLabel(), 			"images/ZyWALL_on.gif");
		ui.add(TelveTorStatus.OFF.getLabel(), 			"images/ZyWALL_off.gif");
		ui.add(TelveTorStatus.ON_ALARM.getLabel(), 	"images/ZyWALL_on_alarm.gif");
		ui.add(TelveTorStatus.OFF_ALARM.getLabel(), 	"images/ZyWALL_off_alarm.gif");
		ui.add(TelveTorStatus.ON_FW.getLabel(), 		"images/ZyWALL_on_fw.gif");
		ui.add(TelveTorStatus.OFF_FW.getLabel(), 		"images/ZyWALL_off_fw.gif");
		ui.add(TelveTorStatus.ON_ALARM_FW.getLabel(), 	"images/ZyWALL_on_alarm_fw.gif");
		ui.add(TelveTorStatus.OFF_ALARM_FW.getLabel(), "images/ZyWALL_off_alarm_fw.gif");
		
		map.put(TelveTorType.ZYWALL10W.getLabel(), ui);
		
		ui = new ZyWallTypeUI();
		ui.add(TelveTorStatus.ON.getLabel(), 			"images/ZyWALL_on.gif");
		ui.add(TelveTorStatus.OFF.getLabel(), 			"images/ZyWALL_off.gif");
		ui.add(TelveTorStatus.ON_ALARM.getLabel(), 	"images/ZyWALL_on_alarm.gif");
		ui.add(TelveTorStatus.OFF_ALARM.getLabel(), 	"images/ZyWALL_off_alarm.gif");
		ui.add(TelveTorStatus.ON_FW.getLabel(), 		"images/ZyWALL_on_fw.gif");
		ui.add(TelveTorStatus.OFF_FW.getLabel(), 		"images/ZyWALL_off_fw.gif");
		ui.add(TelveTorStatus.ON_ALARM_FW.getLabel(), 	"images/ZyWALL_on_alarm_fw.gif");
		ui.add(TelveTorStatus.OFF_ALARM_FW.getLabel(), "images/ZyWALL_off_alarm_fw.gif");
		
		// Both labels are put with the same ZyWallTypeUI instance, so ZYWALL2 and ZYWALL2Plus
		// share one set of status images, and an add made to this object would show under both
		// keys. The same sharing occurs for ZYWALL35 with ZYWALLP1, for the four ADSLP662 labels
		// and for the three ADSLP653 labels below.
		map.put(TelveTorType.ZYWALL2.getLabel(), ui);
		map.put(TelveTorType.ZYWALL2Plus.getLabel(), ui);
		
		ui = new ZyWallTypeUI();
		ui.add(TelveTorStatus.ON.getLabel(), 			"images/ZyWALL_on.gif");
		ui.add(TelveTorStatus.OFF.getLabel(), 			"images/ZyWALL_off.gif");
		ui.add(TelveTorStatus.ON_ALARM.getLabel(), 	"images/ZyWALL_on_alarm.gif");
		ui.add(TelveTorStatus.OFF_ALARM.getLabel(), 	"images/ZyWALL_off_alarm.gif");
		ui.add(TelveTorStatus.ON_FW.getLabel(), 		"images/ZyWALL_on_fw.gif");
		ui.add(TelveTorStatus.OFF_FW.getLabel(), 		"images/ZyWALL_off_fw.gif");
		ui.add(TelveTorStatus.ON_ALARM_FW.getLabel(), 	"images/ZyWALL_on_alarm_fw.gif");
		ui.add(TelveTorStatus.OFF_ALARM_FW.getLabel(), "images/ZyWALL_off_alarm_fw.gif");
		
		map.put(TelveTorType.ZYWALL2X.getLabel(), ui);
		
		
		ui = new ZyWallTypeUI();
		ui.add(TelveTorStatus.ON.getLabel(), 			"images/ZyWALL_on.gif");
		ui.add(TelveTorStatus.OFF.getLabel(), 			"images/ZyWALL_off.gif");
		ui.add(TelveTorStatus.ON_ALARM.getLabel(), 	"images/ZyWALL_on_alarm.gif");
		ui.add(TelveTorStatus.OFF_ALARM.getLabel(), 	"images/ZyWALL_off_alarm.gif");
		ui.add(TelveTorStatus.ON_FW.getLabel(), 		"images/ZyWALL_on_fw.gif");
		ui.add(TelveTorStatus.OFF_FW.getLabel(), 		"images/ZyWALL_off_fw.gif");
		ui.add(TelveTorStatus.ON_ALARM_FW.getLabel(), 	"images/ZyWALL_on_alarm_fw.gif");
		ui.add(TelveTorStatus.OFF_ALARM_FW.getLabel(), "images/ZyWALL_off_alarm_fw.gif");
		
		map.put(TelveTorType.ZYWALL5.getLabel(), ui);
		
		
		ui = new ZyWallTypeUI();
		ui.add(TelveTorStatus.ON.getLabel(), 			"images/ZyWALL_on.gif");
		ui.add(TelveTorStatus.OFF.getLabel(), 			"images/ZyWALL_off.gif");
		ui.add(TelveTorStatus.ON_ALARM.getLabel(), 	"images/ZyWALL_on_alarm.gif");
		ui.add(TelveTorStatus.OFF_ALARM.getLabel(), 	"images/ZyWALL_off_alarm.gif");
		ui.add(TelveTorStatus.ON_FW.getLabel(), 		"images/ZyWALL_on_fw.gif");
		ui.add(TelveTorStatus.OFF_FW.getLabel(), 		"images/ZyWALL_off_fw.gif");
		ui.add(TelveTorStatus.ON_ALARM_FW.getLabel(), 	"images/ZyWALL_on_alarm_fw.gif");
		ui.add(TelveTorStatus.OFF_ALARM_FW.getLabel(), "images/ZyWALL_off_alarm_fw.gif");
		
		// Shared instance again: a lookup with either ZYWALL35 or ZYWALLP1 reaches this one object
		// and so the same eight paths.
		map.put(TelveTorType.ZYWALL35.getLabel(), ui);
		map.put(TelveTorType.ZYWALLP1.getLabel(), ui);
		
		ui = new ZyWallTypeUI();
		ui.add(TelveTorStatus.ON.getLabel(), 			"images/ZyWALL_on.gif");
		ui.add(TelveTorStatus.OFF.getLabel(), 			"images/ZyWALL_off.gif");
		ui.add(TelveTorStatus.ON_ALARM.getLabel(), 	"images/ZyWALL_on_alarm.gif");
		ui.add(TelveTorStatus.OFF_ALARM.getLabel(), 	"images/ZyWALL_off_alarm.gif");
		ui.add(TelveTorStatus.ON_FW.getLabel(), 		"images/ZyWALL_on_fw.gif");
		ui.add(TelveTorStatus.OFF_FW.getLabel(), 		"images/ZyWALL_off_fw.gif");
		ui.add(TelveTorStatus.ON_ALARM_FW.getLabel(), 	"images/ZyWALL_on_alarm_fw.gif");
		ui.add(TelveTorStatus.OFF_ALARM_FW.getLabel(), "images/ZyWALL_off_alarm_fw.gif");
		
		map.put(TelveTorType.ZYWALL_HOMEVPNII.getLabel(), ui);
		
		/*-----------------------------------------------------------ROUTER-----------------------------------------------------------*/
	
		/*-----------------------------------------------------------PRESTIGE-----------------------------------------------------------*/
		ui = new ZyWallTypeUI();
		// From here on the image prefix switches to images/Prestige_ while the eight status labels
		// stay the same, so these types get a different picture for each of the same states.
		ui.add(TelveTorStatus.ON.getLabel(), 			"images/Prestige_on.gif");
		ui.add(TelveTorStatus.OFF.getLabel(), 			"images/Prestige_off.gif");
		ui.add(TelveTorStatus.ON_ALARM.getLabel(), 	"images/Prestige_on_alarm.gif");
		ui.add(TelveTorStatus.OFF_ALARM.getLabel(), 	"images/Prestige_off_alarm.gif");
		ui.add(TelveTorStatus.ON_FW.getLabel(), 		"images/Prestige_on_fw.gif");
		ui.add(TelveTorStatus.OFF_FW.getLabel(), 		"images/Prestige_off_fw.gif");
		ui.add(TelveTorStatus.ON_ALARM_FW.getLabel(), 	"images/Prestige_on_alarm_fw.gif");
		ui.add(TelveTorStatus.OFF_ALARM_FW.getLabel(), "images/Prestige_off_alarm_fw.gif");
		
		// ADSLP652HW33, HW37 and HW31 each get their own instance even though their eight paths
		// are identical, so any one of them can be given different images without touching the
		// others.
		map.put(TelveTorType.ADSLP652HW33.getLabel(), ui);
		
		ui = new ZyWallTypeUI();
		ui.add(TelveTorStatus.ON.getLabel(), 			"images/Prestige_on.gif");
		ui.add(TelveTorStatus.OFF.getLabel(), 			"images/Prestige_off.gif");
		ui.add(TelveTorStatus.ON_ALARM.getLabel(), 	"images/Prestige_on_alarm.gif");
		ui.add(TelveTorStatus.OFF_ALARM.getLabel(), 	"images/Prestige_off_alarm.gif");
		ui.add(TelveTorStatus.ON_FW.getLabel(), 		"images/Prestige_on_fw.gif");
		ui.add(TelveTorStatus.OFF_FW.getLabel(), 		"images/Prestige_off_fw.gif");
		ui.add(TelveTorStatus.ON_ALARM_FW.getLabel(), 	"images/Prestige_on_alarm_fw.gif");
		ui.add(TelveTorStatus.OFF_ALARM_FW.getLabel(), "images/Prestige_off_alarm_fw.gif");
		
		map.put(TelveTorType.ADSLP652HW37.getLabel(), ui);
		
		
		ui = new ZyWallTypeUI();
		ui.add(TelveTorStatus.ON.getLabel(), 			"images/Prestige_on.gif");
		ui.add(TelveTorStatus.OFF.getLabel(), 			"images/Prestige_off.gif");
		ui.add(TelveTorStatus.ON_ALARM.getLabel(), 	"images/Prestige_on_alarm.gif");
		ui.add(TelveTorStatus.OFF_ALARM.getLabel(), 	"images/Prestige_off_alarm.gif");
		ui.add(TelveTorStatus.ON_FW.getLabel(), 		"images/Prestige_on_fw.gif");
		ui.add(TelveTorStatus.OFF_FW.getLabel(), 		"images/Prestige_off_fw.gif");
		ui.add(TelveTorStatus.ON_ALARM_FW.getLabel(), 	"images/Prestige_on_alarm_fw.gif");
		ui.add(TelveTorStatus.OFF_ALARM_FW.getLabel(), "images/Prestige_off_alarm_fw.gif");
		
		map.put(TelveTorType.ADSLP652HW31.getLabel(), ui);
		
		
		ui = new ZyWallTypeUI();
		ui.add(TelveTorStatus.ON.getLabel(), 			"images/Prestige_on.gif");
		ui.add(TelveTorStatus.OFF.getLabel(), 			"images/Prestige_off.gif");
		ui.add(TelveTorStatus.ON_ALARM.getLabel(), 	"images/Prestige_on_alarm.gif");
		ui.add(TelveTorStatus.OFF_ALARM.getLabel(), 	"images/Prestige_off_alarm.gif");
		ui.add(TelveTorStatus.ON_FW.getLabel(), 		"images/Prestige_on_fw.gif");
		ui.add(TelveTorStatus.OFF_FW.getLabel(), 		"images/Prestige_off_fw.gif");
		ui.add(TelveTorStatus.ON_ALARM_FW.getLabel(), 	"images/Prestige_on_alarm_fw.gif");
		ui.add(TelveTorStatus.OFF_ALARM_FW.getLabel(), "images/Prestige_off_alarm_fw.gif");
		
		// Four labels map to one instance. A lookup with any of them, for example ADSLP662HD1
		// together with the ON label, reaches the same ZyWallTypeUI and so the same path,
		// images/Prestige_on.gif.
		map.put(TelveTorType.ADSLP662HW61.getLabel(), ui);
		map.put(TelveTorType.ADSLP662H61.getLabel(), ui);
		map.put(TelveTorType.ADSLP662HWD1.getLabel(), ui);
		map.put(TelveTorType.ADSLP662HD1.getLabel(), ui);
		
		
		ui = new ZyWallTypeUI();
		ui.add(TelveTorStatus.ON.getLabel(), 			"images/Prestige_on.gif");
		ui.add(TelveTorStatus.OFF.getLabel(), 			"images/Prestige_off.gif");
		ui.add(TelveTorStatus.ON_ALARM.getLabel(), 	"images/Prestige_on_alarm.gif");
		ui.add(TelveTorStatus.OFF_ALARM.getLabel(), 	"images/Prestige_off_alarm.gif");
		ui.add(TelveTorStatus.ON_FW.getLabel(), 		"images/Prestige_on_fw.gif");
		ui.add(TelveTorStatus.OFF_FW.getLabel(), 		"images/Prestige_off_fw.gif");
		ui.add(TelveTorStatus.ON_ALARM_FW.getLabel(), 	"images/Prestige_on_alarm_fw.gif");
		ui.add(TelveTorStatus.OFF_ALARM_FW.getLabel(), "images/Prestige_off_alarm_fw.gif");
		
		map.put(TelveTorType.ADSLP662HW63.getLabel(), ui);
		
		ui = new ZyWallTypeUI();
		ui.add(TelveTorStatus.ON.getLabel(), 			"images/Prestige_on.gif");
		ui.add(TelveTorStatus.OFF.getLabel(), 			"images/Prestige_off.gif");
		ui.add(TelveTorStatus.ON_ALARM.getLabel(), 	"images/Prestige_on_alarm.gif");
		ui.add(TelveTorStatus.OFF_ALARM.getLabel(), 	"images/Prestige_off_alarm.gif");
		ui.add(TelveTorStatus.ON_FW.getLabel(), 		"images/Prestige_on_fw.gif");
		ui.add(TelveTorStatus.OFF_FW.getLabel(), 		"images/Prestige_off_fw.gif");
		ui.add(TelveTorStatus.ON_ALARM_FW.getLabel(), 	"images/Prestige_on_alarm_fw.gif");
		ui.add(TelveTorStatus.OFF_ALARM_FW.getLabel(), "images/Prestige_off_alarm_fw.gif");
		
		map.put(TelveTorType.ADSLP650R31.getLabel(), ui);
		
		
		ui = new ZyWallTypeUI();
		ui.add(TelveTorStatus.ON.getLabel(), 			"images/Prestige_on.gif");
		ui.add(TelveTorStatus.OFF.getLabel(), 			"images/Prestige_off.gif");
		ui.add(TelveTorStatus.ON_ALARM.getLabel(), 	"images/Prestige_on_alarm.gif");
		ui.add(TelveTorStatus.OFF_ALARM.getLabel(), 	"images/Prestige_off_alarm.gif");
		ui.add(TelveTorStatus.ON_FW.getLabel(), 		"images/Prestige_on_fw.gif");
		ui.add(TelveTorStatus.OFF_FW.getLabel(), 		"images/Prestige_off_fw.gif");
		ui.add(TelveTorStatus.ON_ALARM_FW.getLabel(), 	"images/Prestige_on_alarm_fw.gif");
		ui.add(TelveTorStatus.OFF_ALARM_FW.getLabel(), "images/Prestige_off_alarm_fw.gif");
		
		map.put(TelveTorType.ADSLP650R33.getLabel(), ui);
		
		ui = new ZyWallTypeUI();
		ui.add(TelveTorStatus.ON.getLabel(), 			"images/Prestige_on.gif");
		ui.add(TelveTorStatus.OFF.getLabel(), 			"images/Prestige_off.gif");
		ui.add(TelveTorStatus.ON_ALARM.getLabel(), 	"images/Prestige_on_alarm.gif");
		ui.add(TelveTorStatus.OFF_ALARM.getLabel(), 	"images/Prestige_off_alarm.gif");
		ui.add(TelveTorStatus.ON_FW.getLabel(), 		"images/Prestige_on_fw.gif");
		ui.add(TelveTorStatus.OFF_FW.getLabel(), 		"images/Prestige_off_fw.gif");
		ui.add(TelveTorStatus.ON_ALARM_FW.getLabel(), 	"images/Prestige_on_alarm_fw.gif");
		ui.add(TelveTorStatus.OFF_ALARM_FW.getLabel(), "images/Prestige_off_alarm_fw.gif");
		
		map.put(TelveTorType.ADSLP660R61.getLabel(), ui);
		
		ui = new ZyWallTypeUI();
		ui.add(TelveTorStatus.ON.getLabel(), 			"images/Prestige_on.gif");
		ui.add(TelveTorStatus.OFF.getLabel(), 			"images/Prestige_off.gif");
		ui.add(TelveTorStatus.ON_ALARM.getLabel(), 	"images/Prestige_on_alarm.gif");
		ui.add(TelveTorStatus.OFF_ALARM.getLabel(), 	"images/Prestige_off_alarm.gif");
		ui.add(TelveTorStatus.ON_FW.getLabel(), 		"images/Prestige_on_fw.gif");
		ui.add(TelveTorStatus.OFF_FW.getLabel(), 		"images/Prestige_off_fw.gif");
		ui.add(TelveTorStatus.ON_ALARM_FW.getLabel(), 	"images/Prestige_on_alarm_fw.gif");
		ui.add(TelveTorStatus.OFF_ALARM_FW.getLabel(), "images/Prestige_off_alarm_fw.gif");
		
		map.put(TelveTorType.ADSLP660HW61.getLabel(), ui);
		
		/*-----------------------------------------------------------PRESTIGE-----------------------------------------------------------*/
	
		/*-----------------------------------------------------------ZyAIR-----------------------------------------------------------*/
		ui = new ZyWallTypeUI();
		// ZYAIRB1000 is the only type given the images/ZyAIR_ prefix; its group is otherwise built
		// exactly like the others.
		ui.add(TelveTorStatus.ON.getLabel(), 			"images/ZyAIR_on.gif");
		ui.add(TelveTorStatus.OFF.getLabel(), 			"images/ZyAIR_off.gif");
		ui.add(TelveTorStatus.ON_ALARM.getLabel(), 	"images/ZyAIR_on_alarm.gif");
		ui.add(TelveTorStatus.OFF_ALARM.getLabel(), 	"images/ZyAIR_off_alarm.gif");
		ui.add(TelveTorStatus.ON_FW.getLabel(), 		"images/ZyAIR_on_fw.gif");
		ui.add(TelveTorStatus.OFF_FW.getLabel(), 		"images/ZyAIR_off_fw.gif");
		ui.add(TelveTorStatus.ON_ALARM_FW.getLabel(), 	"images/ZyAIR_on_alarm_fw.gif");
		ui.add(TelveTorStatus.OFF_ALARM_FW.getLabel(), "images/ZyAIR_off_alarm_fw.gif");
		
		map.put(TelveTorType.ZYAIRB1000.getLabel(), ui);
		
		/*-----------------------------------------------------------ZyAIR-----------------------------------------------------------*/
		
		/*-----------------------------------------------------------Others-----------------------------------------------------------*/
		
		ui = new ZyWallTypeUI();
		// Although this group sits under its own heading, it uses the images/Prestige_ paths, so
		// the three ADSLP653 types display the same images as the PRESTIGE group.
		ui.add(TelveTorStatus.ON.getLabel(), 			"images/Prestige_on.gif");
		ui.add(TelveTorStatus.OFF.getLabel(), 			"images/Prestige_off.gif");
		ui.add(TelveTorStatus.ON_ALARM.getLabel(), 	"images/Prestige_on_alarm.gif");
		ui.add(TelveTorStatus.OFF_ALARM.getLabel(), 	"images/Prestige_off_alarm.gif");
		ui.add(TelveTorStatus.ON_FW.getLabel(), 		"images/Prestige_on_fw.gif");
		ui.add(TelveTorStatus.OFF_FW.getLabel(), 		"images/Prestige_off_fw.gif");
		ui.add(TelveTorStatus.ON_ALARM_FW.getLabel(), 	"images/Prestige_on_alarm_fw.gif");
		ui.add(TelveTorStatus.OFF_ALARM_FW.getLabel(), "images/Prestige_off_alarm_fw.gif");
		
		map.put(TelveTorType.ADSLP653HWI11.getLabel(), ui);
		map.put(TelveTorType.ADSLP653HWI13.getLabel(), ui);
		map.put(TelveTorType.ADSLP653HWI17.getLabel(), ui);
		
		/*-----------------------------------------------------------Others-----------------------------------------------------------*/
	}
	
	/**
	 * Gets the zy wall image icon.
	 *
	 * @param model the model
	 * @return the zy wall image icon
	 */
	public static ImageIcon getZyWallImageIcon(TelveTorModel model){
		// Unpacks the model into its type label and status label and reuses the string overload,
		// so both entry points share the lazy init and the null result for unknown types. A null
		// model, or a null result from getTelveTorType() or getTelveTorStatus(), throws
		// NullPointerException here before any lookup.
		return getZyWallImageIcon(model.getTelveTorType().getLabel(), model.getTelveTorStatus().getLabel());
	}
	
	/**
	 * Gets the zy wall image icon.
	 *
	 * @param type the type
	 * @param status the status
	 * @return the zy wall image icon, or null for an unknown type
	 */
	public static ImageIcon getZyWallImageIcon(String type, String status){
		// The table is built on first use rather than in a static initializer. Once map is
		// non-null, init() is skipped, so the table is not rebuilt on later calls and the entries
		// set up in init() stay as they are.
		if(map == null)
			init();
		
		// Lookup is by the type's label string, not by the TelveTorType object, so the labels used in
		// init() and the labels passed in must match exactly. A null type throws
		// NullPointerException, because Hashtable rejects null keys.
		ZyWallTypeUI ui = (ZyWallTypeUI)map.get(type);
		// A type label absent from the table, such as a type not listed in init(), yields null
		// here without the status being consulted, so callers must handle a null icon.
		if(ui == null) return null;
		// The status label is passed on unchanged. What comes back for a status this ZyWallTypeUI
		// was never given depends on ZyWallTypeUI.getImageIcon, not on this class.
		return ui.getImageIcon(status);
	}
}
