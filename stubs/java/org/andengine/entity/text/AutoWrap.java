// Stand-in for AndEngine's AutoWrap: how text breaks lines at the wrap width.
package org.andengine.entity.text;

public enum AutoWrap {
	NONE, WORDS, LETTERS, CJK
}
