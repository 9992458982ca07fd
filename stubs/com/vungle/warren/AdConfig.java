/*
 * Stand-in for the Vungle SDK (com.vungle.warren), an ad service that no registry here serves:
 * only the members that ir.tapsell.plus.vungle calls. Compiled for the main code and tests, left
 * out of the jar; an app links the real SDK.
 */
package com.vungle.warren;

/**
 * Play options; the stand-in takes none.
 */
public class AdConfig {
}
