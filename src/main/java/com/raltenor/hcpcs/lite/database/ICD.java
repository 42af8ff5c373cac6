/*
 * Plain holder that GetICDList fills field by field, in the order of DBManager's COLUMNS.
 */
package com.raltenor.hcpcs.lite.database;

/**
 * One row of the ICD table: a folder (DetailMode 0) or a code.
 */
public class ICD {
	public int ICDKey;
	public String ICDCode;
	public String ICDDescription;
	public int Parent;
	public int DetailMode;
	public int Favorite;
	public int IsNew;
	public int type;
}
