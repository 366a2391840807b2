/*
 * Inherits all behaviour from HomeActivity and declares no members of its own.
 */
package com.telrenor.hologramprojector.video;

import app.ui.HomeActivity;

public class M extends HomeActivity {
}
