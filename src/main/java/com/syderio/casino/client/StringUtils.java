package com.syderio.casino.client;

/**
 * The casino client's name for the project's string helpers (common.StringUtils).
 */
public class StringUtils extends com.syderio.common.StringUtils {
}
