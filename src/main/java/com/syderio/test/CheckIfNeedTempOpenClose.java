/*
 * Lets a panel be closed temporarily, restored, closed outright, or queried.
 */
package com.syderio.test;

public interface CheckIfNeedTempOpenClose {
     public void checkIfNeedTempClose();
     
     public void checkIfNeedTempOpen();
     
     public void close();

     public boolean isOpen();
}
