package com.norrovia.rotomato.utils;

/**
 * The page turns that JazzyViewPager can show.
 */
public enum TransitionEffect {
	/**
	 * This is the only value, and JazzyViewPager rotates pages only for it.
	 */
	Tablet
}
