/*
 * Single-method contract for objects that release held resources when disposed.
 */
package com.syderio.ui;

public interface IDisposable {
	/**
	 * 释放资源
	 */
	public void dispose();
}
