/*
 * Name and byte-array value pair for multipart uploads. Equality compares the name and the array
 * contents, while ordering compares the name and then only the array length.
 */
package com.syderio.common.http;

import java.io.Serializable;
import java.util.Arrays;

public class QBytesParameter implements Serializable, Comparable{
	private static final long serialVersionUID = 5164951358145483848L;
	String mName;
	byte[] mValue;
	
	public QBytesParameter(String name, byte[] value) {
		mName = name;
		mValue = value;
	}
	
	public boolean equals(Object arg0){
		if(arg0 == null) return false;
		
		if(this == arg0) return true;
		
		if(!(arg0 instanceof QBytesParameter)) return false;
		
		QBytesParameter param = (QBytesParameter)arg0;
		
		return mName.equals(param.mName) && Arrays.equals(mValue, param.mValue);
	}

	public int compareTo(Object o) {
		QBytesParameter param = (QBytesParameter)o;
		int result = mName.compareTo(param.mName);
		if(result == 0){
			// Example: name "a" with 3 bytes against "a" with 5 gives -2, while same-length arrays
			// with different contents compare as 0 though they are not equal.
			result = mValue.length - param.mValue.length;
		}
		return result;
	}
}
