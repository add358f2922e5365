/*
 * Interface with one no-argument, no-result method, showGitChips, for implementers to provide.
 */
package com.syderio.pokerking;

public interface IGame {

	public void showGitChips();
}
