/*
 * Name and string value pair for query and form parameters, read directly by other classes in the
 * package. Equality and ordering use the name and then the value, and both expect non-null fields.
 */
package com.syderio.common.http;

import java.io.Serializable;

public class QParameter implements Serializable, Comparable{
	private static final long serialVersionUID = 5164951358145483848L;
	String mName;
	String mValue;
	
	public QParameter(String name, String value) {
		mName = name;
		mValue = value;
	}
	
	public boolean equals(Object arg0){
		if(arg0 == null) return false;
		
		if(this == arg0) return true;
		
		if(!(arg0 instanceof QParameter)) return false;
		
		QParameter param = (QParameter)arg0;
		
		return mName.equals(param.mName) && mValue.equals(param.mValue);
	}

	public int compareTo(Object o) {
		QParameter param = (QParameter)o;
		int result = mName.compareTo(param.mName);
		if(result == 0){
			// Ties on name fall back to natural String order of the values.
			result = mValue.compareTo(param.mValue);
		}
		return result;
	}
}
