package com.telrenor.hologramprojector.video;

/**
 * Adds nothing to MoreAppsActivity and exists to be referenced by this name.
 */
public class MS extends MoreAppsActivity {
}
