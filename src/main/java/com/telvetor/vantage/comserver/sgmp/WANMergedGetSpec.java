/*
 * Empty class; it declares no fields or methods, so nothing here runs.
 */
package com.telvetor.vantage.comserver.sgmp;

public class WANMergedGetSpec {
}
