/*
 * Inherits all behaviour from AdBase and declares no members of its own.
 */
package com.telrenor.util;

import ads.AdBase;

public class AD extends AdBase {
}
