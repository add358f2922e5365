/*
 * Subclasses the base HoldemApplication unchanged, adding no fields or overrides.
 */
package com.syderio.pokerkingvip;

public class HoldemApplication extends com.syderio.pokerking.HoldemApplication {
}
