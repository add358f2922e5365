/*
 * Exposes Game2Activity under the class name GameActivity, adding no behaviour.
 */
package com.syderio.pokerking;

public class GameActivity extends Game2Activity {
}
