package com.syderio.pokerking.util;

public class R {

	/** Convenience class, so we can just do R.drawable instead of 
	com.syderio.pokerkingprovip.R.drawable. */
	public static final com.syderio.pokerkingprovip.R.anim anim = new com.syderio.pokerkingprovip.R.anim();
	public static final com.syderio.pokerkingprovip.R.array array = new com.syderio.pokerkingprovip.R.array();
	public static final com.syderio.pokerkingprovip.R.attr attr = new com.syderio.pokerkingprovip.R.attr();
	public static final com.syderio.pokerkingprovip.R.color color = new com.syderio.pokerkingprovip.R.color();
	public static final com.syderio.pokerkingprovip.R.dimen dimen = new com.syderio.pokerkingprovip.R.dimen();
	public static final com.syderio.pokerkingprovip.R.drawable drawable = new com.syderio.pokerkingprovip.R.drawable();
	public static final com.syderio.pokerkingprovip.R.id id = new com.syderio.pokerkingprovip.R.id();
	public static final com.syderio.pokerkingprovip.R.integer integer = new com.syderio.pokerkingprovip.R.integer();
	public static final com.syderio.pokerkingprovip.R.layout layout = new com.syderio.pokerkingprovip.R.layout();
	public static final com.syderio.pokerkingprovip.R.raw raw = new com.syderio.pokerkingprovip.R.raw();
	public static final com.syderio.pokerkingprovip.R.string string = new com.syderio.pokerkingprovip.R.string();
	public static final com.syderio.pokerkingprovip.R.style style = new com.syderio.pokerkingprovip.R.style();
	public static final com.syderio.pokerkingprovip.R.xml xml = new com.syderio.pokerkingprovip.R.xml();}
