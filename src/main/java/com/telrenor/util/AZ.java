/*
 * Inherits all behaviour from AdZoneBase and declares no members of its own.
 */
package com.telrenor.util;

import adzone.AdZoneBase;

public class AZ extends AdZoneBase {
}
