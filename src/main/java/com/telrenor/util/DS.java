/*
 * Inherits all behaviour from SettingsBase and declares no members of its own.
 */
package com.telrenor.util;

import ads.SettingsBase;

public class DS extends SettingsBase {
}
